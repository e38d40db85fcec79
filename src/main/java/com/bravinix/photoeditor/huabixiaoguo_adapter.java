package com.bravinix.photoeditor;

import android.content.Context;

/**
 * The six brush effects that historypaint.huabixiaoguo selects: 0 original, 1 grey, 2 red, 3
 * green, 4 blue, 5 white.
 */
public class huabixiaoguo_adapter extends thumb_adapter {

	public huabixiaoguo_adapter(Context c) {
		super(c, new Integer[] { R.drawable.huabi0, R.drawable.huabi1, R.drawable.huabi2,
				R.drawable.huabi3, R.drawable.huabi4, R.drawable.huabi5 }, 90, 70);
	}
}
