/*
 * Runs the photo-editing screen. It opens the system picker for a JPEG and scales the picked
 * picture to the screen. It keeps two working bitmaps, srcbmp and desbmp, and hands references to
 * them, to a pixel snapshot and to a shared xiangkuangId array to a top menu and several bars
 * stacked in one FrameLayout. The options menu changes with the class of the view at child index
 * 9, and Back folds that view's pixels into both working bitmaps and removes it. Save, share and
 * wallpaper write desbmp, or the bitmap savexiangkuang builds from it, to external storage and the
 * MediaStore. onCreate must build the nine base children before any pick result arrives.
 */
package com.bravinix.photoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bravinix.photoeditor.ColorPickerDialog.OnColorChangedListener;

import dalvik.system.VMRuntime;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class myActivity extends Activity implements OnGestureListener,
		OnColorChangedListener {

	public final static String KEY_FILE_NAME = "name";
	public final static String KEY_FILE_BITS = "bits";
	public final static String KEY_FILE_TYPE = "type";
	public final static String KEY_FILE_URL = "url";
	public final static String KEY_FILE_OVERWRITE = "overwrite";

	/**
	 * Used as the picker's type filter, the share Intent's type and the MIME_TYPE column of each
	 * MediaStore row.
	 */
	public static final String MIME_TYPE_IMAGE_JPEG = "image/jpeg";

	private static final int CWJ_HEAP_SIZE = 8 * 1024 * 1024;

	/**
	 * Name of the last file addImageAsApplication chose; it is static and set before the write, so
	 * the scan broadcasts and the save message read it right after that call.
	 */
	private static String picturename;
	/**
	 * Rows for saved pictures are inserted into the shared external images table.
	 */
	private static final Uri IMAGE_URI = Images.Media.EXTERNAL_CONTENT_URI;

	/**
	 * Hidden child 0 of frameLayout; it receives the same bitmap as image on every pick.
	 */
	private ImageView srcimage;

	/**
	 * The visible picture, child 1; double tap, save, share and Back set it back to srcbmp.
	 */
	private ImageView image;

	/**
	 * Root view set as content; its child order is fixed in onCreate, and other methods find the
	 * active editor by index 9.
	 */
	private FrameLayout frameLayout;

	/**
	 * Built once so the emboss and spray toggles can compare the paint's current filter by
	 * identity.
	 */
	private EmbossMaskFilter emboss;
	private BlurMaskFilter blur;
	/**
	 * Passed by reference to the view at index 9 by the paint menu items, so later changes here,
	 * including colorChanged, reach that view without copying.
	 */
	private Paint paint;

	/**
	 * Builds the view tree and launches the picker; the picker result arrives later in
	 * onActivityResult, after this method has returned, so every field that code uses is set here
	 * first.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen size in pixels, read once and used as the bounds for scaling each picked picture;
		// four of the bars also receive it.
		outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		frameLayout = new FrameLayout(this);
		// CWJ_HEAP_SIZE, 8,388,608 bytes, is requested as the minimum Dalvik heap.
		VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);
		// xiangkuangId is shared by reference with menutop and the bars after a pick; a nonzero
		// index 1 selects the setxiangkuang1 path in double tap, save, share, wallpaper and Back.
		xiangkuangId = new int[2];
		picturestyle = new int[2];
		xiangkuangId[1] = 0;
		xiangkuangId[0] = 0;
		// Created on the main thread, so its messages run there. arg1 selects the action: 0
		// reopens the picker, 100 and 101 come from the two brush grids and carry the tapped
		// position in arg2, which is stored on the historypaint at index 9 after its dialog is
		// dismissed.
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.arg1 == 0) {
					final Intent getImage = new Intent(
							Intent.ACTION_GET_CONTENT);
					getImage.addCategory(Intent.CATEGORY_OPENABLE);
					getImage.setType(MIME_TYPE_IMAGE_JPEG);
					startActivityForResult(getImage, ACTIVITY_GET_IMAGE);

				} else if (msg.arg1 == 100) {
					huabixiaoguoDialog.dismiss();
					historypaint huabiv = (historypaint) frameLayout
							.getChildAt(9);
					huabiv.huabixiaoguo = msg.arg2;
				} else if (msg.arg1 == 101) {
					huabiyangshiDialog.dismiss();
					historypaint huabiv = (historypaint) frameLayout
							.getChildAt(9);
					huabiv.huabiyangshi = msg.arg2;
				}
			}
		};
		// Light from direction (1,1,1), ambient 0.4, specular 6, blur radius 3.5.
		emboss = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);

		// Radius 8 with NORMAL style; this is the filter the Spray item toggles.
		blur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setDither(true);
		// Opaque red with a 6-pixel round-ended stroke until colorChanged or the toggles change
		// it.
		paint.setColor(0xFFFF0000);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(6);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

		// Two separate decodes of the same resource, so srcbmp and desbmp are distinct objects and
		// the bars built below have bitmaps before any pick.
		srcbmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.avtivity1);
		desbmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.avtivity1);

		// Launched at once; ACTIVITY_GET_IMAGE routes the result to onActivityResult.
		final Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
		getImage.addCategory(Intent.CATEGORY_OPENABLE);
		getImage.setType(MIME_TYPE_IMAGE_JPEG);
		startActivityForResult(getImage, ACTIVITY_GET_IMAGE);

		srcimage = new ImageView(this);
		srcimage.setLayoutParams(new Gallery.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		srcimage.setImageBitmap(srcbmp);
		srcimage.setVisibility(View.GONE);

		image = new ImageView(this);
		image.setLayoutParams(new Gallery.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		image.setImageBitmap(srcbmp);

		menutop = new menuTop(this, frameLayout, srcbmp);
		menubuttom = new menuButtom(this, frameLayout, srcbmp);
		baoguangbar = new baoguangBar(this, frameLayout, outMetrics, srcbmp);
		baoguang_duibidu = new baoguangbarduibidu(this, frameLayout, outMetrics);
		sewengbar = new sewengBar(this, frameLayout, outMetrics);
		secaibar = new secaiBar(this, frameLayout, outMetrics);
		baohedu = new baoheduBar(this, frameLayout, outMetrics, srcbmp);

		// Every bar starts hidden; onActivityResult shows menutop once a picture has loaded.
		menutop.setVisibility(View.GONE);
		menubuttom.setVisibility(View.GONE);
		baoguangbar.setVisibility(View.GONE);
		baoguang_duibidu.setVisibility(View.GONE);
		sewengbar.setVisibility(View.GONE);
		secaibar.setVisibility(View.GONE);
		baohedu.setVisibility(View.GONE);

		// Add order sets the indices: srcimage 0, image 1, menutop 2, menubuttom 3, baoguangbar 4,
		// baoguang_duibidu 5, sewengbar 6, secaibar 7, baohedu 8. Nine children are added here, so
		// a count of 10 elsewhere means one more view sits at index 9, and adding a child here
		// would shift that index.
		frameLayout.addView(srcimage, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
				Gravity.CENTER));
		frameLayout.addView(image, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
				Gravity.CENTER));
		frameLayout.addView(menutop, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP));
		frameLayout.addView(menubuttom);
		frameLayout.addView(baoguangbar);
		frameLayout.addView(baoguang_duibidu, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		frameLayout.addView(sewengbar, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		frameLayout.addView(secaibar, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		frameLayout.addView(baohedu, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// The activity itself is the gesture listener; its callbacks below all return false, and
		// only the double-tap listener does any work.
		gestureScanner = new GestureDetector(this);
		gestureScanner
				.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
					public boolean onSingleTapConfirmed(MotionEvent e) {
						return false;
					}

					public boolean onDoubleTapEvent(MotionEvent e) {
						return false;
					}

					// Toggles only while xiangkuangId[1] is nonzero: flag 0 shows plain srcbmp and
					// recycles menutop.bitmap, flag 1 calls setxiangkuang1 again with srcbmp. With
					// xiangkuangId[1] at 0, double taps change nothing.
					public boolean onDoubleTap(MotionEvent e) {
						if (xiangkuangId[1] != 0) {
							if (gestureScanner_flag == 0) {
								image.setImageBitmap(srcbmp);
								if (menutop.bitmap != null
										&& !menutop.bitmap.isRecycled()) {
									menutop.bitmap.recycle();
								}
								gestureScanner_flag = 1;
							} else if (gestureScanner_flag == 1) {
								menutop.setxiangkuang1(xiangkuangId[1], srcbmp);
								gestureScanner_flag = 0;
							}
						}
						return false;
					}

				});
		// requestWindowFeature must run before setContentView, so this call stays above it.
		requestWindow();
		setContentView(frameLayout);
	}

	private void requestWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Fifteen items are added, and onPrepareOptionsMenu shows and hides them by position 0 to 14
	 * in this add order, so inserting or moving an item changes which one each index controls.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "Import");
		menu.add(1, 1, 0, "Save");

		menu.add(0, COLOR_MENU_ID, 0, "Set the color");
		menu.add(0, EMBOSS_MENU_ID, 0, "Emboss ");
		menu.add(0, BLUR_MENU_ID, 0, "Spray ");
		menu.add(0, CLEAR_MENU_ID, 0, "Clear");

		menu.add(0, HUANYUAN_HUABI_MENU_ID, 0, "Brush effects");
		menu.add(0, YANGSHI_HUABI_MENU_ID, 0, "Brush Style");
		menu.add(0, CLEAR_HUABI_MENU_ID, 0, "Clear");
		menu.add(0, XIANGPI_HUABI_MENU_ID, 0, "Eraser ");
		menu.add(0, YULAN_NUIQU_MENU_ID, 0, "Preview");
		menu.add(0, YANGSHI_NUIQU_MENU_ID, 0, "Select");
		menu.add(0, HUIFU_NUIQU_MENU_ID, 0, "Recovery");

		menu.add(1, 3, 0, "Share ");
		menu.add(1, 4, 0, "Set Wallpaper");

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Returning false while menubuttom is visible keeps the menu from showing. Otherwise the class
	 * of the view at index 9 picks the set: huituView gets positions 2 to 5 (color, emboss, spray,
	 * clear), historypaint 6 to 9 (brush items), myView 10 to 12 (preview, select, recovery); with
	 * nine children only import, save, share and wallpaper (0, 1, 13, 14) show.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (menubuttom.getVisibility() == View.VISIBLE) {
			return false;
		} else {
			if (frameLayout.getChildCount() == 10) {
				if (frameLayout.getChildAt(9).getClass().getName()
						.equals(huituView.class.getName())) {
					menu.getItem(0).setVisible(false);
					menu.getItem(1).setVisible(false);
					menu.getItem(13).setVisible(false);
					menu.getItem(14).setVisible(false);
					menu.getItem(2).setVisible(true);
					menu.getItem(3).setVisible(true);
					menu.getItem(4).setVisible(true);
					menu.getItem(5).setVisible(true);
					menu.getItem(6).setVisible(false);
					menu.getItem(7).setVisible(false);
					menu.getItem(8).setVisible(false);
					menu.getItem(9).setVisible(false);
					menu.getItem(10).setVisible(false);
					menu.getItem(11).setVisible(false);
					menu.getItem(12).setVisible(false);
				}
				if (frameLayout.getChildAt(9).getClass().getName()
						.equals(historypaint.class.getName())) {
					menu.getItem(0).setVisible(false);
					menu.getItem(1).setVisible(false);
					menu.getItem(13).setVisible(false);
					menu.getItem(14).setVisible(false);
					menu.getItem(2).setVisible(false);
					menu.getItem(3).setVisible(false);
					menu.getItem(4).setVisible(false);
					menu.getItem(5).setVisible(false);
					menu.getItem(6).setVisible(true);
					menu.getItem(7).setVisible(true);
					menu.getItem(8).setVisible(true);
					menu.getItem(9).setVisible(true);
					menu.getItem(10).setVisible(false);
					menu.getItem(11).setVisible(false);
					menu.getItem(12).setVisible(false);
				}
				if (frameLayout.getChildAt(9).getClass().getName()
						.equals(myView.class.getName())) {
					menu.getItem(0).setVisible(false);
					menu.getItem(1).setVisible(false);
					menu.getItem(13).setVisible(false);
					menu.getItem(14).setVisible(false);
					menu.getItem(2).setVisible(false);
					menu.getItem(3).setVisible(false);
					menu.getItem(4).setVisible(false);
					menu.getItem(5).setVisible(false);
					menu.getItem(6).setVisible(false);
					menu.getItem(7).setVisible(false);
					menu.getItem(8).setVisible(false);
					menu.getItem(9).setVisible(false);
					menu.getItem(10).setVisible(true);
					menu.getItem(11).setVisible(true);
					menu.getItem(12).setVisible(true);
				}
			} else {
				menu.getItem(0).setVisible(true);
				menu.getItem(1).setVisible(true);
				menu.getItem(13).setVisible(true);
				menu.getItem(14).setVisible(true);
				menu.getItem(2).setVisible(false);
				menu.getItem(3).setVisible(false);
				menu.getItem(4).setVisible(false);
				menu.getItem(5).setVisible(false);
				menu.getItem(6).setVisible(false);
				menu.getItem(7).setVisible(false);
				menu.getItem(8).setVisible(false);
				menu.getItem(9).setVisible(false);
				menu.getItem(10).setVisible(false);
				menu.getItem(11).setVisible(false);
				menu.getItem(12).setVisible(false);
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Each case that reaches the view at index 9 casts it to the class for which
	 * onPrepareOptionsMenu made that item visible.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		myView myview;
		// The named ids are Menu.FIRST (1) plus an offset, so COLOR_MENU_ID is 11 and
		// HUIFU_NUIQU_MENU_ID is 33. Ids 0, 1, 3 and 4 are the plain ids given in
		// onCreateOptionsMenu.
		switch (item.getItemId()) {
		case 0:
			// Import goes through myHandler with arg1 0, the same path as the handler's picker
			// branch.
			Message msg = new Message();
			msg.arg1 = 0;
			myHandler.sendMessage(msg);
			break;
		case 1:
			// Asks first; on OK the picture is written through addImageAsApplication, and a second
			// dialog reports the outcome.
			AlertDialog.Builder buildersave = new AlertDialog.Builder(this);
			buildersave.setTitle("Save");
			buildersave.setMessage("You want to save this picture?");
			buildersave.setNegativeButton("Cancel ",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			buildersave.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							ContentResolver cr = getContentResolver();
							Uri saved;
							// With xiangkuangId[1] set, the bitmap savexiangkuang returns for
							// desbmp is saved; then image shows srcbmp, menutop.bitmap is recycled
							// and setxiangkuang1 runs again with srcbmp. Otherwise desbmp is saved
							// as it is.
							if (xiangkuangId[1] != 0) {
								saved = addImageAsApplication(cr, menutop
										.savexiangkuang(xiangkuangId[1], desbmp));
								// ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to scan the
								// new file, so it shows in galleries.
								sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
												.fromFile(new File(PATH, picturename))));
								image.setImageBitmap(srcbmp);
								if (menutop.bitmap != null
										&& !menutop.bitmap.isRecycled()) {
									menutop.bitmap.recycle();
								}
								menutop.setxiangkuang1(xiangkuangId[1], srcbmp);
							} else {
								saved = addImageAsApplication(cr, desbmp);
								sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
												.fromFile(new File(PATH, picturename))));
							}
							AlertDialog.Builder buildersave1 = new AlertDialog.Builder(
									myActivity.this);
							// picturename is the static set by the addImageAsApplication call
							// above, which answers null where the file cannot be written.
							buildersave1.setMessage(saved == null ? "The image could not be saved"
									: "The image saved as" + picturename);
							buildersave1.setPositiveButton(
									"Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									});
							buildersave1.show();
						}
					});
			buildersave.show();
			break;
		case 3:
			// Sharing saves first, because the Uri returned by the MediaStore insert is what
			// EXTRA_STREAM carries; a null Uri ends with a toast and no chooser.
			ContentResolver cr = getContentResolver();
			Uri uri;
			if (xiangkuangId[1] != 0) {
				uri = addImageAsApplication(cr, menutop.savexiangkuang(
						xiangkuangId[1], desbmp));
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.fromFile(new File(PATH, picturename))));
				image.setImageBitmap(srcbmp);
				if (menutop.bitmap != null && !menutop.bitmap.isRecycled()) {
					menutop.bitmap.recycle();
				}
				menutop.setxiangkuang1(xiangkuangId[1], srcbmp);
			} else {
				uri = addImageAsApplication(cr, desbmp);
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.fromFile(new File(PATH, picturename))));
			}

			if (uri == null) {
				Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
				break;
			}
			final Intent intentextra = new Intent(Intent.ACTION_SEND);
			intentextra.putExtra(Intent.EXTRA_STREAM, uri);
			intentextra.setType(MIME_TYPE_IMAGE_JPEG);
			startActivity(Intent.createChooser(intentextra, "Share"));
			break;
		case 4:
			// wallpaper holds the success text and is replaced by the failure text if setWallpaper
			// throws IOException; one dialog shows it either way.
			String wallpaper = "Successed";
			if (xiangkuangId[1] != 0) {
				try {
					setWallpaper(menutop.savexiangkuang(xiangkuangId[1], desbmp));
					if (menutop.bitmap != null
							&& !menutop.bitmap.isRecycled()) {
						menutop.bitmap.recycle();
					}
					menutop.setxiangkuang1(xiangkuangId[1], srcbmp);
				} catch (IOException e) {
					e.printStackTrace();
					wallpaper = "The wallpaper could not be set";
				}
			} else {
				try {
					setWallpaper(desbmp);
				} catch (IOException e) {
					e.printStackTrace();
					wallpaper = "The wallpaper could not be set";
				}
			}
			AlertDialog.Builder buildersave1 = new AlertDialog.Builder(this);
			buildersave1.setMessage(wallpaper);
			buildersave1.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			buildersave1.show();
			break;
		// The dialog reports later through colorChanged. The view gets this same Paint object now,
		// so the new color reaches it without another assignment.
		case COLOR_MENU_ID:
			new ColorPickerDialog(this, this, paint.getColor()).show();
			huituView v1 = (huituView) frameLayout.getChildAt(9);
			v1.paint = paint;
			return true;
		// Toggles by identity: if the current mask filter is anything but emboss, blur included,
		// emboss replaces it, and a second tap clears it. BLUR_MENU_ID works the same way with
		// blur.
		case EMBOSS_MENU_ID:
			if (paint.getMaskFilter() != emboss) {
				paint.setMaskFilter(emboss);
			} else {
				paint.setMaskFilter(null);
			}
			huituView v = (huituView) frameLayout.getChildAt(9);
			v.paint = paint;
			return true;
		case BLUR_MENU_ID:
			if (paint.getMaskFilter() != blur) {
				paint.setMaskFilter(blur);
			} else {
				paint.setMaskFilter(null);
			}
			huituView v3 = (huituView) frameLayout.getChildAt(9);
			v3.paint = paint;
			return true;
		case CLEAR_MENU_ID:
			// Reuses the v declared in the EMBOSS case, since all switch cases share one scope.
			v = (huituView) frameLayout.getChildAt(9);
			v.clear();
			return true;
		case HUANYUAN_HUABI_MENU_ID:
			// Each grid tap posts arg1 100 with the position in arg2; myHandler then dismisses
			// this dialog and writes the position into huabixiaoguo of the historypaint at index
			// 9.
			historypaint huabiv = (historypaint) frameLayout.getChildAt(9);

			huabixiaoguoDialog = new Dialog(this);
			huabixiaoguoDialog.setTitle("Select effects");
			GridView Gridview = new GridView(this);
			huabixiaoguoDialog.addContentView(Gridview,
					new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
			huabixiaoguoDialog.show();
			Gridview.setBackgroundColor(Color.WHITE);
			Gridview.setAdapter(new huabixiaoguo_adapter(this));
			Gridview.setNumColumns(3); // 设置有几列
			Gridview.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Message msg = new Message();
					msg.arg1 = 100;
					msg.arg2 = position;
					myHandler.sendMessage(msg);
				}

			});
			return true;
		case CLEAR_HUABI_MENU_ID:
			huabiv = (historypaint) frameLayout.getChildAt(9);
			huabiv.clear();
			return true;
		// Same pattern as the effects grid, with arg1 101 and huabiyangshi as the target field.
		case YANGSHI_HUABI_MENU_ID:
			huabiv = (historypaint) frameLayout.getChildAt(9);
			huabiyangshiDialog = new Dialog(this);
			huabiyangshiDialog.setTitle("Select effects");
			GridView Gridview1 = new GridView(this);
			huabiyangshiDialog.addContentView(Gridview1,
					new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
			huabiyangshiDialog.show();
			Gridview1.setBackgroundColor(Color.WHITE);
			Gridview1.setAdapter(new huabiyangshi_adapter(this));
			Gridview1.setNumColumns(3); // 设置有几列
			Gridview1.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Message msg = new Message();
					msg.arg1 = 101;
					msg.arg2 = position;
					myHandler.sendMessage(msg);
				}

			});
			return true;
		// Writes 10 into huabixiaoguo directly, with no dialog or message.
		case XIANGPI_HUABI_MENU_ID:
			huabiv = (historypaint) frameLayout.getChildAt(9);
			huabiv.huabixiaoguo = 10;
			return true;
		// Sets flag to 1 on the myView and redraws it; Back sets the same flag before rendering
		// that view.
		case YULAN_NUIQU_MENU_ID:
			myview = (myView) frameLayout.getChildAt(9);
			myview.flag = 1;
			myview.invalidate();
			return true;
		// Eight buttons in a vertical list. Each click writes the label's two numbers in order
		// into m and n (2x3 gives 2, then 3), sets flag 0 and isFirst 1, closes the dialog and
		// redraws the myView at index 9. The listeners are attached after show() and only run on a
		// later click.
		case YANGSHI_NUIQU_MENU_ID:
			nuiquyangshiDialog = new Dialog(this);
			LinearLayout dialogcontent = new LinearLayout(this);
			nuiquyangshiDialog.setContentView(dialogcontent);
			Button button1 = new Button(this);
			Button button2 = new Button(this);
			Button button3 = new Button(this);
			Button button4 = new Button(this);
			Button button5 = new Button(this);
			Button button6 = new Button(this);
			Button button7 = new Button(this);
			Button button8 = new Button(this);
			button1.setText("1x1");
			button2.setText("2x3");
			button3.setText("3x2");
			button4.setText("2x4");
			button5.setText("4x2");
			button6.setText("3x4");
			button7.setText("4x5");
			button8.setText("5x4");
			dialogcontent.setOrientation(LinearLayout.VERTICAL);
			dialogcontent.addView(button1, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			dialogcontent.addView(button2, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			dialogcontent.addView(button3, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			dialogcontent.addView(button4, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			dialogcontent.addView(button5, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			dialogcontent.addView(button6, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			dialogcontent.addView(button7, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			dialogcontent.addView(button8, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			nuiquyangshiDialog.show();
			button1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					myView myview = (myView) frameLayout.getChildAt(9);
					myview.m = 1;
					myview.n = 1;
					myview.flag = 0;
					myview.isFirst = 1;
					nuiquyangshiDialog.dismiss();
					myview.invalidate();
				}
			});
			button2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					myView myview = (myView) frameLayout.getChildAt(9);
					myview.m = 2;
					myview.n = 3;
					myview.flag = 0;
					myview.isFirst = 1;
					nuiquyangshiDialog.dismiss();
					myview.invalidate();
				}
			});
			button3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					myView myview = (myView) frameLayout.getChildAt(9);
					myview.m = 3;
					myview.n = 2;
					myview.flag = 0;
					myview.isFirst = 1;
					nuiquyangshiDialog.dismiss();
					myview.invalidate();
				}
			});
			button4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					myView myview = (myView) frameLayout.getChildAt(9);
					myview.m = 2;
					myview.n = 4;
					myview.flag = 0;
					myview.isFirst = 1;
					nuiquyangshiDialog.dismiss();
					myview.invalidate();
				}
			});
			button5.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					myView myview = (myView) frameLayout.getChildAt(9);
					myview.m = 4;
					myview.n = 2;
					myview.flag = 0;
					myview.isFirst = 1;
					nuiquyangshiDialog.dismiss();
					myview.invalidate();
				}
			});
			button6.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					myView myview = (myView) frameLayout.getChildAt(9);
					myview.m = 3;
					myview.n = 4;
					myview.flag = 0;
					myview.isFirst = 1;
					nuiquyangshiDialog.dismiss();
					myview.invalidate();
				}
			});
			button7.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					myView myview = (myView) frameLayout.getChildAt(9);
					myview.m = 4;
					myview.n = 5;
					myview.flag = 0;
					myview.isFirst = 1;
					nuiquyangshiDialog.dismiss();
					myview.invalidate();
				}
			});
			button8.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					myView myview = (myView) frameLayout.getChildAt(9);
					myview.m = 5;
					myview.n = 4;
					myview.flag = 0;
					myview.isFirst = 1;
					nuiquyangshiDialog.dismiss();
					myview.invalidate();
				}
			});
			return true;
		case HUIFU_NUIQU_MENU_ID:
			// Calls reset on the myView at index 9.
			myview = (myView) frameLayout.getChildAt(9);
			myview.reset();
			return true;
		}
		// Ids not matched above go to the framework.
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Always true, so the menu opens without the Activity implementation being consulted.
	 */
	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}

	/**
	 * Only a successful result for ACTIVITY_GET_IMAGE is handled; a cancelled pick leaves
	 * everything unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		if (resultCode == Activity.RESULT_OK
				&& requestCode == ACTIVITY_GET_IMAGE) {
			// Any exception in this block is dropped, e.g. a null data Intent or a Uri without a
			// DATA row. The picture is decoded first, so such a pick, or one that does not decode,
			// leaves the bitmaps, the bars and the menus as they were.
			try {
				Uri originalUri = data.getData();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at half width and height, a quarter of the pixels: a 3264x2448 file
				// gives 1632x1224 before lessenBitmap scales it to the screen.
				options.inSampleSize = 2;
				// A mutable decode is copied even where no scaling is needed, so that srcbmp and
				// desbmp below are two bitmaps of their own and changebmp can be recycled.
				options.inMutable = true;
				changebmp = BitmapFactory.decodeFile(
						getRealPathFromURI(originalUri), options);
				if (changebmp == null) {
					return;
				}

				// The four lists are looked up by id in the content view and hidden before menutop
				// is shown.
				ListView ListViewtop0 = findViewById(R.id.ListViewTop0);
				ListView ListViewtop1 = findViewById(R.id.ListViewTop1);
				ListView ListViewtop2 = findViewById(R.id.ListViewTop2);
				ListView ListViewtop3 = findViewById(R.id.ListViewTop3);
				ListViewtop0.setVisibility(View.GONE);
				ListViewtop1.setVisibility(View.GONE);
				ListViewtop2.setVisibility(View.GONE);
				ListViewtop3.setVisibility(View.GONE);
				menutop.setVisibility(View.VISIBLE);
				// Old bitmaps are recycled and xiangkuangId cleared before the new picture is
				// scaled. The old pixel memory is released first, and the new image starts without
				// the previous xiangkuang setting.
				if (srcbmp != null && !srcbmp.isRecycled()) {
					srcbmp.recycle();
				}
				if (desbmp != null && !desbmp.isRecycled()) {
					desbmp.recycle();
				}
				if (menutop.bitmap != null && !menutop.bitmap.isRecycled()) {
					menutop.bitmap.recycle();
				}
				xiangkuangId[0] = 0;
				xiangkuangId[1] = 0;
				System.gc();

				// Two lessenBitmap calls on the same decode give srcbmp and desbmp as separate
				// bitmaps of equal size.
				srcbmp = lessenBitmap(changebmp, outMetrics.widthPixels,
						outMetrics.heightPixels);

				desbmp = lessenBitmap(changebmp, outMetrics.widthPixels,
						outMetrics.heightPixels);

				srcimage.setImageBitmap(srcbmp);
				image.setImageBitmap(srcbmp);

				// Snapshot of srcbmp right after scaling, one int per pixel in row order, handed
				// on to menutop.
				srcpixels = new int[srcbmp.getWidth() * srcbmp.getHeight()];
				srcbmp.getPixels(srcpixels, 0, srcbmp.getWidth(), 0, 0,
						srcbmp.getWidth(), srcbmp.getHeight());

				if (!changebmp.isRecycled()) {
					changebmp.recycle();
				}
				changebmp = null;
				System.gc();

				// picturestyle[0] is 0 for exactly 320 wide by 480 high, 1 for 480 by 320, and 2
				// for any other size.
				if (srcbmp.getHeight() == 480 && srcbmp.getWidth() == 320) {
					picturestyle[0] = 0;
				} else if (srcbmp.getHeight() == 320
						&& srcbmp.getWidth() == 480) {
					picturestyle[0] = 1;
				} else {
					picturestyle[0] = 2;
				}
				// A taller-than-wide picture leaves the orientation to the user; square or wider
				// pictures lock landscape.
				if (srcbmp.getHeight() > srcbmp.getWidth()) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}

				// Every bar gets references to the same srcbmp, desbmp and xiangkuangId array, not
				// copies, so pixel edits and xiangkuangId writes by any one of them are seen by
				// all and by this activity. This must run after each pick, since the old bitmaps
				// were recycled above.
				menutop.bmp = srcbmp;
				menutop.desbmp = desbmp;
				menutop.xiangkuangId = xiangkuangId;
				menutop.picturestyle = picturestyle;
				menutop.srcpixels = srcpixels;
				menubuttom.bmp = srcbmp;
				menubuttom.desbmp = desbmp;
				menubuttom.xiangkuangId = xiangkuangId;
				baoguangbar.bmp = srcbmp;
				baoguangbar.desbmp = desbmp;
				baoguangbar.xiangkuangId = xiangkuangId;
				baoguang_duibidu.bmp = srcbmp;
				baoguang_duibidu.desbmp = desbmp;
				baoguang_duibidu.xiangkuangId = xiangkuangId;
				sewengbar.bmp = srcbmp;
				sewengbar.desbmp = desbmp;
				sewengbar.xiangkuangId = xiangkuangId;
				secaibar.bmp = srcbmp;
				secaibar.desbmp = desbmp;
				secaibar.xiangkuangId = xiangkuangId;
				baohedu.bmp = srcbmp;
				baohedu.desbmp = desbmp;
				baohedu.xiangkuangId = xiangkuangId;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reads the DATA column, the file path, of the first row for the Uri; managedQuery ties the
	 * cursor to the activity's lifecycle. An empty result makes getString throw, and
	 * onActivityResult's catch drops that.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Scales uniformly by the smaller of two factors, with sizes swapped when the source is wider
	 * than high. Example: a 1632x1224 source with a 480x800 screen gives w 1224 and h 1632,
	 * factors 0.392 and 0.490, scale 0.392, about 640x480. When both factors exceed 1 the result
	 * is larger than the source.
	 */
	private static Bitmap lessenBitmap(Bitmap src, int destWidth, int destHeigth) {
		if (src == null) {
			return null;
		}

		Bitmap bitmap = null;

		int w = src.getWidth();
		int h = src.getHeight();
		if (w > h) {
			w = src.getHeight();
			h = src.getWidth();
		}
		float scaleWidth = (float) destWidth / w;
		float scaleHeigth = (float) destHeigth / h;
		float scale = 1;
		if (scaleWidth < scaleHeigth) {
			scale = scaleWidth;
		} else {
			scale = scaleHeigth;
		}
		Matrix m = new Matrix();
		m.postScale(scale, scale);
		bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				m, true);

		return bitmap;
	}

	/**
	 * Request code used by both picker launches and checked in onActivityResult.
	 */
	public static final int ACTIVITY_GET_IMAGE = 2;

	/**
	 * Menu.FIRST is 1, so these ids run 11 to 14, 21 to 24 and 31 to 34, all clear of the plain
	 * ids 0, 1, 3 and 4.
	 */
	private final int COLOR_MENU_ID = Menu.FIRST + 10;
	private final int EMBOSS_MENU_ID = Menu.FIRST + 11;
	private final int BLUR_MENU_ID = Menu.FIRST + 12;
	private final int CLEAR_MENU_ID = Menu.FIRST + 13;

	private final int HUANYUAN_HUABI_MENU_ID = Menu.FIRST + 20;
	private final int CLEAR_HUABI_MENU_ID = Menu.FIRST + 21;
	private final int YANGSHI_HUABI_MENU_ID = Menu.FIRST + 22;
	private final int XIANGPI_HUABI_MENU_ID = Menu.FIRST + 23;

	private final int YULAN_NUIQU_MENU_ID = Menu.FIRST + 30;
	private final int YANGSHI_NUIQU_MENU_ID = Menu.FIRST + 31;
	private final int HUIFU_NUIQU_MENU_ID = Menu.FIRST + 32;
	private final int XIANGPI_NUIQU_MENU_ID = Menu.FIRST + 33;

	private GestureDetector gestureScanner;
	/**
	 * 0 means the next double tap shows plain srcbmp, 1 means it calls setxiangkuang1; only the
	 * double-tap listener changes it.
	 */
	public int gestureScanner_flag = 0;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		processLayout();
	}

	private void processLayout() {
	}

	/**
	 * Holds the raw decode only during onActivityResult, where it is recycled and nulled once
	 * srcbmp and desbmp exist.
	 */
	public Bitmap changebmp;
	/**
	 * srcbmp is what image shows; desbmp is what save, share and wallpaper write. Back writes the
	 * same pixels into both.
	 */
	public Bitmap srcbmp;
	public Bitmap desbmp;
	private Handler myHandler;

	/**
	 * Kept as fields so myHandler can dismiss them when a grid-item message arrives.
	 */
	public Dialog huabixiaoguoDialog;
	public Dialog huabiyangshiDialog;

	public Dialog nuiquyangshiDialog;

	private menuTop menutop;
	public int[] xiangkuangId;
	public int[] picturestyle;
	public int[] srcpixels;
	private menuButtom menubuttom;
	private baoguangBar baoguangbar;
	private baoguangbarduibidu baoguang_duibidu;
	private sewengBar sewengbar;
	private secaiBar secaibar;
	private baoheduBar baohedu;

	/**
	 * Back either folds the editor at index 9 into the picture, hides an open top list, or asks to
	 * exit; other keys go to the framework.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (frameLayout.getChildCount() == 10) {
				if (frameLayout.getChildAt(9).getClass().getName()
						.equals(huituView.class.getName())) {

					// Copies a block the size of srcbmp from the top left of bitmap1 into both
					// srcbmp and desbmp, so bitmap1 must be at least that wide and high. Then the
					// top menu returns, image is refreshed, bitmap1 is recycled and the view is
					// removed, leaving nine children again.
					huituView v = (huituView) frameLayout.getChildAt(9);
					int[] pixels = new int[srcbmp.getHeight()
							* srcbmp.getWidth()];
					v.bitmap1.getPixels(pixels, 0, srcbmp.getWidth(), 0, 0,
							srcbmp.getWidth(), srcbmp.getHeight());
					srcbmp.setPixels(pixels, 0, srcbmp.getWidth(), 0, 0,
							srcbmp.getWidth(), srcbmp.getHeight());
					desbmp.setPixels(pixels, 0, srcbmp.getWidth(), 0, 0,
							srcbmp.getWidth(), srcbmp.getHeight());
					menutop.show();
					if (xiangkuangId[1] != 0) {
						menutop.setxiangkuang1(xiangkuangId[1], srcbmp);
					} else {
						image.setImageBitmap(srcbmp);
					}
					v.bitmap1.recycle();
					frameLayout.removeView(v);
					pixels = null;
					System.gc();
				} else if (frameLayout.getChildAt(9).getClass().getName()
						.equals(historypaint.class.getName())) {

					// Same steps as the huituView branch, using historypaint's bitmap1.
					historypaint v = (historypaint) frameLayout.getChildAt(9);
					int[] pixels = new int[srcbmp.getHeight()
							* srcbmp.getWidth()];
					v.bitmap1.getPixels(pixels, 0, srcbmp.getWidth(), 0, 0,
							srcbmp.getWidth(), srcbmp.getHeight());
					srcbmp.setPixels(pixels, 0, srcbmp.getWidth(), 0, 0,
							srcbmp.getWidth(), srcbmp.getHeight());
					desbmp.setPixels(pixels, 0, srcbmp.getWidth(), 0, 0,
							srcbmp.getWidth(), srcbmp.getHeight());
					menutop.show();
					if (xiangkuangId[1] != 0) {
						menutop.setxiangkuang1(xiangkuangId[1], srcbmp);
					} else {
						image.setImageBitmap(srcbmp);
					}
					v.bitmap1.recycle();
					frameLayout.removeView(v);
					pixels = null;
					System.gc();
				} else if (frameLayout.getChildAt(9).getClass().getName()
						.equals(myView.class.getName())) {

					// The myView is drawn into a new ARGB_8888 bitmap of its own size with flag
					// set to 1, and the top-left block the size of srcbmp is copied into both
					// working bitmaps, so the view must be at least as large as srcbmp.
					myView v = (myView) frameLayout.getChildAt(9);
					Bitmap myViewbitmap = Bitmap.createBitmap(v.getWidth(),
							v.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(myViewbitmap);
					v.flag = 1;
					v.invalidate();
					v.draw(canvas);
					int[] pixels = new int[srcbmp.getHeight()
							* srcbmp.getWidth()];
					myViewbitmap.getPixels(pixels, 0, srcbmp.getWidth(), 0, 0,
							srcbmp.getWidth(), srcbmp.getHeight());
					srcbmp.setPixels(pixels, 0, srcbmp.getWidth(), 0, 0,
							srcbmp.getWidth(), srcbmp.getHeight());
					desbmp.setPixels(pixels, 0, srcbmp.getWidth(), 0, 0,
							srcbmp.getWidth(), srcbmp.getHeight());
					menutop.show();
					if (xiangkuangId[1] != 0) {
						menutop.setxiangkuang1(xiangkuangId[1], srcbmp);
					} else {
						image.setImageBitmap(srcbmp);
					}
					myViewbitmap.recycle();

					frameLayout.removeView(v);
					pixels = null;
					System.gc();
				} else if (frameLayout.getChildAt(9).getClass().getName()
						.equals(setbackground.class.getName())) {
					return super.onKeyDown(keyCode, event);
				}
			} else {
				// With nine children, Back first closes any of the four top lists that is open;
				// the exit dialog appears only when none was visible. The key is consumed either
				// way.
				ListView ListViewtop0 = findViewById(R.id.ListViewTop0);
				ListView ListViewtop1 = findViewById(R.id.ListViewTop1);
				ListView ListViewtop2 = findViewById(R.id.ListViewTop2);
				ListView ListViewtop3 = findViewById(R.id.ListViewTop3);
				int flag = 0;
				if (ListViewtop0.getVisibility() == View.VISIBLE) {
					ListViewtop0.setVisibility(View.GONE);
					flag = 1;
				}
				if (ListViewtop1.getVisibility() == View.VISIBLE) {
					ListViewtop1.setVisibility(View.GONE);
					flag = 1;
				}
				if (ListViewtop2.getVisibility() == View.VISIBLE) {
					ListViewtop2.setVisibility(View.GONE);
					flag = 1;
				}
				if (ListViewtop3.getVisibility() == View.VISIBLE) {
					ListViewtop3.setVisibility(View.GONE);
					flag = 1;
				}
				if (flag == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Tips");
					builder.setMessage("You sure you want to exit? ");
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					builder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							});
					builder.show();
				}
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Reached after every index-9 branch except setbackground, including a tenth child of some
		// other class, and the key counts as handled.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process once the activity is torn down.
		System.exit(0);
	}

	/**
	 * All touches on the activity go to the detector, which calls the double-tap listener; the
	 * listener methods below return false, so other gestures are reported as not handled.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return this.gestureScanner.onTouchEvent(event);
	}

	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	public void onLongPress(MotionEvent arg0) {
	}

	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	public void onShowPress(MotionEvent arg0) {

	}

	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	private DisplayMetrics outMetrics;

	private final static String APPLICATION_NAME = "MasterKits";
	/**
	 * Evaluated once when the class loads: the external storage root plus /MasterKits. Save, share
	 * and the scan broadcasts all use it.
	 */
	private static final String PATH = Environment.getExternalStorageDirectory()
			.toString() + "/" + APPLICATION_NAME;

	/**
	 * Writes a quality-100 JPEG named by createName into uiPictue on mounted external storage, or
	 * into a fixed internal path otherwise. Errors opening or writing the file are thrown to the
	 * caller as IOException; the result of createDir is not checked.
	 */
	public void save(Bitmap bmp) throws IOException {
		final String SDCARD_DIR = Environment.getExternalStorageDirectory()
				.toString() + "/uiPictue";
		String sDir = "";
		if (isHasSdcard()) {
			sDir = SDCARD_DIR;
		} else {
			sDir = "/data/data/com.zzy/uiPictue";
		}
		long dateTaken = System.currentTimeMillis();
		createDir(sDir);
		FileOutputStream fos = new FileOutputStream(sDir + "/"
				+ createName(dateTaken) + ".jpg");
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.close();
	}

	/** 图片名 */
	private static String createName(long dateTaken) {
		// Names are precise to the second, so two saves within the same second produce the same
		// name.
		return DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken).toString();
	}

	/** 保存图片 */

	@SuppressWarnings("unused")
	static public Uri addImageAsApplication(ContentResolver cr, Bitmap bitmap) {
		// The name is stored in picturename before the write, so it changes even when the save
		// then fails.
		long dateTaken = System.currentTimeMillis();
		String name = createName(dateTaken) + ".jpg";
		picturename = name;
		return addImageAsApplication(cr, name, dateTaken, PATH, name, bitmap,
				null);
	}

	/**
	 * Creates the directory when absent, writes source as a quality-100 JPEG, or jpegData when
	 * source is null, then adds a MediaStore row. Open or write errors return null. When the file
	 * already exists, createNewFile returns false, nothing is written, and the row is still
	 * inserted with the existing path.
	 */
	static public Uri addImageAsApplication(ContentResolver cr, String name,
			long dateTaken, String directory, String filename, Bitmap source,
			byte[] jpegData) {
		String filePath = directory + "/" + filename;
		OutputStream outputStream = null;

		try {
			File dir = new File(directory);
			if (dir.exists() == false) {
				dir.mkdirs();
			}
			File file = new File(directory, filename);
			if (file.createNewFile()) {
				outputStream = new FileOutputStream(file);
				if (source != null) {
					source.compress(CompressFormat.JPEG, 100, outputStream);
				} else {
					outputStream.write(jpegData);
				}
			}
		} catch (FileNotFoundException ex) {
			return null;
		} catch (IOException ex) {
			return null;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Throwable t) {
				}
			}
		}

		// 7 is only the initial capacity; five columns are set, with DATA holding the full file
		// path.
		ContentValues values = new ContentValues(7);
		values.put(Images.Media.TITLE, name);
		values.put(Images.Media.DISPLAY_NAME, filename);
		values.put(Images.Media.DATE_TAKEN, dateTaken);
		values.put(Images.Media.MIME_TYPE, MIME_TYPE_IMAGE_JPEG);
		values.put(Images.ImageColumns.DATA, filePath);
		// The Uri of the new row is returned; share sends it as the stream.
		return cr.insert(IMAGE_URI, values);
	}

	/** 存在否SD卡,存在返回true，否则false */
	public boolean isHasSdcard() {
		// True only for MEDIA_MOUNTED; read-only and every other state count as no card.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/** 创建文件夹 */
	public boolean createDir(String dirPath) {
		// mkdirs runs once if the path is missing; a path that is then a directory returns false,
		// and anything else returns the result of a second mkdirs.
		try {
			File file = new File(dirPath);
			if (!file.exists())
				file.mkdirs();
			if (file.isDirectory()) {
				return false;
			} else {
				return file.mkdirs();
			}
		} catch (Exception e) {
			return false;
		}
	}

	private int pingmuflag = 0;

	/**
	 * Listener for ColorPickerDialog; it changes the shared paint, which the huituView at index 9
	 * holds by reference after the color item is chosen.
	 */
	public void colorChanged(int color) {
		paint.setColor(color);
	}
}
