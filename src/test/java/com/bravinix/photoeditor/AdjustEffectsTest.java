/*
 * Drives myActivity through its Adjust and Effects menus on an imported two-colour picture, and
 * checks the shown pixels against arithmetic recomputed from the decoded colours. adjust and
 * effect open a menu row, check which children are visible and wait for the worker's Processing
 * dialog to close. cancel and the commit tap use the bottom grid. Each test starts from a freshly
 * imported picture, so no state carries between tests.
 */
package com.bravinix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3 to 10: the Adjust menu, Histogram, the eleven Effects, commit and cancel. */
@RunWith(RobolectricTestRunner.class)
public class AdjustEffectsTest {

	private static final int LEFT = 0xff6450c8, RIGHT = 0xffdc3c1e;
	private myActivity a;
	private int left, right;

	@Before
	public void importPicture() throws Exception {
		// Expectations use pixels read back from srcbmp, not LEFT and RIGHT, because JPEG
		// compression and scaling can shift the colours; x 40 and 280 sample one pixel in each
		// half.
		a = App.startWith(1280, 1920, LEFT, RIGHT);
		left = a.srcbmp.getPixel(40, 240);
		right = a.srcbmp.getPixel(280, 240);
	}

	/**
	 * Adjust rows map to children 4 to 8, one bar per row, and child 3 is the bottom OK/Cancel
	 * menu; the drag then waits until processing has ended.
	 */
	private void adjust(int row, int progress) throws InterruptedException {
		App.menu(a, 0, row);
		assertEquals(View.VISIBLE, App.child(a, 4 + row).getVisibility());
		assertEquals(View.VISIBLE, App.child(a, 3).getVisibility());
		App.drag(a, 4 + row, progress);
	}

	private int shownLeft() {
		return App.shown(a).getPixel(40, 240);
	}

	private static int rgb(double r, double g, double b) {
		return Color.rgb(clamp(r), clamp(g), clamp(b));
	}

	private static int clamp(double v) {
		return (int) Math.max(0, Math.min(255, v));
	}

	@Test
	public void brightnessAddsTheOffsetToEachChannel() throws Exception {
		// The bar's neutral point is 175, so progress 225 adds 50 to each channel.
		adjust(0, 225);
		assertEquals(rgb(Color.red(left) + 50, Color.green(left) + 50, Color.blue(left) + 50),
				shownLeft());
	}

	@Test
	public void contrastScalesAroundMidGrey() throws Exception {
		// Progress 4 gives factor 0.5, and the offset 127 * (1 - 0.5) = 63.5 truncates to 63.
		adjust(1, 4);
		int c = left;
		assertEquals(rgb(Color.red(c) * 0.5 + 63, Color.green(c) * 0.5 + 63,
				Color.blue(c) * 0.5 + 63), shownLeft());
	}

	@Test
	public void colourTemperatureWarms() throws Exception {
		adjust(2, 80);
		int c = left;
		assertEquals(rgb(Color.red(c) + 30, Color.green(c) + 21, Color.blue(c) - 15), shownLeft());
	}

	@Test
	public void colourTurnsGreener() throws Exception {
		adjust(3, 30);
		int c = left;
		assertEquals(rgb(Color.red(c), Color.green(c) + 20, Color.blue(c)), shownLeft());
	}

	@Test
	public void saturationBelowTwentyIsGrey() throws Exception {
		// Below the threshold the pixel becomes its grey level, with weights 0.3, 0.6 and 0.1.
		adjust(4, 10);
		int c = left, grey = (int) (Color.red(c) * 0.3 + Color.green(c) * 0.6 + Color.blue(c) * 0.1);
		assertEquals(rgb(grey, grey, grey), shownLeft());
	}

	@Test
	public void histogramEqualisesEachChannel() throws Exception {
		// Row 5 also runs on a worker, so the test waits for its dialog instead of dragging a bar.
		App.menu(a, 0, 5);
		App.processed();
		int l = shownLeft(), r = App.shown(a).getPixel(280, 240);
		// Half the pixels hold each colour: the lower level maps near 127, the higher to 255.
		assertTrue(Math.abs(Color.blue(r) - 127) <= 3);
		assertEquals(255, Color.blue(l));
		assertEquals(255, Color.red(r));
		assertTrue(Math.abs(Color.red(l) - 127) <= 3);
		assertEquals(View.VISIBLE, App.child(a, 3).getVisibility());
	}

	private int effect(int row) throws InterruptedException {
		App.menu(a, 1, row);
		App.processed();
		assertEquals(View.VISIBLE, App.child(a, 3).getVisibility());
		assertEquals(View.GONE, App.child(a, 2).getVisibility());
		// The shown bitmap must be desbmp itself, compared by identity, while the bottom menu
		// replaces the top one.
		assertTrue(App.shown(a) == a.desbmp);
		return shownLeft();
	}

