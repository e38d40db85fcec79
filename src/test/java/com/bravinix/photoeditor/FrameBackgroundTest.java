/*
 * Runs the Frame menu's three rows (add frame, remove frame and add background) on imported tall,
 * wide and square pictures, comparing what is shown with frame and background resources decoded
 * directly. A frame is chosen from the dialog grid that row 0 opens and a background from row 2's
 * grid, whose choice adds a blend bar as child 9. The bottom grid then commits with position 0 or
 * cancels with 1, and blend recomputes the expected mix of picture and background.
 */
package com.bravinix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 14 to 16: Add frame, Remove frame, Add background. */
@RunWith(RobolectricTestRunner.class)
public class FrameBackgroundTest {

	private static final int LEFT = 0xff6450c8, RIGHT = 0xffdc3c1e;
	/**
	 * Full-size frames in the order of xiangkuang0_adapter's thumbnails for a tall picture;
	 * FRAMES1 follows xiangkuang1_adapter for a wide one.
	 */
	private static final int[] FRAMES0 = { R.drawable.xk2, R.drawable.xk7, R.drawable.xk100,
			R.drawable.xk102, R.drawable.xk103, R.drawable.xk107, R.drawable.xk108,
			R.drawable.xk109, R.drawable.xk119, R.drawable.xk123, R.drawable.xk126,
			R.drawable.xk128, R.drawable.xk140, R.drawable.xk143 };
	private static final int[] FRAMES1 = { R.drawable.xk3, R.drawable.xk101, R.drawable.xk106,
			R.drawable.xk110, R.drawable.xk112, R.drawable.xk118, R.drawable.xk125,
			R.drawable.xk135, R.drawable.xk136 };

	private myActivity a;

	private Bitmap frame(int id) {
		return BitmapFactory.decodeResource(a.getResources(), id);
	}

	/** Frame, item 0, then the frame at that grid position. */
	private void addFrame(int position) {
		// Top button 3 is Frame, and its row 0 opens the frame grid as a dialog.
		App.menu(a, 3, 0);
		App.dialogGrid().performItemClick(null, position, position);
		App.idle();
	}

	@Test
	public void addFrameShowsThePictureInsideItsRingAndDoubleTapTogglesIt() throws Exception {
		a = App.startWith(1280, 1920, LEFT, RIGHT);
		addFrame(1);
		Bitmap shown = App.shown(a), ring = frame(R.drawable.xk7);
		assertEquals(ring.getWidth(), shown.getWidth());
		assertEquals(ring.getHeight(), shown.getHeight());
		// xk7 puts the picture at (120, 74): the ring around it, the picture inside.
		assertEquals(ring.getPixel(60, 37), shown.getPixel(60, 37));
		// Picture pixel (10, 10) lands 120 right and 74 down, at (130, 84).
		assertEquals(a.srcbmp.getPixel(10, 10), shown.getPixel(130, 84));
		assertEquals(View.VISIBLE, App.child(a, 3).getVisibility());
		App.tap(a, R.id.gridviewbuttom, 0);
		assertEquals(R.drawable.xk7, a.xiangkuangId[1]);
		// A double tap on the picture swaps the frame out, showing srcbmp, and a second one brings
		// the ring back.
		App.doubleTap(a, 160, 300);
		assertTrue(App.shown(a) == a.srcbmp);
		App.doubleTap(a, 160, 300);
		assertEquals(ring.getWidth(), App.shown(a).getWidth());
	}

	@Test
	public void removeFrameShowsThePictureAndLaterEffectsUnframed() throws Exception {
		a = App.startWith(1280, 1920, LEFT, RIGHT);
		addFrame(2);
		App.tap(a, R.id.gridviewbuttom, 0);
		App.menu(a, 3, 1);
		// Remove frame clears the stored id to 0 and shows srcbmp without a commit.
		assertEquals(0, a.xiangkuangId[1]);
		assertTrue(App.shown(a) == a.srcbmp);
		assertEquals(View.VISIBLE, App.child(a, 2).getVisibility());
		// The effect's result then appears as desbmp itself, with no ring drawn around it.
		App.menu(a, 1, 1);
		App.processed();
		assertTrue(App.shown(a) == a.desbmp);
	}

