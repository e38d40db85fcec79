package com.bravinix.photoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Frame grid for a 480x320 picture. Position i shows the thumbnail of menuTop.mThumbIds1[i], the
 * order that mHandler's case 101 indexes.
 */
public class xiangkuang1_adapter extends BaseAdapter {

	private Context mContext;
	private Integer[] mThumbIds1 = { R.drawable.xk3_thum,
			R.drawable.xk101_thum,
			R.drawable.xk106_thum,
			R.drawable.xk110_thum,
			R.drawable.xk112_thum,
			R.drawable.xk118_thum,
			R.drawable.xk125_thum,
			R.drawable.xk135_thum,
			R.drawable.xk136_thum };

	public xiangkuang1_adapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return mThumbIds1.length;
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
		img.setImageResource(mThumbIds1[position]);
		return img;
	}
}