	private void cancel() {
		// Position 1 of the bottom grid is Cancel; each effect below is cancelled before the next,
		// so every one starts from the imported picture.
		App.tap(a, R.id.gridviewbuttom, 1);
	}

	@Test
	public void eachEffectShowsItsResult() throws Exception {
		int c = left, r = Color.red(c), g = Color.green(c), b = Color.blue(c);
		// Effect 0's grey uses weights 0.3, 0.5 and 0.2, unlike saturation's 0.3, 0.6 and 0.1.
		int grey = (int) (0.3 * r + 0.5 * g + 0.2 * b);
		assertEquals(Color.rgb(grey, grey, grey), effect(0));
		cancel();
		assertEquals(Color.rgb(255 - r, 255 - g, 255 - b), effect(1));
		cancel();
		// Row 2 thresholds on green alone: below 80 gives black, otherwise white.
		assertEquals(g < 80 ? Color.BLACK : Color.WHITE, effect(2));
		cancel();
		// In a flat area row 3's neighbour difference is 0, which leaves only its offset of 128.
		assertEquals(Color.rgb(128, 128, 128), effect(3));
		cancel();
		// Rows 4, 6 and 7 leave a flat area within 3 of its colour.
		assertTrue(App.near(effect(4), c));
		cancel();
		assertEquals(Color.WHITE, effect(5));
		cancel();
		assertTrue(App.near(effect(6), c));
		cancel();
		assertTrue(App.near(effect(7), c));
		cancel();
		effect(8);
		assertTrue(App.near(shownLeft(), c));
		assertNotEquals(c, App.shown(a).getPixel(32, 40));
		cancel();
		int water = effect(9);
		assertTrue(Color.red(water) > r && Color.green(water) > g);
		cancel();
		assertTrue(App.near(effect(10), c));
		// At the edge the sharpened red overshoots the range of the two halves.
		int low = 255, high = 0;
		for (int x = 150; x < 170; x++) {
			low = Math.min(low, Color.red(App.shown(a).getPixel(x, 240)));
			high = Math.max(high, Color.red(App.shown(a).getPixel(x, 240)));
		}
		assertTrue(low < r - 10 || high > Color.red(right) + 10);
	}

	@Test
	public void commitKeepsTheEditAndCancelShowsThePictureAsItWas() throws Exception {
		adjust(0, 225);
		int bright = shownLeft();
		App.tap(a, R.id.gridviewbuttom, 0);
		assertEquals(bright, a.srcbmp.getPixel(40, 240));
		assertEquals(View.GONE, App.child(a, 4).getVisibility());
		SeekBar bar = (SeekBar) ((ViewGroup) App.child(a, 4)).getChildAt(0);
		assertEquals(175, bar.getProgress());
		assertEquals(View.VISIBLE, App.child(a, 2).getVisibility());
		// The next effect starts from the committed picture; cancelling it shows that picture.
		assertEquals(Color.rgb(255 - Color.red(bright), 255 - Color.green(bright),
				255 - Color.blue(bright)), effect(1));
		cancel();
		assertTrue(App.shown(a) == a.srcbmp);
		assertEquals(bright, shownLeft());
		assertEquals(View.GONE, App.child(a, 3).getVisibility());
	}

	@Test
	public void brightnessClampsAtBothEnds() throws Exception {
		// Progress 351 adds 176 and progress 0 subtracts 175. Each drag recomputes from the
		// picture as imported, so the second expectation starts from left, not from the brightened
		// pixel.
		adjust(0, 351);
		assertEquals(255, Color.blue(shownLeft()));
		assertEquals(255, Color.red(App.shown(a).getPixel(280, 240)));
		App.drag(a, 4, 0);
		assertEquals(0, Color.red(shownLeft()));
		assertEquals(Color.blue(left) - 175, Color.blue(shownLeft()));
	}

	@Test
	public void contrastAboveTenRaisesAndAtTenKeeps() throws Exception {
		adjust(1, 14);
		// Progress 14 gives factor 10 / 6, and its offset (int) (127 * -0.667) is -84.
		double f = 10.0 / 6;
		int d = (int) (127 * (1 - f)), c = left;
		assertEquals(rgb((int) (Color.red(c) * f + d), (int) (Color.green(c) * f + d),
				(int) (Color.blue(c) * f + d)), shownLeft());
		App.drag(a, 5, 9);
		assertEquals(left, shownLeft());
		// The bar's far end gives the largest factor, 10, with an offset of 127 * (1 - 10).
		App.drag(a, 5, 21);
		assertEquals(rgb(Color.red(c) * 10 - 1143, Color.green(c) * 10 - 1143,
				Color.blue(c) * 10 - 1143), shownLeft());
	}

