/*
 * Starts the activity with and without a picture and checks what shows. Before import, the start
 * drawable shows and a JPEG picker is started. After import, the picture fills the 320x480 screen,
 * and the layout's child 2 becomes visible.
 */
package com.bravinix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: the start and importing a picture. */
@RunWith(RobolectricTestRunner.class)
public class StartImportTest {

	@Test
	public void startShowsTheStartPictureAndOpensThePicker() {
		myActivity a = App.start();
		Bitmap start = BitmapFactory.decodeResource(a.getResources(), R.drawable.avtivity1);
		assertTrue(App.shown(a).sameAs(start));
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/jpeg", picker.getType());
		assertEquals(View.GONE, App.child(a, 2).getVisibility());
	}

	@Test
	public void importScalesThePictureToTheScreen() throws Exception {
		// 1280x1920 shrinks by 4 on each side to 320x480, and the two colours stay on the left and
		// right.
		myActivity a = App.startWith(1280, 1920, 0xff2040c0, 0xffc04020);
		Bitmap shown = App.shown(a);
		assertEquals(320, shown.getWidth());
		assertEquals(480, shown.getHeight());
		assertTrue(App.near(shown.getPixel(40, 240), 0xff2040c0));
		assertTrue(App.near(shown.getPixel(280, 240), 0xffc04020));
		assertEquals(View.VISIBLE, App.child(a, 2).getVisibility());
		assertEquals(0, a.picturestyle[0]);
		// A file that does not decode leaves the picture as it was.
		App.option(a, "Import");
		App.pick(a, File.createTempFile("empty", ".jpg"));
		// The identity checks show that neither the shown bitmap nor srcbmp was replaced, and the
		// old picture was not recycled.
		assertTrue(App.shown(a) == a.srcbmp && a.srcbmp == shown && !shown.isRecycled());
	}

	@Test
	public void aPictureThatNeedsNoScalingIsCopiedToo() throws Exception {
		myActivity a = App.startWith(640, 960, 0xff2040c0, 0xffc04020);
		// 640x960 is also brought to 320 wide, and srcbmp stays a bitmap apart from desbmp.
		assertTrue(a.srcbmp != a.desbmp);
		assertEquals(320, App.shown(a).getWidth());
		assertTrue(App.near(App.shown(a).getPixel(280, 240), 0xffc04020));
		assertEquals(0, a.picturestyle[0]);
	}
}
