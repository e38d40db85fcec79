/*
 * Opens each editing view from bottom menu 2 (warp, draw, effect painter) over a gradient picture,
 * then works it with touches and option items. Each test checks that Back writes the result into
 * srcbmp and returns the layout to nine children. While open, the edit view is the layout's child
 * 9. The options menu's visible group follows whichever view is open.
 */
package com.bravinix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 11 to 13: Warp, Draw and the Effect painter, with their option menus and Back. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	private myActivity a;

	@Before
	public void importPicture() throws Exception {
		a = App.start();
		App.pick(a, App.gradient());
	}

	private int red(int x, int y) {
		return Color.red(a.srcbmp.getPixel(x, y));
	}

	@Test
	public void warpMovesTheDraggedCellAndBackKeepsIt() {
		// After the drag, the pixel at (80, 150) should hold about 53 * 255 / 320 = 42 in red, the
		// red expected at the cell centre's column x = 53. It should also be over 15 below its red
		// before.
		int before = red(80, 150), elsewhere = a.srcbmp.getPixel(250, 400);
		App.menu(a, 2, 0);
		assertTrue(App.child(a, 9) instanceof myView);
		// Three columns of two rows: the first cell's centre is at (53, 120).
		App.stroke(a, 53, 120, 80, 150);
		// The edit view shows the warp as well.
		assertTrue(Math.abs(Color.red(App.screen(a).getPixel(80, 150)) - 53 * 255 / 320) <= 4);
		App.option(a, "Preview");
		App.back(a);
		assertEquals(9, App.layout(a).getChildCount());
		assertTrue(Math.abs(red(80, 150) - 53 * 255 / 320) <= 4);
		assertTrue(before - red(80, 150) > 15);
		assertTrue(App.near(a.srcbmp.getPixel(250, 400), elsewhere));
		assertEquals(View.VISIBLE, App.child(a, 2).getVisibility());
	}

	@Test
	public void drawPaintsStrokesInTheChosenColourAndBackKeepsThem() {
		App.menu(a, 2, 1);
		assertTrue(App.child(a, 9) instanceof huituView);
		App.stroke(a, 40, 100, 140, 100);
		App.option(a, "Set the color");
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof ColorPickerDialog);
		ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content))
				.getChildAt(0);
		swatches.getChildAt(4).performClick();
		assertFalse(picker.isShowing());
		App.stroke(a, 40, 300, 140, 300);
		App.back(a);
		assertEquals(Color.RED, a.srcbmp.getPixel(90, 100));
		assertEquals(Color.CYAN, a.srcbmp.getPixel(90, 300));
		assertEquals(9, App.layout(a).getChildCount());
	}

	@Test
	public void drawClearAndTheMaskFilters() {
		App.menu(a, 2, 1);
		huituView v = (huituView) App.child(a, 9);
		int before = a.srcbmp.getPixel(90, 100);
		App.stroke(a, 40, 100, 140, 100);
		App.option(a, "Clear");
		// Clear puts the picture's own pixel back under the stroke in bitmap1.
		assertEquals(before, v.bitmap1.getPixel(90, 100));
		// Emboss and Spray share the mask filter: one replaces the other, again switches off.
		App.option(a, "Emboss");
		assertTrue(v.paint.getMaskFilter() instanceof EmbossMaskFilter);
		App.option(a, "Spray");
		assertTrue(v.paint.getMaskFilter() instanceof BlurMaskFilter);
		App.option(a, "Spray");
		assertNull(v.paint.getMaskFilter());
		App.option(a, "Emboss");
		App.option(a, "Emboss");
		assertNull(v.paint.getMaskFilter());
	}

	/**
	 * Opens the option's dialog, checks that its grid offers six choices, clicks one and checks
	 * that the dialog closed.
	 */
	private void brushGrid(String option, int position) {
		App.option(a, option);
		Dialog grid = ShadowDialog.getLatestDialog();
		GridView view = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content))
				.getChildAt(0);
		assertEquals(6, view.getAdapter().getCount());
		view.performItemClick(null, position, position);
		App.idle();
		assertFalse(grid.isShowing());
	}

	@Test
	public void effectPainterBrushesTheChosenEffectAndBackKeepsIt() {
		App.menu(a, 2, 2);
		assertTrue(App.child(a, 9) instanceof historypaint);
		brushGrid("Brush effects", 1);
		// A redraw before the first touch shows the picture.
		App.screen(a);
		App.stroke(a, 100, 200, 101, 200);
		App.back(a);
		// srcpixels is row-major with width 320, so index 200 * 320 + 100 is (100, 200). Effect 1
		// turns a pixel grey from its green.
		int g = Color.green(a.srcpixels[200 * 320 + 100]);
		assertEquals(Color.rgb(g, g, g), a.srcbmp.getPixel(100, 200));
		assertEquals(9, App.layout(a).getChildCount());
	}

	@Test
	public void eachEditingViewShowsItsOwnMenuGroup() {
		String[] none = { "Import", "Save", "Share", "Set Wallpaper" };
		String[] draw = { "Set the color", "Emboss", "Spray", "Clear" };
		String[] painter = { "Brush effects", "Brush Style", "Clear", "Eraser" };
		String[] warp = { "Preview", "Select", "Recovery" };
		assertVisible(none);
		App.menu(a, 2, 1);
		assertVisible(draw);
		App.back(a);
		App.menu(a, 2, 2);
		assertVisible(painter);
		App.back(a);
		App.menu(a, 2, 0);
		assertVisible(warp);
		App.back(a);
		assertVisible(none);
		// While the bottom menu shows, the options menu does not open.
		App.menu(a, 0, 0);
		assertFalse(a.onPrepareOptionsMenu(App.options(a)));
	}

	/**
	 * Joins the trimmed titles of visible items with a trailing comma, so a missing, extra or
	 * reordered item fails the check.
	 */
	private void assertVisible(String... titles) {
		Menu menu = App.options(a);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).isVisible()) {
				shown.append(menu.getItem(i).getTitle().toString().trim()).append(',');
			}
		}
		assertEquals(String.join(",", titles) + ",", shown.toString());
	}

	@Test
	public void selectSetsTheGridAndRecoveryStartsAgain() {
		App.menu(a, 2, 0);
		myView v = (myView) App.child(a, 9);
		App.option(a, "Select");
		Dialog sizes = ShadowDialog.getLatestDialog();
		ViewGroup buttons = (ViewGroup) ((ViewGroup) sizes.findViewById(android.R.id.content))
				.getChildAt(0);
		assertEquals(8, buttons.getChildCount());
		assertEquals("2x4", ((Button) buttons.getChildAt(3)).getText());
		buttons.getChildAt(3).performClick();
		App.idle();
		assertFalse(sizes.isShowing());
		// With m = 2 rows and n = 4 columns, the 320x480 picture splits into 80x240 cells, hence
		// the centre (40, 120). The warp test's three columns give cells about 106 wide, hence x =
		// 53.
		assertEquals(2, v.m);
		assertEquals(4, v.n);
		int before = a.srcbmp.getPixel(100, 150);
		// Four columns of two rows now: the first cell's centre is at (40, 120).
		App.stroke(a, 40, 120, 100, 150);
		// Recovery undoes the warp, so after Back the dragged-to pixel is near its old colour.
		App.option(a, "Recovery");
		App.back(a);
		assertTrue(App.near(a.srcbmp.getPixel(100, 150), before));
	}

	/** Brushes effect e in style s once at x, y, as a finger down and a move do. */
	private int brush(historypaint v, int e, int s, int x, int y) {
		v.huabixiaoguo = e;
		v.huabiyangshi = s;
		App.touch(a, android.view.MotionEvent.ACTION_DOWN, x, y);
		App.touch(a, android.view.MotionEvent.ACTION_MOVE, x, y);
		App.touch(a, android.view.MotionEvent.ACTION_UP, x, y);
		return v.bitmap1.getPixel(x, y);
	}

	@Test
	public void brushEffectsSizesEraserAndEdge() {
		App.menu(a, 2, 2);
		historypaint v = (historypaint) App.child(a, 9);
		int[][] at = { { 60, 60 }, { 60, 180 } };
		for (int s = 0; s < 2; s++) {
			// Styles 0 and 3 are tried at two points. Each effect is expected from bitmap2's pixel
			// c, not from the previous brush, so the order of calls does not change the expected
			// colours.
			int style = s * 3, x = at[s][0], y = at[s][1];
			int c = v.bitmap2.getPixel(x, y), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
			assertEquals(a.srcpixels[y * 320 + x], brush(v, 0, style, x, y));
			assertEquals(Color.rgb(g, g, g), brush(v, 1, style, x, y));
			assertEquals(Color.rgb(s == 0 ? 255 : 200, g, b), brush(v, 2, style, x, y));
			assertEquals(Color.rgb(r, 200, b), brush(v, 3, style, x, y));
			assertEquals(Color.rgb(r, g, 200), brush(v, 4, style, x, y));
			assertEquals(Color.WHITE, brush(v, 5, style, x, y));
		}
		// Round brushes reach their radius, square ones their half side, and no further.
		int[] size = { 5, 10, 25 };
		for (int s = 0; s < 6; s++) {
			// Styles 0 to 5 use sizes 5, 10 and 25 in turn, and rows 70 apart keep even size-25
			// marks apart. The corner (n - 1, n - 1) lies about 1.41(n - 1) from the centre: 5.7
			// for n = 5, outside a round brush but inside a square.
			int n = size[s % 3], x = 160, y = 60 + 70 * s;
			brush(v, 5, s, x, y);
			assertEquals(Color.WHITE, v.bitmap1.getPixel(x + n - 1, y));
			assertTrue(v.bitmap1.getPixel(x + n + 1, y) != Color.WHITE);
			assertEquals(s >= 3, v.bitmap1.getPixel(x + n - 1, y + n - 1) == Color.WHITE);
		}
		// The eraser, with style 2, puts bitmap2's pixel back under the down touch alone.
		App.option(a, "Eraser");
		v.huabiyangshi = 2;
		App.touch(a, android.view.MotionEvent.ACTION_DOWN, 160, 60);
		assertEquals(v.bitmap2.getPixel(160, 60), v.bitmap1.getPixel(160, 60));
		// At the edge only the part inside the picture is painted.
		brush(v, 5, 2, 3, 3);
		assertEquals(Color.WHITE, v.bitmap1.getPixel(1, 1));
		assertEquals(Color.WHITE, v.bitmap1.getPixel(0, 0));
		brush(v, 5, 5, 318, 478);
		assertEquals(Color.WHITE, v.bitmap1.getPixel(319, 479));
	}
}