	@Test
	public void aColourResultThatCannotBeWrittenStillClosesTheDialog() throws Exception {
		((secaiBar) App.child(a, 7)).desbmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// Child 7, the row 3 bar, was given a 1 x 1 target it cannot write its result into. adjust
		// still returns because processed finds the dialog closed, and the picture shows
		// unchanged.
		adjust(3, 30);
		assertEquals(left, shownLeft());
	}

	@Test
	public void saturationAtTwentyKeepsSomeColour() throws Exception {
		adjust(4, 20);
		int c = left, grey = (int) (Color.red(c) * 0.3 + Color.green(c) * 0.6 + Color.blue(c) * 0.1);
		// Progress 20 keeps 20 / 175 of each channel's distance from grey.
		double k = 20 / 175.0;
		assertEquals(rgb((int) (grey + (Color.red(c) - grey) * k),
				(int) (grey + (Color.green(c) - grey) * k),
				(int) (grey + (Color.blue(c) - grey) * k)), shownLeft());
	}

	@Test
	public void colourTemperatureCoolsAndColourTurnsRedder() throws Exception {
		adjust(2, 20);
		int c = left;
		assertEquals(rgb(Color.red(c) - 45, Color.green(c), Color.blue(c) + 30), shownLeft());
		// Cancel first, so the colour bar starts from the unwarmed picture.
		App.tap(a, R.id.gridviewbuttom, 1);
		adjust(3, 80);
		assertEquals(rgb(Color.red(c) + 30, Color.green(c), Color.blue(c)), shownLeft());
	}

	@Test
	public void equalisationMapsTheCumulativeCount() {
		// Child 2 is the top menu, which owns the equaliser; the same array serves all three
		// channels of a 16 x 16 image.
		menuTop top = (menuTop) App.child(a, 2);
		// A quarter at 0, a quarter at 100, half at 200, over 16 x 16 pixels.
		int[] levels = new int[256];
		for (int i = 0; i < 256; i++) {
			levels[i] = i < 64 ? 0 : i < 128 ? 100 : 200;
		}
		int[] out = top.equilibrateGray(levels, levels, levels, 16, 16);
		// Each level maps to 255 times its cumulative share: 64 / 256 gives 63.75, truncated to
		// 63, and 128 / 256 gives 127.
		assertEquals(Color.rgb(63, 63, 63), out[0]);
		assertEquals(Color.rgb(127, 127, 127), out[64]);
		assertEquals(Color.WHITE, out[255]);
	}

	@Test
	public void stampEmbossMarbleAndBlurReadTheirNeighbourhoods() throws Exception {
		Bitmap p = a.srcbmp;
		// These pixels are written into srcbmp itself, which the effect then reads.
		p.setPixel(10, 10, Color.rgb(0, 79, 0));
		p.setPixel(11, 10, Color.rgb(0, 80, 0));
		effect(2);
		assertEquals(Color.BLACK, App.shown(a).getPixel(10, 10));
		assertEquals(Color.WHITE, App.shown(a).getPixel(11, 10));
		cancel();
		p.setPixel(20, 20, Color.rgb(200, 200, 200));
		p.setPixel(21, 21, Color.rgb(0, 0, 0));
		effect(3);
		// |lower right - pixel + 128|; the last column has no lower right and stays empty.
		assertEquals(Color.rgb(72, 72, 72), App.shown(a).getPixel(20, 20));
		assertEquals(0, App.shown(a).getPixel(319, 100));
		cancel();
		for (int y = 40; y < 44; y++) {
			for (int x = 40; x < 44; x++) {
				p.setPixel(x, y, x < 42 ? Color.BLACK : Color.rgb(160, 160, 160));
			}
		}
		effect(4);
		// The 4 x 4 block is half black and half 160, and both of its corners come out at 80, the
		// mean of the two.
		assertEquals(Color.rgb(80, 80, 80), App.shown(a).getPixel(40, 40));
		assertEquals(Color.rgb(80, 80, 80), App.shown(a).getPixel(43, 43));
		assertEquals(0, App.shown(a).getPixel(319, 100));
		cancel();
		for (int y = 50; y < 55; y++) {
			for (int x = 50; x < 55; x++) {
				p.setPixel(x, y, Color.WHITE);
			}
		}
		effect(7);
		// White under the whole window: the kernel's sum, truncated at each step, is 247.
		assertEquals(Color.rgb(247, 247, 247), App.shown(a).getPixel(53, 53));
	}
}
