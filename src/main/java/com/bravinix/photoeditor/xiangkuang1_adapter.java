package com.bravinix.photoeditor;

import android.content.Context;

/**
 * Frame grid for a 480x320 picture. Position i shows the thumbnail of menuTop.mThumbIds1[i], the
 * order that mHandler's case 101 indexes.
 */
public class xiangkuang1_adapter extends thumb_adapter {

	public xiangkuang1_adapter(Context c) {
		super(c, new Integer[] { R.drawable.xk3_thum, R.drawable.xk101_thum,
				R.drawable.xk106_thum, R.drawable.xk110_thum, R.drawable.xk112_thum,
				R.drawable.xk118_thum, R.drawable.xk125_thum, R.drawable.xk135_thum,
				R.drawable.xk136_thum }, 106, 106);
	}
}
