/*
 * Feeds an AdapterView one ImageView per resource id in the array passed in, each cell sized to
 * the given width and height, so subclasses supply only their array and cell size. getItem and
 * getItemId both return the position itself, so click handlers work with positions rather than
 * resource ids.
 */
package com.bravinix.photoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid of images in background_adapter0's form: position i shows mThumbIds[i] in a cell of the
 * given size, and getItem returns the position.
 */
public class thumb_adapter extends BaseAdapter {

	private Context mContext;
	private Integer[] mThumbIds;
	private int width, height;

	public thumb_adapter(Context c, Integer[] thumbIds, int width, int height) {
		mContext = c;
		mThumbIds = thumbIds;
		this.width = width;
		this.height = height;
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
		// Size, scaling and padding are set only on a new view; a recycled one keeps them and just
		// gets its image replaced.
		if (convertView == null) {
			img = new ImageView(mContext);
			img.setLayoutParams(new AbsListView.LayoutParams(width, height));
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setPadding(1, 1, 1, 1);
		} else {
			img = (ImageView) convertView;
		}
		img.setImageResource(mThumbIds[position]);
		return img;
	}
}
