package com.bravinix.photoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The top menu's four buttons: 0 Adjust, 1 Effects, 2 Tools, 3 Frame, the positions that
 * menuTop's gridviewtop listener reads.
 */
public class image_adapter extends BaseAdapter {

	private Context mContext;
	private Integer[] mThumbIds = { R.drawable.menu0_17,
			R.drawable.menu0_18,
			R.drawable.menu0_19,
			R.drawable.menu0_20 };

	public image_adapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return mThumbIds.length;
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
			img.setLayoutParams(new AbsListView.LayoutParams(80, 48));
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setPadding(1, 1, 1, 1);
		} else {
			img = (ImageView) convertView;
		}
		img.setImageResource(mThumbIds[position]);
		return img;
	}
}
