package com.bravinix.photoeditor;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches myActivity on the 320x480 mdpi screen, answers the picture picker with the
 * JPEG named by -Dpicture, runs the main looper and writes the screen to target/screen.png. Run it
 * with: mvn test -Dtest=StartApp -Dpicture=/path/to/picture.jpg
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		myActivity a = App.start();
		App.pick(a, new File(System.getProperty("picture")));
		Bitmap shot = App.screen(a);
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + shot.getWidth() + "x" + shot.getHeight() + ", picture "
				+ a.srcbmp.getWidth() + "x" + a.srcbmp.getHeight() + ", picturestyle "
				+ a.picturestyle[0] + ": target/screen.png");
	}
}
