/*
 * Supplies a fixed list of 36 background thumbnail drawables to an AdapterView, showing each one
 * in an ImageView of 106 by 106 pixels. Both getItem and getItemId return the position itself, so
 * a caller maps a selection back to a background by index in mThumbIdsBackground0. getView reuses
 * a recycled ImageView when one is offered and always sets the drawable again.
 */
package com.bravinix.photoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class background_adapter0 extends BaseAdapter {

	private Context mContext;
	/**
	 * The order of this array defines the positions reported to the list, so inserting an entry
	 * shifts every later index.
	 */
	private Integer[] mThumbIdsBackground0 = { R.drawable.back_thum0,
			R.drawable.back_thum1, R.drawable.back_thum2, R.drawable.back_thum3,
			R.drawable.back_thum4, R.drawable.back_thum5, R.drawable.back_thum6,
			R.drawable.back_thum7, R.drawable.back_thum8, R.drawable.back_thum9,
			R.drawable.back_thum10, R.drawable.back_thum11,
			R.drawable.back_thum12, R.drawable.back_thum13,
			R.drawable.back_thum14, R.drawable.back_thum15,
			R.drawable.back_thum16, R.drawable.back_thum17,
			R.drawable.back_thum18, R.drawable.back_thum19,
			R.drawable.back_thum20, R.drawable.back_thum21,
			R.drawable.back_thum22, R.drawable.back_thum23,
			R.drawable.back_thum24, R.drawable.back_thum25,
			R.drawable.back_thum26, R.drawable.back_thum27,
			R.drawable.back_thum28, R.drawable.back_thum29,
			R.drawable.back_thum30, R.drawable.back_thum31,
			R.drawable.back_thum32, R.drawable.back_thum33,
			R.drawable.back_thum34, R.drawable.back_thum35 };

	public background_adapter0(Context c) {
		mContext = c;
	}

	public int getCount() {
		return mThumbIdsBackground0.length;
	}

	/**
	 * The position is returned rather than a resource id, so selection handlers receive an index
	 * into the array.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img;
		if (convertView == null) {
			img = new ImageView(mContext);
			// The size is given in raw pixels, not density-independent units, so thumbnails look
			// smaller on denser screens.
			img.setLayoutParams(new AbsListView.LayoutParams(106, 106));
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setPadding(1, 1, 1, 1);
		} else {
			img = (ImageView) convertView;
		}
		// The resource is set on every call because a recycled view may still show the thumbnail
		// of another position.
		img.setImageResource(mThumbIdsBackground0[position]);
		return img;
	}
}
