/*
 * Builds a contrast slider panel that, when the user lets go of the thumb, rescales every pixel of
 * bmp around mid-gray on a background thread. The result is written into desbmp and shown in the
 * parent FrameLayout. The seek listener turns the thumb position into a factor.
 * onStartTrackingTouch prepares a UI-thread Handler and the worker Runnable, and
 * onStopTrackingTouch opens a modal spinner and starts the worker. Both success and failure end by
 * dismissing the spinner, and bmp, desbmp and xiangkuangId must be set before the first drag.
 */
package com.bravinix.photoeditor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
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

public class baoguangbarduibidu extends AbsoluteLayout{
	private static final FrameLayout.LayoutParams DEFAULT_PARAMS = new FrameLayout.LayoutParams(
	        LayoutParams.FILL_PARENT, 
	        LayoutParams.FILL_PARENT);
	private SeekBar duibiduSeekBar;
	private AbsoluteLayout.LayoutParams duibidu_params;
	private FrameLayout frameLayout;//获取到大布局容器
	private DisplayMetrics outMetrics;
	private Context context;
	protected static final int STOP=65536;
	public ProgressDialog progressDialog = null;
	public int progressDialogflag = 0;
	/**
	 * Source read by the worker and target that receives the result; desbmp must be mutable and at
	 * least as large as bmp, or setPixels throws and the error path only closes the spinner.
	 */
	public Bitmap bmp,desbmp;
	/**
	 * Only index 1 is read: zero sends the result to the ImageView at child 1 of frameLayout, any
	 * other value goes to the menuTop at child 2.
	 */
	public int[] xiangkuangId;
	private Handler mHandler,progressHandler;
	private Thread thread0;
	private Runnable runnable0;
	private menuTop menutop;
	 /**
	  * Contrast factor written on the UI thread by onProgressChanged and read by the worker thread
	  * inside its pixel loop.
	  */
	 private double duibidu;
     private int progress0=0;
	protected baoguangbarduibidu(Context context,FrameLayout f,DisplayMetrics o) {
		super(context);
		frameLayout =f;
		outMetrics=o;
		this.context=context;
		setLayoutParams(DEFAULT_PARAMS);
		initButtons();
	}
	public void show() {
        if (getVisibility() != View.VISIBLE) fade(View.VISIBLE, 0.0f, 1.0f);
    }
    public void hide() {
        if (getVisibility() == View.VISIBLE) fade(View.GONE, 1.0f, 0.0f);
    }
    private void initButtons() {//定义对比度调节栏的子控件
    	Resources res = getResources();
        Drawable progressdrawable=res.getDrawable(R.drawable.seekbar_duibidu_style);
        Drawable thumbdrawable=res.getDrawable(R.drawable.thumb);
        duibiduSeekBar=new SeekBar(context);
        duibiduSeekBar.setThumb(thumbdrawable);
        // Range 0..19 with default 10. onProgressChanged shifts this by one, so the default gives
        // a factor of 10/(21-11) = 1, which leaves the image unchanged, and the far end 10/(21-20).
        duibiduSeekBar.setMax(19);
        duibiduSeekBar.setProgress(10);
        duibiduSeekBar.setProgressDrawable(progressdrawable);
        duibidu_params=new AbsoluteLayout.LayoutParams(
        		LayoutParams.FILL_PARENT,
        		LayoutParams.WRAP_CONTENT, 
        		0, 0);
        duibiduSeekBar.setLayoutParams(duibidu_params);
        addView(duibiduSeekBar);
        duibiduSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Shifts 0..19 to 1..20, so the lower half maps to 0.1..0.9 and 11..20 to 1.0..10.
				// Example: thumb at 4 gives 5/10 = 0.5, and thumb at 15 gives 10/(21-16) = 2.
				progress0=progress+1;
					if(progress0<10){
						duibidu=(double)progress0/10;
					}
					if(progress0>10){
						duibidu=(double)10/(21-progress0);
					}
					if(progress0==10){
						duibidu=1;
					}			
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Created here on the UI thread, so its messages run there and may touch views; it
				// is rebuilt on every drag start.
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
						// arg1 = 1 is the value progressHandler treats as dismiss; that handler
						// was created by showProgressDialog before the worker started.
						Message msgdialog=new Message();
						msgdialog.arg1=1;
						progressHandler.sendMessage(msgdialog);
					    // Drops the finished worker; the next drag start builds a fresh Runnable.
					    runnable0=null;thread0=null;System.gc(); 
					} 
				};	
				// Built at drag start but run only after the drag ends, so it uses duibidu as last
				// set by onProgressChanged.
				runnable0=new Runnable(){//运行线程

					@Override
					public void run() {
						 int R,G,B,col,row;
				     	   Bitmap bitmap =bmp;
				        col=bitmap.getWidth(); 
				        row=bitmap.getHeight(); 
				        int[] pixels = new int[col * row]; 
				        bitmap.getPixels(pixels, 0, col, 0, 0, col, row);
				         double duibidu0=duibidu;
				         // Offset that keeps mid-gray fixed, since 127*f + 127*(1-f) = 127. With f
				         // = 2 the offset is -127, so a channel of 200 becomes 273 and clamps to
				         // 255, and a channel of 50 becomes -27 and clamps to 0.
				         int duiluo=(int) (127*(1-duibidu0));
				        try{	
					        for(int y=0;y<col*row;++y) { 
					        	R=((pixels[y] >> 16) & 0xFF);
					        	G=((pixels[y] >>8) & 0xFF);
					        	B=(pixels[y]  & 0xFF);
					        	R=(int) (R*duibidu+duiluo);
					        	G=(int) (G*duibidu+duiluo);
					        	B=(int) (B*duibidu+duiluo);
					        	if(R>255){R=255;}if(G>255){G=255;}if(B>255){B=255;}
					        	if(R<0){R=0;}if(G<0){G=0;}if(B<0){B=0;}
					        	// Alpha is forced to 255, so source transparency is dropped.
					        	pixels[y]=(255 << 24)|(R<< 16)|(G<<8)| B;
					        }
					        // The result goes into desbmp, and bmp is not written here, so each
					        // drag recomputes from the same source.
					        bitmap=desbmp;
					        bitmap.setPixels(pixels, 0, col, 0, 0, col, row);//设置返回图片的像素
					        Message msg=new Message();
					        msg.obj=bitmap;
					        mHandler.sendMessage(msg);//发送消息，使用Handler对象进行传递
				        } catch (Exception e) { 
				            e.printStackTrace(); 
				            // obtainMessage(0, 1, 0) sets arg1 to 1, so a failure still closes the
				            // spinner and leaves the shown image unchanged.
				            progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				        }//try   
					}}; 
				}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {//拖动结束的时候进入处理线程
			    // The dialog and progressHandler must exist before the thread starts, because the
			    // worker's last message is posted to progressHandler.
			    showProgressDialog(ProgressDialog.STYLE_SPINNER);
				thread0=new Thread(runnable0);
				thread0.start();
			}});
		}
    //渐渐显示出动画
	private void fade(int visibility, float startAlpha, float endAlpha) {
        // Visibility is set right after the 200 ms animation starts, not when it ends.
        AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
        anim.setDuration(200);
        startAnimation(anim);
        setVisibility(visibility);
    }

    /**
     * Draws a drawable at its intrinsic size into a new bitmap, using RGB_565 only for opaque
     * drawables. A drawable with no intrinsic size reports -1, which createBitmap rejects.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                ((drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565));
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    /**
     * Spinner that ignores the Back key, so only the handler message closes it while the worker
     * runs.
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
	 * Each call creates a new dialog and a new progressHandler, and the handler dismisses
	 * whichever dialog the field holds when arg1 == 1 arrives.
	 */
	private void showProgressDialog(int style) {
    	progressDialog = new ProgressDialogOverride(context);
    	progressDialog.setIcon(R.drawable.wait);
		progressDialog.setTitle("Processing ...");
		progressDialog.setMessage("Please wait ...");
        progressDialog.setProgressStyle(style);
		progressDialog.show();
		progressHandler=new Handler(){
			@Override 
			public void handleMessage(Message msg) 
			{
				if(msg.arg1==1){progressDialog.dismiss();}
			}
		};
    }
}
