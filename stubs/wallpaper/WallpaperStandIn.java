/*
 * Stand-in for the device's wallpaper service. Robolectric 4.18.1's own shadow of WallpaperManager
 * names a class that SDK 35 lacks (android.app.wallpaper.WallpaperDescription) and so cannot load
 * there; this shadow takes its place (robolectric.properties registers it) and keeps the bitmap
 * that is set as the wallpaper.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class WallpaperStandIn {

	private static Bitmap wallpaper;

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		wallpaper = bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	/** The wallpaper that was set last. */
	public static Bitmap wallpaper() {
		return wallpaper;
	}
}
