package com.bravinix.photoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The bottom menu's two buttons: 0 OK (commit), 1 Cancel, the positions that menuButtom's
 * listener reads.
 */
public class image_adapter_buttom extends BaseAdapter {

	private Context mContext;
	private Integer[] mThumbIds = { R.drawable.yes,
			R.drawable.x };

	public image_adapter_buttom(Context c) {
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
			img.setLayoutParams(new AbsListView.LayoutParams(160, 48));
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setPadding(1, 1, 1, 1);
		} else {
			img = (ImageView) convertView;
		}
		img.setImageResource(mThumbIds[position]);
		return img;
	}
}