	@Test
	public void addBackgroundBlendsThePictureOverItAndCommitKeepsIt() throws Exception {
		a = App.startWith(1280, 1920, LEFT, RIGHT);
		App.menu(a, 3, 2);
		// A tall picture offers thirty-six backgrounds, and position 5 loads the raw resource
		// back5.
		assertEquals(36, App.dialogGrid().getAdapter().getCount());
		App.dialogGrid().performItemClick(null, 5, 5);
		App.idle();
		assertTrue(App.child(a, 9) instanceof setbackground);
		assertEquals(View.VISIBLE, App.child(a, 3).getVisibility());
		int back = BitmapFactory.decodeResource(a.getResources(), R.raw.back5).getPixel(40, 240);
		int pic = a.srcbmp.getPixel(40, 240);
		App.drag(a, 9, 128);
		assertTrue(App.near(App.shown(a).getPixel(40, 240), blend(pic, back, 128)));
		App.tap(a, R.id.gridviewbuttom, 0);
		assertTrue(App.near(a.srcbmp.getPixel(40, 240), blend(pic, back, 128)));
		// Commit removes the blend bar, leaving the nine children that existed before it was
		// added.
		assertEquals(9, App.layout(a).getChildCount());
	}

	/** The picture at alpha 255 - p over the background at alpha p. */
	private static int blend(int pic, int back, int p) {
		// Source-over of two partly opaque layers, un-premultiplied. For p = 128: ab = 0.502, ap =
		// 0.498 and alpha = 0.75, so channels 100 over 200 give (49.8 + 50.4) / 0.75 = 133.6,
		// rounded to 134.
		double ab = p / 255.0, ap = (255 - p) / 255.0, alpha = ap + ab * (1 - ap);
		int[] out = new int[3];
		for (int i = 0; i < 3; i++) {
			int shift = 16 - 8 * i;
			double c = ((pic >> shift) & 0xff) * ap + ((back >> shift) & 0xff) * ab * (1 - ap);
			out[i] = (int) Math.round(c / alpha);
		}
		return Color.rgb(out[0], out[1], out[2]);
	}

	@Test
	public void eachPictureSizeGetsItsSetOrTheNotice() throws Exception {
		a = App.startWith(1920, 1280, LEFT, RIGHT);
		// A 1920 x 1280 import sets picturestyle[0] to 1, and its frame grid holds the nine wide
		// frames.
		assertEquals(1, a.picturestyle[0]);
		App.menu(a, 3, 0);
		assertEquals(9, App.dialogGrid().getAdapter().getCount());
		// Back in the grid closes it and shows the menu again.
		Dialog grid = ShadowDialog.getLatestDialog();
		grid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertFalse(grid.isShowing());
		assertEquals(View.VISIBLE, App.child(a, 2).getVisibility());
		// For a wide picture the background grid also holds nine entries.
		App.menu(a, 3, 2);
		assertEquals(9, App.dialogGrid().getAdapter().getCount());
		ShadowDialog.getLatestDialog().dismiss();
		App.option(a, "Import");
		App.pick(a, App.jpeg(1280, 1280, LEFT, RIGHT));
		// A square picture sets style 2, for which the frame row shows only a notice titled Sorry
		// and leaves the top menu up.
		assertEquals(2, a.picturestyle[0]);
		App.menu(a, 3, 0);
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Sorry", org.robolectric.Shadows.shadowOf(notice).getTitle());
		assertEquals(View.VISIBLE, App.child(a, 2).getVisibility());
		// The background row still opens a grid for style 2; nothing is chosen, so no child is
		// added.
		App.menu(a, 3, 2);
		assertTrue(ShadowDialog.getLatestDialog() != notice);
		assertEquals(9, App.layout(a).getChildCount());
	}

