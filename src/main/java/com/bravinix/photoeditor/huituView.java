package com.bravinix.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * The Draw tool. bitmap1 is a mutable copy of the picture it is given; each finger stroke is drawn
 * into it with paint, which myActivity replaces with its own for Set the color, Emboss and Spray.
 * Back copies bitmap1 into the picture.
 */
public class huituView extends View {

	public Bitmap bitmap1;
	public Paint paint;
	public int Visibalflag = 0;
	private Bitmap bmp;
	private Canvas canvas;
	private Path path = new Path();

	public huituView(Context context, Bitmap bmp) {
		super(context);
		this.bmp = bmp;
		bitmap1 = bmp.copy(Bitmap.Config.ARGB_8888, true);
		canvas = new Canvas(bitmap1);
		// The same pen as myActivity's until it hands over its own.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setDither(true);
		paint.setColor(0xFFFF0000);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(6);
	}

	@Override
	protected void onDraw(Canvas c) {
		c.drawBitmap(bitmap1, 0, 0, null);
		// The stroke under way shows on top until the finger lifts.
		c.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.reset();
			path.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(event.getX(), event.getY());
			canvas.drawPath(path, paint);
			path.reset();
			break;
		}
		invalidate();
		return true;
	}

	/** Puts the picture back into bitmap1, dropping every stroke. */
	public void clear() {
		int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		bitmap1.setPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		path.reset();
		invalidate();
	}
}
