package com.bravinix.photoeditor;

import android.content.Context;

/**
 * The six brush styles that historypaint.huabiyangshi selects: round 5, 10, 25, then square 5,
 * 10, 25.
 */
public class huabiyangshi_adapter extends thumb_adapter {

	public huabiyangshi_adapter(Context c) {
		super(c, new Integer[] { R.drawable.yangshi0, R.drawable.yangshi1, R.drawable.yangshi2,
				R.drawable.yangshi5, R.drawable.yangshi6, R.drawable.yangshi7 }, 90, 70);
	}
}
