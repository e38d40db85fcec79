/*
 * Supplies nine background thumbnail drawables to an AdapterView, following the same pattern as
 * background_adapter0. Each thumbnail is shown in a reused or newly built 106 by 106 pixel
 * ImageView, and both the item and its id are the position index.
 */
package com.bravinix.photoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class background_adapter1 extends BaseAdapter {

	private Context mContext;
	/**
	 * The trailing comma before the closing brace adds no element, so the list holds nine ids.
	 */
	private Integer[] mThumbIdsBackground1 = { R.drawable.back_thum50,
			R.drawable.back_thum51, R.drawable.back_thum52,
			R.drawable.back_thum53, R.drawable.back_thum54,
			R.drawable.back_thum55, R.drawable.back_thum56,
			R.drawable.back_thum57, R.drawable.back_thum58, };

	public background_adapter1(Context c) {
		mContext = c;
	}

	public int getCount() {
		return mThumbIdsBackground1.length;
	}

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
			img.setLayoutParams(new AbsListView.LayoutParams(106, 106));
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setPadding(1, 1, 1, 1);
		} else {
			img = (ImageView) convertView;
		}
		// The image is set even on a recycled view, which may still show an earlier thumbnail.
		img.setImageResource(mThumbIdsBackground1[position]);
		return img;
	}
}
