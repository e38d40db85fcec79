/*
 * Drives Save, Share, Set Wallpaper, Back and Import on a 1280x1920 picture imported before each
 * test. It then checks the saved JPEG, its media store row, the broadcasts, dialogs, toast and
 * started activities. Saved files are reached through row(n), which reads the DATA path of row n
 * from MediaStoreProvider. That provider numbers rows from 1 in insert order, so the first save
 * after import is row 2.
 */
package com.bravinix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wallpaper.WallpaperStandIn;

/** Jobs 17 to 20: Save, Share, Set wallpaper, Back and exit. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

	private static final int LEFT = 0xff6450c8, RIGHT = 0xffdc3c1e;
	private myActivity a;

	@Before
	public void importPicture() throws Exception {
		a = App.startWith(1280, 1920, LEFT, RIGHT);
	}

	/**
	 * Files are named by the time to the second and all tests share the folder: a test saves in
	 * a second of its own so that it does not find another's file.
	 */
	private static void nextSecond() throws InterruptedException {
		// Sleeps to just past the next whole second. If the clock reads 300 ms into a second, it
		// sleeps 705 ms and wakes 5 ms into the next one; the extra 5 ms keeps it off the
		// boundary.
		Thread.sleep(1005 - System.currentTimeMillis() % 1000);
	}

	/** The file that media store row n names; the picker's row is the first. */
	private File row(int n) {
		// MediaStoreProvider parses the trailing n and reads its (n - 1)th stored row, so asking
		// for a row not yet inserted throws rather than answering null.
		return new File(data(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + n)));
	}

	private AlertDialog latest() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * After a positive press and idle, latest() is the dialog the save leaves, whose message the
	 * callers check.
	 */
	private void save(int button) {
		App.option(a, "Save");
		assertEquals("Save", shadowOf(latest()).getTitle());
		latest().getButton(button).performClick();
		App.idle();
	}

	/** Frame, item 0, the second frame (xk7), then commit. */
	private void keepFrame() {
		App.menu(a, 3, 0);
		App.dialogGrid().performItemClick(null, 1, 1);
		App.idle();
		App.tap(a, R.id.gridviewbuttom, 0);
	}

	/**
	 * Only DATA is projected. moveToFirst is enough because the provider's cursor holds just the
	 * asked-for row, and the try block closes the cursor.
	 */
	private String data(Uri row) {
		try (Cursor c = a.getContentResolver().query(row,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			c.moveToFirst();
			return c.getString(0);
		}
	}

	@Test
	public void saveWritesTheJpegAndItsMediaStoreRow() throws Exception {
		nextSecond();
		save(DialogInterface.BUTTON_POSITIVE);
		// The saved file sits in a MasterKits folder, and the message shown after saving ends with
		// its name.
		File file = row(2);
		assertEquals("MasterKits", file.getParentFile().getName());
		assertTrue(shadowOf(latest()).getMessage().toString().endsWith(file.getName()));
		List<Intent> sent = shadowOf(a).getBroadcastIntents();
		// The last broadcast asks the media scanner to scan exactly this file.
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
		assertEquals(Uri.fromFile(file), sent.get(sent.size() - 1).getData());
		Bitmap jpeg = BitmapFactory.decodeFile(file.getPath());
		// The JPEG has the 320x480 size of the edited picture, not the imported 1280x1920. Pixels
		// are compared with near because JPEG is lossy.
		assertEquals(320, jpeg.getWidth());
		assertEquals(480, jpeg.getHeight());
		assertTrue(App.near(jpeg.getPixel(40, 240), a.srcbmp.getPixel(40, 240)));
		assertTrue(App.near(jpeg.getPixel(280, 240), a.srcbmp.getPixel(280, 240)));
	}

	@Test
	public void shareSavesAndOffersTheRowToSend() throws Exception {
		nextSecond();
		App.option(a, "Share");
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The stream is a media store row; decoding that row's file shows that Share saved the
		// picture before offering it.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri row = send.getParcelableExtra(Intent.EXTRA_STREAM);
		Bitmap jpeg = BitmapFactory.decodeFile(data(row));
		assertTrue(App.near(jpeg.getPixel(280, 240), a.srcbmp.getPixel(280, 240)));
	}

	@Test
	public void setWallpaperMakesThePictureTheWallpaper() {
		App.option(a, "Set Wallpaper");
		// WallpaperStandIn keeps an ARGB_8888 copy of the bitmap given to setBitmap, and sameAs
		// compares its pixels with desbmp.
		assertTrue(WallpaperStandIn.wallpaper().sameAs(a.desbmp));
		assertEquals("Successed", shadowOf(latest()).getMessage().toString());
	}

	@Test
	public void backClosesAnOpenListThenAsksAndYesFinishes() {
		// Top item 1 opens ListViewTop1. The first Back only hides it: the identity check shows no
		// new dialog was opened.
		App.tap(a, R.id.gridviewtop, 1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ListViewTop1).getVisibility());
		AlertDialog start = ShadowAlertDialog.getLatestAlertDialog();
		App.back(a);
		assertEquals(View.GONE, a.findViewById(R.id.ListViewTop1).getVisibility());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == start);
		App.back(a);
		assertEquals("Tips", shadowOf(latest()).getTitle());
		latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		App.idle();
		assertFalse(latest().isShowing());
		assertFalse(a.isFinishing());
		App.back(a);
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void savingWithAKeptFrameSavesThePictureInIt() throws Exception {
		keepFrame();
		nextSecond();
		save(DialogInterface.BUTTON_POSITIVE);
		// The saved picture takes the xk7 frame's width. The picture pixel at (10, 10) shows at
		// (130, 84) inside the frame, and (60, 37) keeps the frame's own pixel.
		Bitmap jpeg = BitmapFactory.decodeFile(row(2).getPath());
		Bitmap ring = BitmapFactory.decodeResource(a.getResources(), R.drawable.xk7);
		assertEquals(ring.getWidth(), jpeg.getWidth());
		assertTrue(App.near(jpeg.getPixel(130, 84), a.srcbmp.getPixel(10, 10)));
		assertTrue(App.near(jpeg.getPixel(60, 37), ring.getPixel(60, 37)));
	}

	@Test
	public void cancelWritesNothingAndASecondSaveInTheSameSecondAddsOnlyARow() throws Exception {
		nextSecond();
		save(DialogInterface.BUTTON_NEGATIVE);
		save(DialogInterface.BUTTON_POSITIVE);
		// Cancel added no row: this save's row is the second.
		File file = row(2);
		String[] files = file.getParentFile().list();
		// kept is read before desbmp is blackened. The third save then finds the old file still
		// holding kept, and the folder gains no file.
		int kept = a.srcbmp.getPixel(40, 240);
		a.desbmp.eraseColor(0xff000000);
		save(DialogInterface.BUTTON_POSITIVE);
		// The name is taken within the second: only the row is added, naming the same file.
		assertEquals(file, row(3));
		assertEquals(files.length, file.getParentFile().list().length);
		assertTrue(App.near(BitmapFactory.decodeFile(file.getPath()).getPixel(40, 240), kept));
	}

	@Test
	public void saveAndShareSayWhenTheFileCannotBeWritten() throws Exception {
		save(DialogInterface.BUTTON_POSITIVE);
		// A plain file where the folder stands: nothing can be written there.
		File folder = row(2).getParentFile(), aside = new File(folder.getPath() + "-aside");
		// The finally block deletes the plain file and moves the folder back, so later saves can
		// write again.
		assertTrue(folder.renameTo(aside) && folder.createNewFile());
		try {
			save(DialogInterface.BUTTON_POSITIVE);
			assertEquals("The image could not be saved", shadowOf(latest()).getMessage().toString());
			// Cleared so that the null check sees only what Share starts. Share reports the
			// failure in a toast rather than a dialog.
			shadowOf(a).clearNextStartedActivities();
			App.option(a, "Share");
			assertNull(shadowOf(a).getNextStartedActivity());
			assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
		} finally {
			folder.delete();
			aside.renameTo(folder);
		}
	}

	@Test
	public void addImageAsApplicationAnswersNullWhereTheFolderCannotBeWritten() throws Exception {
		// A path below an ordinary temporary file cannot become a folder, so the call answers null
		// instead of a row.
		File notAFolder = File.createTempFile("file", ".txt");
		assertNull(myActivity.addImageAsApplication(a.getContentResolver(), "x", 0,
				notAFolder.getPath() + "/MasterKits", "x.jpg", a.srcbmp, null));
	}

	@Test
	public void importReplacesThePictureAndClearsTheFrame() throws Exception {
		keepFrame();
		// The new picture has the colours swapped. Importing it sets xiangkuangId[1] back to 0,
		// shows srcbmp itself and puts RIGHT at x = 40.
		App.option(a, "Import");
		App.pick(a, App.jpeg(1280, 1920, RIGHT, LEFT));
		assertEquals(0, a.xiangkuangId[1]);
		assertTrue(App.shown(a) == a.srcbmp);
		assertTrue(App.near(a.srcbmp.getPixel(40, 240), RIGHT));
	}
}
