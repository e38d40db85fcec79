/*
 * A vertical LinearLayout that fills its parent frame and holds a single myView as its only child.
 * The constructor stores the context, frame and display metrics before calling initButtons,
 * because initButtons reads outMetrics to size that child.
 */
package com.bravinix.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Canvas0 extends LinearLayout {

	public ImageView img;
	public Bitmap bmp, desbmp;
	public int[] xiangkuangId, picturestyle;
	private Context context;
	private FrameLayout frameLayout;
	private myView myview;
	private menuTop menutop;
	private DisplayMetrics outMetrics;
	private static final FrameLayout.LayoutParams DEFAULT_PARAMS = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);

	protected Canvas0(Context context, FrameLayout frameLayout,
			DisplayMetrics outMetrics) {

		super(context);
		this.context = context;
		setLayoutParams(DEFAULT_PARAMS);
		this.frameLayout = frameLayout;
		// outMetrics must be assigned before initButtons runs, since the child's height is derived
		// from it.
		this.outMetrics = outMetrics;

		setOrientation(LinearLayout.VERTICAL);

		initButtons();
	}

	private void initButtons() {

		// No picture is handed in yet, so the view starts without one.
		myview = new myView(context, (AttributeSet) null);
		// The child takes the full width and the screen height minus 75 pixels; on an
		// 800-pixel-tall screen that gives 725 pixels.
		myview.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, outMetrics.heightPixels - 75));//留出显示菜单的高度
		addView(myview);
	}

}
