/*
 * Builds a dialog whose content is one row of swatches: the caller's initial colour, then the
 * eight fixed colours. Tapping any swatch hands its colour to the listener and then dismisses the
 * dialog.
 */
package com.bravinix.photoeditor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Offers a row of colours, the initial one first. Choosing one reports it through
 * OnColorChangedListener.colorChanged and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private static final int[] COLORS = { Color.RED, Color.YELLOW, Color.GREEN,
			Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK, Color.WHITE };

	public ColorPickerDialog(Context context,
			final OnColorChangedListener listener, int initialColor) {
		super(context);
		setTitle("Pick a color");
		LinearLayout row = new LinearLayout(context);
		// Starting at -1 adds one extra slot for initialColor, so the row holds nine swatches with
		// the initial one leftmost.
		for (int i = -1; i < COLORS.length; i++) {
			final int color = i < 0 ? initialColor : COLORS[i];
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.colorChanged(color);
					dismiss();
				}
			});
			// Width 0 with weight 1 splits the row's width equally among the swatches, and 48 is
			// the height in pixels.
			row.addView(swatch, new LinearLayout.LayoutParams(0, 48, 1));
		}
		setContentView(row);
	}
}
