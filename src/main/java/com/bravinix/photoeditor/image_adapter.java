package com.bravinix.photoeditor;

import android.content.Context;

/**
 * The top menu's four buttons: 0 Adjust, 1 Effects, 2 Tools, 3 Frame, the positions that
 * menuTop's gridviewtop listener reads.
 */
public class image_adapter extends thumb_adapter {

	public image_adapter(Context c) {
		super(c, new Integer[] { R.drawable.menu0_17, R.drawable.menu0_18, R.drawable.menu0_19,
				R.drawable.menu0_20 }, 80, 48);
	}
}
