package com.bravinix.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Runs myActivity as a user does: launch, answer the picture picker, tap the menus. */
final class App {

	private static myActivity current;

	private App() {
	}

	/** Launches myActivity with the media store stand-in registered. */
	static myActivity start() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		current = Robolectric.buildActivity(myActivity.class).setup().get();
		return current;
	}

	/** Launches and answers the picker with a w x h JPEG whose halves are left and right. */
	static myActivity startWith(int w, int h, int left, int right) throws IOException {
		myActivity a = start();
		pick(a, jpeg(w, h, left, right));
		return a;
	}

	/** Answers the pending picture picker with the JPEG's media store Uri. */
	static void pick(myActivity a, File jpeg) {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, jpeg.getAbsolutePath());
		Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		ShadowActivity shadow = shadowOf(a);
		Intent picker = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
		idle();
	}

	static File jpeg(int w, int h, int left, int right) throws IOException {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(right);
		Paint p = new Paint();
		p.setColor(left);
		new Canvas(b).drawRect(0, 0, w / 2, h, p);
		return jpeg(b);
	}

	/** A 1280x1920 JPEG whose red rises to the right and green downwards. */
	static File gradient() throws IOException {
		Bitmap b = Bitmap.createBitmap(1280, 1920, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 1920; y++) {
			for (int x = 0; x < 1280; x++) {
				b.setPixel(x, y, Color.rgb(x * 255 / 1280, y * 255 / 1920, 128));
			}
		}
		return jpeg(b);
	}

	private static File jpeg(Bitmap b) throws IOException {
		File f = File.createTempFile("picture", ".jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return f;
	}

	static FrameLayout frame(myActivity a) {
		return (FrameLayout) a.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	/** myActivity's own FrameLayout. */
	static FrameLayout layout(myActivity a) {
		return (FrameLayout) frame(a).getChildAt(0);
	}

	static View child(myActivity a, int i) {
		return layout(a).getChildAt(i);
	}

	/** The bitmap that the picture view (child 1) shows. */
	static Bitmap shown(myActivity a) {
		return ((BitmapDrawable) ((ImageView) child(a, 1)).getDrawable()).getBitmap();
	}

	/** Taps position pos of the AdapterView with that id. */
	static void tap(myActivity a, int id, int pos) {
		AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
		v.performItemClick(null, pos, pos);
		idle();
	}

	/** Top menu button, then the row of its list, as a user taps them. */
	static void menu(myActivity a, int button, int row) {
		tap(a, R.id.gridviewtop, button);
		tap(a, new int[] { R.id.ListViewTop0, R.id.ListViewTop1, R.id.ListViewTop2,
				R.id.ListViewTop3 }[button], row);
	}

	/** Drags the SeekBar of the bar at child index to progress, as a finger does. */
	static void drag(myActivity a, int child, int progress) throws InterruptedException {
		SeekBar bar = (SeekBar) ((ViewGroup) child(a, child)).getChildAt(0);
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		l.onStopTrackingTouch(bar);
		processed();
	}

	/** Waits until the "Processing ..." dialog that a worker closes is gone. */
	static void processed() throws InterruptedException {
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Runs the main looper, then draws a frame where a view asked to be drawn again, as a device
	 * does: the host has no display, so nothing else calls the views' onDraw.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		if (current != null && current.getWindow().getDecorView().isDirty()) {
			screen(current);
		}
	}

	static Bitmap screen(myActivity a) {
		View root = a.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		return shot;
	}

	/** A finger on the screen at x, y. */
	static void touch(myActivity a, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		a.getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	/** Two quick taps at x, y. */
	static void doubleTap(myActivity a, float x, float y) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 4; i++) {
			MotionEvent e = MotionEvent.obtain(t + (i / 2) * 100, t + i * 50,
					i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y, 0);
			a.getWindow().getDecorView().dispatchTouchEvent(e);
			e.recycle();
		}
		idle();
	}

	/** The grid of the dialog that shows now. */
	static GridView dialogGrid() {
		return (GridView) ((ViewGroup) ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A stroke from one point to another. */
	static void stroke(myActivity a, float x0, float y0, float x1, float y1) {
		touch(a, MotionEvent.ACTION_DOWN, x0, y0);
		touch(a, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		touch(a, MotionEvent.ACTION_MOVE, x1, y1);
		touch(a, MotionEvent.ACTION_UP, x1, y1);
	}

	/** The options menu as onPrepareOptionsMenu leaves it. */
	static Menu options(myActivity a) {
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		a.onPrepareOptionsMenu(menu);
		return menu;
	}

	/** Chooses the visible options menu item with that title. */
	static void option(myActivity a, String title) {
		Menu menu = options(a);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.isVisible() && item.getTitle().toString().trim().equals(title)) {
				a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
				idle();
				return;
			}
		}
		throw new AssertionError("no visible item " + title);
	}

	/** Presses Back. */
	static void back(myActivity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Runs the main looper until the worker threads have posted what makes done true. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** True when r, g, b of the pixel lie within 3 of the expected colour. */
	static boolean near(int pixel, int expected) {
		for (int shift = 0; shift <= 16; shift += 8) {
			if (Math.abs(((pixel >> shift) & 0xff) - ((expected >> shift) & 0xff)) > 3) {
				return false;
			}
		}
		return true;
	}
}
