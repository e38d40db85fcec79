package com.bravinix.photoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Frame grid for a 320x480 picture. Position i shows the thumbnail of menuTop.mThumbIds0[i], the
 * order that mHandler's case 100 indexes.
 */
public class xiangkuang0_adapter extends BaseAdapter {

	private Context mContext;
	private Integer[] mThumbIds0 = { R.drawable.xk2_thum,
			R.drawable.xk7_thum,
			R.drawable.xk100_thum,
			R.drawable.xk102_thum,
			R.drawable.xk103_thum,
			R.drawable.xk107_thum,
			R.drawable.xk108_thum,
			R.drawable.xk109_thum,
			R.drawable.xk119_thum,
			R.drawable.xk123_thum,
			R.drawable.xk126_thum,
			R.drawable.xk128_thum,
			R.drawable.xk140_thum,
			R.drawable.xk143_thum };

	public xiangkuang0_adapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return mThumbIds0.length;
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
		img.setImageResource(mThumbIds0[position]);
		return img;
	}
}
