package com.bravinix.photoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The six brush effects that historypaint.huabixiaoguo selects: 0 original, 1 grey, 2 red, 3
 * green, 4 blue, 5 white.
 */
public class huabixiaoguo_adapter extends BaseAdapter {

	private Context mContext;
	private Integer[] mThumbIds = { R.drawable.huabi0,
			R.drawable.huabi1,
			R.drawable.huabi2,
			R.drawable.huabi3,
			R.drawable.huabi4,
			R.drawable.huabi5 };

	public huabixiaoguo_adapter(Context c) {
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
			img.setLayoutParams(new AbsListView.LayoutParams(90, 70));
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setPadding(1, 1, 1, 1);
		} else {
			img = (ImageView) convertView;
		}
		img.setImageResource(mThumbIds[position]);
		return img;
	}
}
