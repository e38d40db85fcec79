/*
 * Builds a saturation slider panel that, when the user lets go of the thumb, blends each pixel of
 * bmp between its weighted gray level and its own color on a background thread. The result is
 * stored in desbmp and shown in the parent FrameLayout. The thumb position is kept in progress0.
 * onStartTrackingTouch prepares a UI-thread Handler and the worker Runnable, and
 * onStopTrackingTouch opens a spinner that Back cannot close and starts the worker. Success and
 * failure both end by dismissing the spinner, and desbmp and xiangkuangId must be set before the
 * first drag.
 */
package com.bravinix.photoeditor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

public class baoheduBar extends AbsoluteLayout{
	private static final FrameLayout.LayoutParams DEFAULT_PARAMS = new FrameLayout.LayoutParams(
	        LayoutParams.FILL_PARENT, 
	        LayoutParams.WRAP_CONTENT);
	private SeekBar baoheduSeekBar;
	private AbsoluteLayout.LayoutParams baohedu_params;
	private FrameLayout frameLayout;//获取到大布局容器
	private DisplayMetrics outMetrics;
	private Context context;
	protected static final int STOP=65536;
	public ProgressDialog progressDialog = null;
	public int progressDialogflag = 0;
	public Bitmap bmp,desbmp;
	/**
	 * Only index 1 is read: zero targets the ImageView at child 1, any other value the menuTop at
	 * child 2.
	 */
	public int[] xiangkuangId;
	private Handler mHandler,progressHandler;
	private Thread thread0;
	private Runnable runnable0;
	private menuTop menutop;
	private static final int MAX_PROGRESS=100;
    private int progress0=0;
	/**
	 * srcbmp becomes the source the worker reads; the target desbmp is assigned separately.
	 */
	protected baoheduBar(Context context,FrameLayout f,DisplayMetrics o,Bitmap srcbmp) {
		super(context);
		frameLayout =f;
		outMetrics=o;
		this.context=context;
		bmp=srcbmp;
		setLayoutParams(DEFAULT_PARAMS);
		initButtons();
	}
    private void initButtons() {//定义饱和度调节栏的子控件
    	Resources res = getResources();
        Drawable progressdrawable=res.getDrawable(R.drawable.seekbar_style);
        Drawable thumbdrawable=res.getDrawable(R.drawable.thumb);
        baoheduSeekBar=new SeekBar(context);
        baoheduSeekBar.setThumb(thumbdrawable);
        // The worker divides the position by 175, so the default 175 gives factor 1 and leaves
        // colors unchanged, while 351 gives about 2.006.
        baoheduSeekBar.setMax(351);
        baoheduSeekBar.setProgress(175);
        baoheduSeekBar.setProgressDrawable(progressdrawable);
        baohedu_params=new AbsoluteLayout.LayoutParams(
        		LayoutParams.FILL_PARENT,
        		LayoutParams.WRAP_CONTENT,
        		0,0);
        baoheduSeekBar.setLayoutParams(baohedu_params);
        addView(baoheduSeekBar);
        baoheduSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only stores the position; the worker turns it into a factor when it runs.
				progress0=progress;			
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Created on the UI thread at each drag start, so its handling may update views.
				mHandler=new Handler(){//定义Handler类，将耗时圈圈转动结束
					@Override 
					public void handleMessage(Message msg) 
					{ 
						if(xiangkuangId[1]==0){
							ImageView img=(ImageView)frameLayout.getChildAt(1);
							img.setImageBitmap((Bitmap)msg.obj);//使用消息对象传递bitmap对象
						}else{
							menutop=(menuTop)frameLayout.getChildAt(2);
							menutop.setxiangkuang(xiangkuangId[1],(Bitmap)msg.obj);
						}
						Message msgdialog=new Message();
						msgdialog.arg1=1;
						progressHandler.sendMessage(msgdialog);
					    // Drops the finished worker; the next drag start builds a new Runnable.
					    runnable0=null;thread0=null;System.gc(); 
					} 
				};	
				// Reads progress0 when it runs, after the drag ends, not when it is built.
				runnable0=new Runnable(){	
					@Override
					public void run() {
						 int R,G,B,col,row,numpix,cc;
				        try{	
				     	   Bitmap bitmappart =bmp;
				        col=bitmappart.getWidth(); 
				        row=bitmappart.getHeight(); 
				        numpix=col*row;
				        int[] pixels = new int[numpix]; 
					        bitmappart.getPixels(pixels, 0, col, 0, 0, col, row);
					        for(int y=0;y<col*row;++y) { 
					        	R=((pixels[y] >> 16) & 0xFF);
					        	G=((pixels[y] >>8) & 0xFF);
					        	B=(pixels[y]  & 0xFF);
					        	// Weighted gray level. Example: R=200, G=100, B=50 gives cc = 60 +
					        	// 60 + 5 = 125.
					        	cc=(int) (R*0.3+G*0.6+B*0.1);
					           // Positions below 20 snap to zero, giving pure gray. This writes
					           // the shared field from the worker thread.
					           if(progress0<20){progress0=0;}
					       	   // With the example pixel and factor 2, R becomes 125 + 150 = 275
					       	   // and clamps to 255, G becomes 75, and B becomes -25 and clamps to
					       	   // 0.
					       	   double baohedu=(double)progress0/175.0;
					       	   R=(int)(cc+((R-cc)*baohedu));
					       	   G=(int)(cc+((G-cc)*baohedu));
					       	   B=(int)(cc+((B-cc)*baohedu));
					        	if(R>255){R=255;}if(G>255){G=255;}if(B>255){B=255;}
					        	if(R<0){R=0;}if(G<0){G=0;}if(B<0){B=0;}
					        	// Alpha is forced to 255, dropping source transparency.
					        	pixels[y]=(255 << 24)|(R<< 16)|(G<<8)| B;
					        }
					        Message msg=new Message();
					        Bitmap bitmapnew=desbmp;
					        // Writing into desbmp leaves bmp untouched here, so each drag starts
					        // from the same source; an immutable or smaller desbmp throws into the
					        // catch below.
					        bitmapnew.setPixels(pixels, 0, col, 0, 0, col, row);
					        pixels=null;
					        msg.obj=bitmapnew;
					        mHandler.sendMessage(msg);
				        } catch (Exception e) { 
				            e.printStackTrace(); 
				            // arg1 of 1 makes progressHandler dismiss the spinner even on failure.
				            progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				        }
					}}; 
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {//拖动结束的时候进入处理线程
				// The spinner and progressHandler must exist before the thread starts, since the
				// worker posts to progressHandler.
				showProgressDialog(ProgressDialog.STYLE_SPINNER);
				thread0=new Thread(runnable0);
				thread0.start();
			}});
		}
	public void show() {//调用此方法菜单从透明渐变成可用的菜单
        if (getVisibility() != View.VISIBLE) fade(View.VISIBLE, 0.0f, 1.0f);
    }
    public void hide() {//调用此方法菜单从可用的菜单渐变成透明
        if (getVisibility() == View.VISIBLE) fade(View.GONE, 1.0f, 0.0f);
    }
	private void fade(int visibility, float startAlpha, float endAlpha) {//背景从透明到显示或者从显示到透明的动画类实现
        AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);//设置动画
        anim.setDuration(200);//设置动画时间没0.2s
        startAnimation(anim);
        setVisibility(visibility);
    }
    /**
     * Ignores Back so the user cannot close the spinner while the worker runs.
     */
    class ProgressDialogOverride extends ProgressDialog{

    	public ProgressDialogOverride(Context context) {
    		super(context);
    	}
    	@Override
    	public boolean onKeyDown(int keyCode, KeyEvent event) {
    		if(keyCode==KeyEvent.KEYCODE_BACK){return true;}
    		return super.onKeyDown(keyCode, event);
    	}
    	}
	/**
	 * Each call replaces both the dialog and progressHandler, and the handler dismisses the dialog
	 * the field holds when arg1 == 1 arrives.
	 */
	private void showProgressDialog(int style) {
    	progressDialog = new ProgressDialogOverride(context);
    	progressDialog.setIcon(R.drawable.wait);
		progressDialog.setTitle("Processing ...");
		progressDialog.setMessage("Please wait ...");
        progressDialog.setProgressStyle(style);
		progressDialog.show();
		progressHandler=new Handler(){//控制进度条显示的Handler
			@Override 
			public void handleMessage(Message msg) 
			{
				if(msg.arg1==1){progressDialog.dismiss();}
			}
		};
    }
}
