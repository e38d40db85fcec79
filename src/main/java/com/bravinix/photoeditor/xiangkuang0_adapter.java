package com.bravinix.photoeditor;

import android.content.Context;

/**
 * Frame grid for a 320x480 picture. Position i shows the thumbnail of menuTop.mThumbIds0[i], the
 * order that mHandler's case 100 indexes.
 */
public class xiangkuang0_adapter extends thumb_adapter {

	public xiangkuang0_adapter(Context c) {
		super(c, new Integer[] { R.drawable.xk2_thum, R.drawable.xk7_thum,
				R.drawable.xk100_thum, R.drawable.xk102_thum, R.drawable.xk103_thum,
				R.drawable.xk107_thum, R.drawable.xk108_thum, R.drawable.xk109_thum,
				R.drawable.xk119_thum, R.drawable.xk123_thum, R.drawable.xk126_thum,
				R.drawable.xk128_thum, R.drawable.xk140_thum, R.drawable.xk143_thum },
				106, 106);
	}
}
