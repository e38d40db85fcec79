package com.bravinix.photoeditor;

import android.content.Context;

/**
 * The bottom menu's two buttons: 0 OK (commit), 1 Cancel, the positions that menuButtom's
 * listener reads.
 */
public class image_adapter_buttom extends thumb_adapter {

	public image_adapter_buttom(Context c) {
		super(c, new Integer[] { R.drawable.yes, R.drawable.x }, 160, 48);
	}
}
