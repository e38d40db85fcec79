/*
 * Shows a seek bar that warms or cools an image, doing the per-pixel work on a background thread.
 * Moving the thumb only records the position. Touch start builds a UI-thread Handler and a worker
 * Runnable, and release opens a modal spinner and starts the Runnable on a new Thread. The worker
 * reads bmp, writes the recolored pixels into desbmp and posts it; the Handler shows it and then
 * signals progressHandler to close the spinner. bmp, desbmp and xiangkuangId are public and must
 * be set by the caller before the first drag.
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

public class sewengBar extends AbsoluteLayout {
	private FrameLayout frameLayout;
	private menuTop menutop=null;
	private static final FrameLayout.LayoutParams DEFAULT_PARAMS = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	private Context context;	
	private Handler mHandler;
	private Runnable runnable0;
	private Thread thread0;
    public ProgressDialog progressDialog = null;
    public int progressDialogflag=0;
    public Bitmap bmp,desbmp;
	protected static final int STOP = 0x10000;	
	private SeekBar sewengSeekBar;
	private AbsoluteLayout.LayoutParams seweng_params;
	private DisplayMetrics outMetrics;
	private Handler progressHandler;
	/**
	 * Latest thumb position, set on the UI thread and read by the worker thread for every pixel.
	 */
	private int progress0=0;
	public int[] xiangkuangId;
	protected sewengBar(Context context, FrameLayout frameLayout, DisplayMetrics outMetrics) {
		super(context);
		this.frameLayout=frameLayout;
		this.outMetrics=outMetrics;
        this.context=context;
		setLayoutParams(DEFAULT_PARAMS);	
		initButtons();
	}	
	
	
    //显示色温调整条
    public void show() {
        if (getVisibility() != View.VISIBLE) {
            fade(View.VISIBLE, 0.0f, 1.0f);
        }
    }
    //隐藏色温调整条
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            fade(View.GONE, 1.0f, 0.0f);
        }
    }

	
	private void initButtons() {		

		    Resources res = getResources();
	        Drawable progressdrawable = res.getDrawable(R.drawable.sewengbar_style);
	        Drawable thumbdrawable = res.getDrawable(R.drawable.thumb);
	       

	        sewengSeekBar = new SeekBar(context);
	        sewengSeekBar.setThumb(thumbdrawable);
	        // Positions span 0 to 101; at 50 every channel offset below is zero.
	        sewengSeekBar.setMax(100+1);
	        sewengSeekBar.setProgress(50);
	        sewengSeekBar.setProgressDrawable(progressdrawable);
	        seweng_params=new AbsoluteLayout.LayoutParams(
	        		AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0
	        		);
	        sewengSeekBar.setLayoutParams(seweng_params);           
            this.addView(sewengSeekBar);
		 
		sewengSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
					progress0=progress;
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			    // Made on the UI thread inside the touch callback, so it is bound to that Looper
			    // and may update views.
			    mHandler=new Handler(){
			    	public void handleMessage(Message msg){
						// A value of 0 at index 1 sends the result to the ImageView at child 1 of
						// frameLayout; otherwise the menuTop at child 2 receives it with that
						// value.
						if (xiangkuangId[1]==0) {
					    	ImageView img =(ImageView) frameLayout.getChildAt(1);
					    	img.setImageBitmap((Bitmap)msg.obj);
						} else{
							menutop=(menuTop)frameLayout.getChildAt(2);
					    	menutop.setxiangkuang(xiangkuangId[1],(Bitmap)msg.obj);
						}
	    		        Message msgdialog=new Message();
	    		        msgdialog.arg1=1;
	    		        progressHandler.sendMessage(msgdialog);
						runnable0=null;	    		        
	    		        thread0=null;
						System.gc();//提醒系统及时回收
			    	}
			    };
			    // Only prepared here; onStopTrackingTouch runs it, so the computation starts on
			    // release with the final position.
			    runnable0 = new Runnable(){
					public void run() {
													
						    	Bitmap firstBitmap = bmp;
								int col=firstBitmap.getWidth();
								int row=firstBitmap.getHeight();				
								final int pixelsNum=col*row;
								int[] pixels=new int[pixelsNum];
								// Fills one ARGB int per pixel in row order with stride col, so
								// the loop walks the image as a flat array.
								firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);
                                try {   
							        int r,g,b, nr,ng,nb;
							        for (int i=0;i<pixelsNum;i++){
										//下面三行代码将一个数字转变成RGB数字
								        r=pixels[i] >> 16 & 0xff;
								        g=pixels[i] >> 8 & 0xff;
								        b=pixels[i] & 0xff;	
								        nb=b;nr=r;ng=g;
								        // Below 50 the image cools: with d equal to 50 minus the
								        // position, blue gains d and red loses d times 1.5,
								        // truncated. Position 20 gives d = 30, so blue +30 and red
								        // -45; position 49 gives blue +1 and red -1.
								        if(progress0<50){
								        	nb=b+50-progress0;
								        	nr=r-(int)((50-progress0)*1.5);
								        }else{
								        	// From 50 up it warms: with d equal to the position
								        	// minus 50, red gains d, green gains d times 0.7 and
								        	// blue loses d times 0.5, each cast truncating.
								        	// Position 90 gives red +40, green +28, blue -20;
								        	// position 101 gives red +51, green +35, blue -25.
								        	nr=r+progress0-50;
								        	ng=g+(int)((progress0-50)*0.7);
								        	nb=b-(int)((progress0-50)*0.5);
								        }	
								        
							    		// Both bounds matter here because channels move both ways:
							    		// red 10 at position 20 becomes -35 and is stored as 0,
							    		// and blue 250 at position 0 becomes 300 and is stored as
							    		// 255.
							    		if(nr>255)nr=255;
							    		if(ng>255)ng=255;
							    		if(nb>255)nb=255;		    		
							    		if(nr<0)nr=0;
							    		if(ng<0)ng=0;
							    		if(nb<0)nb=0;
							    		// Alpha is forced to 255, so the output is fully opaque
							    		// whatever alpha bmp held.
							    		pixels[i] = (255 << 24) | (nr << 16) |		        
							        	            (ng << 8) | nb;
									}
							        Bitmap secondBitmap;
							        secondBitmap= desbmp;
			                        // desbmp must be mutable and at least col x row. On failure
			                        // the catch sends no result and only closes the dialog.
			                        secondBitmap.setPixels(pixels, 0, col, 0, 0, col, row);
			                		Message msg =new Message();
			                		msg.obj =secondBitmap;			            		
			                		mHandler.sendMessage(msg);
                                } catch (Exception  e) {
                                    e.printStackTrace();
                                    // obtainMessage(0, 1, 0) carries arg1 1, the one value
                                    // progressHandler acts on.
                                    progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
                                  
                                }							
							}				    
		    	};					    	
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
				// showProgressDialog has to run before the thread starts, because it creates
				// progressHandler, which the worker's catch and mHandler both send to.
				showProgressDialog(ProgressDialog.STYLE_SPINNER);
				thread0 = new Thread(runnable0);
          	    thread0.start(); 
			}
		});				
	}
		 /**
	     * Fade in or out current view
	     * 
	     * @param visibility
	     *            View.VISBLE or GONE
	     */
	private void fade(int visibility, float startAlpha, float endAlpha) {
	        // The 200 ms fade starts and the visibility changes immediately, not after the
	        // animation finishes.
	        AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
	        anim.setDuration(200);
	        startAnimation(anim);

	        setVisibility(visibility);
	}
		 /**
	     * Get a bitmap for drawable files
	     * 
	     * @param drawable
	     * @return
	     */
	public static Bitmap drawableToBitmap(Drawable drawable) {
	        // Renders the drawable at its intrinsic size, which must be positive for createBitmap
	        // to succeed; opaque drawables get RGB_565, all others ARGB_8888.
	        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable
	                .getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888  
	                : Bitmap.Config.RGB_565);
	        Canvas canvas = new Canvas(bitmap);
	        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	        drawable.draw(canvas);
	        return bitmap;
	}
	class ProgressDialogOverride extends ProgressDialog   
	   {   
	       public ProgressDialogOverride(Context context)   
	       {   
	           super(context);   
	       }   
	       @Override   
	       public boolean onKeyDown(int keyCode, KeyEvent event)   
	       {   
	           // Swallowing Back means the spinner stays until the arg1 1 message arrives.
	           if (keyCode == KeyEvent.KEYCODE_BACK)   
	           {   
	               //do nothing, just return   
	               return true;
	           }   
	           return super.onKeyDown(keyCode, event);   
	       }   
	   } 
	private void showProgressDialog(int i) {
        progressDialog = new ProgressDialogOverride(context);
        progressDialog.setIcon(R.drawable.wait);
        progressDialog.setTitle("Processing ...");
        progressDialog.setMessage("Please wait ...");
        progressDialog.setProgressStyle(i);
        progressDialog.show();
        // Recreated with every dialog on the UI thread and bound to it; it dismisses only when
        // arg1 equals 1.
        progressHandler=new Handler(){
        	public void handleMessage(Message msg){
        		if (msg.arg1==1) {
        			progressDialog.dismiss();
				}
        	}
        };
	}	
}