	@Test
	public void eachGridPositionChoosesTheFrameAndBackgroundAtThatIndex() throws Exception {
		a = App.startWith(1280, 1920, LEFT, RIGHT);
		int centre = a.srcbmp.getPixel(160, 240);
		for (int i = 0; i < FRAMES0.length; i++) {
			addFrame(i);
			Bitmap ring = frame(FRAMES0[i]), shown = App.shown(a);
			assertEquals(ring.getWidth(), shown.getWidth());
			assertEquals(ring.getHeight(), shown.getHeight());
			// Each ring centres the picture, so the shown centre equals the picture's centre
			// pixel; each frame is cancelled before the next is tried.
			assertEquals(centre, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
			App.tap(a, R.id.gridviewbuttom, 1);
		}
		App.menu(a, 3, 2);
		// Position 35 is the last of the 36 backgrounds.
		App.dialogGrid().performItemClick(null, 35, 35);
		App.idle();
		assertEquals(((setbackground) App.child(a, 9)).backBitmap.getPixel(5, 5),
				BitmapFactory.decodeResource(a.getResources(), R.raw.back35).getPixel(5, 5));
		App.tap(a, R.id.gridviewbuttom, 1);
		App.option(a, "Import");
		App.pick(a, App.jpeg(1920, 1280, LEFT, RIGHT));
		// The wide picture's centre sample moves to (240, 160).
		centre = a.srcbmp.getPixel(240, 160);
		for (int i = 0; i < FRAMES1.length; i++) {
			App.menu(a, 3, 0);
			App.dialogGrid().performItemClick(null, i, i);
			App.idle();
			Bitmap shown = App.shown(a);
			assertEquals(frame(FRAMES1[i]).getWidth(), shown.getWidth());
			assertEquals(centre, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
			App.tap(a, R.id.gridviewbuttom, 1);
		}
	}

	@Test
	public void theBlendAtTheBarsEndsAndMiddle() throws Exception {
		a = App.startWith(1280, 1920, LEFT, RIGHT);
		App.menu(a, 3, 2);
		App.dialogGrid().performItemClick(null, 0, 0);
		App.idle();
		int back = ((setbackground) App.child(a, 9)).backBitmap.getPixel(40, 240);
		int pic = a.srcbmp.getPixel(40, 240);
		App.drag(a, 9, 0);
		assertEquals(pic, App.shown(a).getPixel(40, 240));
		// The bar's far end shows the background alone.
		App.drag(a, 9, 256);
		assertEquals(back, App.shown(a).getPixel(40, 240));
		App.drag(a, 9, 64);
		assertTrue(App.near(App.shown(a).getPixel(40, 240), blend(pic, back, 64)));
	}

	@Test
	public void commitAndCancelWithAFrameAndWithABackground() throws Exception {
		a = App.startWith(1280, 1920, LEFT, RIGHT);
		addFrame(0);
		// Cancel undoes an uncommitted frame entirely.
		App.tap(a, R.id.gridviewbuttom, 1);
		assertEquals(0, a.xiangkuangId[1]);
		assertTrue(App.shown(a) == a.srcbmp);
		addFrame(0);
		App.tap(a, R.id.gridviewbuttom, 0);
		assertEquals(R.drawable.xk2, a.xiangkuangId[1]);
		// A kept frame holds later results: the inverted picture inside the xk2 ring.
		App.menu(a, 1, 1);
		App.processed();
		int c = a.srcbmp.getPixel(160, 240);
		assertEquals(Color.rgb(255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)),
				App.shown(a).getPixel(160, 240));
		// The corner comes from xk2 itself, showing the ring drawn over the new result.
		assertEquals(frame(R.drawable.xk2).getPixel(2, 2), App.shown(a).getPixel(2, 2));
		App.tap(a, R.id.gridviewbuttom, 1);
		// Removing the frame first lets the background check compare unframed pixels of srcbmp.
		App.menu(a, 3, 1);
		int before = a.srcbmp.getPixel(40, 240);
		App.menu(a, 3, 2);
		App.dialogGrid().performItemClick(null, 0, 0);
		App.idle();
		App.drag(a, 9, 200);
		// Cancel after a drag removes the bar and leaves srcbmp as it was.
		App.tap(a, R.id.gridviewbuttom, 1);
		assertEquals(9, App.layout(a).getChildCount());
		assertEquals(before, a.srcbmp.getPixel(40, 240));
		assertTrue(App.shown(a) == a.srcbmp);
	}
}
