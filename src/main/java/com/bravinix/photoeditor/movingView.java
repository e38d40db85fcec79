package com.bravinix.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bounces a bitmap around the view on a background thread. The first touch, or detaching the
 * view, stops it for good, because isRuning is never set back to true.
 */
public class movingView extends View implements Runnable {
	
	Bitmap bitmap;
	volatile boolean isRuning = true;
	int left = 0;
	int top = 0;
	int dx = 1;
	int dy = 1;		//偏移量
	// 必需实现的构造
	public movingView(Context context) {
		super(context);
		// 获取资源文件中的图片
		bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.avtivity1);

		// 开启一个线程进行动画渲染
		new Thread(this).start();

	}

	// 视图绘制的模板方法
	@Override
	protected void onDraw(Canvas canvas) {
		// 渲染左边
		canvas.drawBitmap(bitmap, left, top, null);

		super.onDraw(canvas);
	}

	// 必须实现的 用户交互的接口
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		isRuning = false;
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		isRuning = false;
		super.onDetachedFromWindow();
	}

	// 线程的run()方法
	public void run() {

		while (isRuning) {
			// 取得View的宽高 
			// 这里为实现往返路劲制定了可移动的区域
			// 先根据左或上进行偏移量的累加，在根据两个偏移量的坐标渲染动画效果
			dx = (left < 0 || left > getWidth() - bitmap.getWidth()) ? -dx : dx;
			dy = (top < 0 || top > getHeight() - bitmap.getHeight()) ? -dy : dy;
			left += dx;
			top += dy;

			// 交给视图进程的handler 更新主UI
			handler.post(new Runnable() {
				public void run() {
					// 交给view所在的进程重新绘制view，避免view的重绘线程与进程必须在同一个线程下
					invalidate();
				}
			});

			try {

				// A 10 ms step gives at most about 100 moves per second.
				Thread.sleep(10);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	// 当前视图线程中的handler
	Handler handler = new Handler();
}
