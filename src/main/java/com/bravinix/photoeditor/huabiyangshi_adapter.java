package com.bravinix.photoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The six brush styles that historypaint.huabiyangshi selects: round 5, 10, 25, then square 5,
 * 10, 25.
 */
public class huabiyangshi_adapter extends BaseAdapter {

	private Context mContext;
	private Integer[] mThumbIds = { R.drawable.yangshi0,
			R.drawable.yangshi1,
			R.drawable.yangshi2,
			R.drawable.yangshi5,
			R.drawable.yangshi6,
			R.drawable.yangshi7 };

	public huabiyangshi_adapter(Context c) {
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
