/*
 * A brightness panel: a SeekBar whose position becomes a signed offset that is added to each
 * colour channel of bmp. Touching the slider builds a UI-thread Handler and a worker Runnable.
 * Releasing it shows a spinner dialog and runs that Runnable on a new thread, which writes the
 * adjusted pixels into desbmp and posts the result. The Handler then shows it in the frame and
 * tells progressHandler to dismiss the dialog. Callers must set desbmp and xiangkuangId before the
 * slider is released.
 */
package com.bravinix.photoeditor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

public class baoguangBar extends AbsoluteLayout {

	public Bitmap bmp, desbmp;
	public int[] xiangkuangId;
	private Context context;
	private FrameLayout frameLayout;
	private SeekBar baoguang_liangduSeekBar;
	private DisplayMetrics outMetrics;
	private LayoutParams liangdu_params;
	/**
	 * Signed brightness offset, written on the UI thread by the listener and read by the worker
	 * thread.
	 */
	private int progress0;
	private Handler mHandler, progressHandler;
	private Thread thread0;
	private Runnable runnable0;
	private menuTop menutop;
	private static final FrameLayout.LayoutParams DEFAULT_PARAMS = new FrameLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	protected static final int STOP = 0x10000;
	private static final int MAX_PROGRESS = 100;
	public ProgressDialog progressDialog;
	public int progressDialogflag = 0;

	protected baoguangBar(Context context, FrameLayout frameLayout,
			DisplayMetrics outMetrics, Bitmap srcbmp) {
		super(context);
		this.frameLayout = frameLayout;
		this.outMetrics = outMetrics;
		this.context = context;
		bmp = srcbmp;
		setLayoutParams(DEFAULT_PARAMS);

		initButtons();
	}

	private void initButtons() {

		/**
		 * 亮度
		 */
		Resources res = getResources();
		Drawable progressdrawable = res.getDrawable(R.drawable.seekbar_style);
		Drawable thumbdrawable = res.getDrawable(R.drawable.thumb);
		baoguang_liangduSeekBar = new SeekBar(context);
		baoguang_liangduSeekBar.setThumb(thumbdrawable);
		// Range 0 to 351 with the start at 175 gives offsets from -175 to +176, with 0 at the
		// starting position.
		baoguang_liangduSeekBar.setMax(351);
		baoguang_liangduSeekBar.setProgress(175);
		baoguang_liangduSeekBar.setProgressDrawable(progressdrawable);
		liangdu_params = new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, 0, 0);

		baoguang_liangduSeekBar.setLayoutParams(liangdu_params);

		addView(baoguang_liangduSeekBar);
		baoguang_liangduSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Example: a slider position of 200 gives an offset of +25.
						progress0 = progress - 175;
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
						
						// Created on the UI thread, so handleMessage runs there. When
						// xiangkuangId[1] is 0, the result goes to the ImageView at frame child 1;
						// otherwise the menuTop at child 2 receives the frame id and the bitmap.
						mHandler = new Handler() {
							public void handleMessage(Message msg) {
								if (xiangkuangId[1] == 0) {

									ImageView img = (ImageView) frameLayout
											.getChildAt(1);
									img.setImageBitmap((Bitmap) msg.obj);

								} else {
									menutop = (menuTop) frameLayout
											.getChildAt(2);
									menutop.setxiangkuang(xiangkuangId[1],
											(Bitmap) msg.obj);
								}

								// arg1 of 1 is the value progressHandler checks before dismissing
								// the dialog.
								Message msgdialog = new Message();
								msgdialog.arg1 = 1;
								progressHandler.sendMessage(msgdialog);

								runnable0 = null;
								thread0 = null;
								System.gc();
							}
						};

						runnable0 = new Runnable() {
							public void run() {
								try {
									// Pixels are always read from bmp, so as long as desbmp is a
									// separate bitmap, two releases at +25 give +25, not +50.
									Bitmap firstBitmap = bmp;
									int col = firstBitmap.getWidth();
									int row = firstBitmap.getHeight();
									int pixelsNum = col * row;
									int[] pixels = new int[pixelsNum];
									firstBitmap.getPixels(pixels, 0, col, 0, 0,
											col, row);

									for (int i = 0; i < pixelsNum; i++) {

										int r = ((pixels[i] >> 16) & 0xFF) ;// HongSe
										int g = ((pixels[i] >> 8) & 0xFF) ;// LvSe
										int b = ((pixels[i]) & 0xFF) ;// LanSe

										// Example with an offset of +30: a red value of 240
										// becomes 270 and is clamped to 255. With an offset of
										// -30, a value of 10 becomes -20 and is clamped to 0.
										r += progress0;
										g += progress0;
										b += progress0;
										if (r > 255) {
											r = 255;
										}
										if (g > 255) {
											g = 255;
										}
										if (b > 255) {
											b = 255;
										}
										if (r < 0) {
											r = 0;
										}
										if (g < 0) {
											g = 0;
										}
										if (b < 0) {
											b = 0;
										}

										// Alpha is forced to 0xFF, so any transparency in the
										// source is lost.
										pixels[i] = Color.argb(0xFF, r, g, b);

									}

									Message msg = new Message();
									Bitmap secondBitmap = desbmp;
									// desbmp must be mutable and at least col by row in size, or
									// setPixels throws and the catch below runs.
									secondBitmap.setPixels(pixels, 0, col, 0,
											0, col, row);
									pixels = null;
									msg.obj = secondBitmap;
									mHandler.sendMessage(msg);

								} catch (Exception e) {
									e.printStackTrace();
									// obtainMessage(0, 1, 0) sets arg1 to 1, so the dialog is also
									// dismissed when processing fails.
									progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
								}
							}
						};

					}

					public void onStopTrackingTouch(SeekBar seekBar) {
						// The dialog is shown first because it creates progressHandler, which the
						// worker posts to when it finishes.
						showProgressDialog(ProgressDialog.STYLE_SPINNER);
						thread0 = new Thread(runnable0);
						thread0.start();

					}
				});
	}

	public void show() {
		if (getVisibility() != View.VISIBLE) {
			fade(View.VISIBLE, 0f, 1f);

		}
	}

	public void hide() {
		if (getVisibility() == View.VISIBLE) {
			fade(View.GONE, 1f, 0f);

		}
	}

	private void fade(int visibility, float startAlpha, float endAlpha) {
		AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);

		anim.setDuration(200);
		startAnimation(anim);
		setVisibility(visibility);
	}

	/**
	 * Each call builds a new dialog and replaces progressHandler, so only the latest dialog is
	 * dismissed.
	 */
	private void showProgressDialog(int style) {
		progressDialog = new ProgressDialogOverride(context);
		progressDialog.setIcon(R.drawable.wait);
		progressDialog.setTitle("Processing ...");
		progressDialog.setMessage("Please wait ...");
		progressDialog.setProgressStyle(style);
		progressDialog.show();
		progressHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.arg1 == 1) {
					progressDialog.dismiss();
				}
			}
		};
	}

	/**
	 * Swallows the back key so the dialog cannot be closed while processing runs; other keys get
	 * the default handling.
	 */
	class ProgressDialogOverride extends ProgressDialog {
		public ProgressDialogOverride(Context context) {
			super(context);
		}

		public boolean onKeyDown(int keyCode, KeyEvent msg) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return (true);
			}
			return (super.onKeyDown(keyCode, msg));
		}
	}

}
