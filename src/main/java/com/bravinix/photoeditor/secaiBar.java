/*
 * Shows one seek bar that tints an image toward green or red, doing the per-pixel work on a
 * background thread. Dragging only records the position. Touching the bar builds a UI-thread
 * Handler and a worker Runnable. Releasing it opens a modal spinner and runs that Runnable on a
 * new Thread, which rewrites bmp into desbmp and posts it; the Handler shows it and tells
 * progressHandler to close the spinner. bmp, desbmp and xiangkuangId are public fields that the
 * worker and Handler read directly, so the caller must set them before the first drag.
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

public class secaiBar extends AbsoluteLayout {
	private FrameLayout frameLayout;
	private menuTop menutop=null;
	private static final FrameLayout.LayoutParams DEFAULT_PARAMS = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	private Context context;	
	private Handler mHandler;
	private Runnable runnable0;
	private Thread thread0;
    public ProgressDialog progressDialog = null;
    public int progressDialogflag=0;
    /**
     * Source and target of the tint: each run reads bmp again, so repeated drags never stack, and
     * overwrites desbmp, which is the bitmap then displayed.
     */
    public Bitmap bmp,desbmp;
	private SeekBar secaiSeekBar;
	private AbsoluteLayout.LayoutParams secai_params;
	private DisplayMetrics outMetrics;
	private Handler progressHandler;
	private int progress0=0;
	public int[] xiangkuangId;
	protected secaiBar(Context context, FrameLayout frameLayout, DisplayMetrics outMetrics) {
		super(context);
		this.frameLayout=frameLayout;
		this.outMetrics=outMetrics;
        this.context=context;
		setLayoutParams(DEFAULT_PARAMS);	
		initButtons();
	}	
	
	
    //显示色彩调整条
    public void show() {
        if (getVisibility() != View.VISIBLE) {
            fade(View.VISIBLE, 0.0f, 1.0f);
        }
    }
    //隐藏色彩调整条
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            fade(View.GONE, 1.0f, 0.0f);
        }
    }

	
	private void initButtons() {		

		    Resources res = getResources();
	        Drawable progressdrawable = res.getDrawable(R.drawable.secaibar_style);
	        Drawable thumbdrawable = res.getDrawable(R.drawable.thumb);
	       

	        secaiSeekBar = new SeekBar(context);
	        secaiSeekBar.setThumb(thumbdrawable);
	        // Positions run from 0 to 101, and at 50 the formula below leaves every pixel as it
	        // was.
	        secaiSeekBar.setMax(100+1);
	        secaiSeekBar.setProgress(50);
	        secaiSeekBar.setProgressDrawable(progressdrawable);
	        secai_params=new AbsoluteLayout.LayoutParams(
	        		AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0
	        		);
	        secaiSeekBar.setLayoutParams(secai_params);           
            this.addView(secaiSeekBar);
		 
		secaiSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
					progress0=progress;
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			    // Built on the UI thread, so it is bound to that thread's Looper and handleMessage
			    // can update views with the bitmap the worker sends.
			    mHandler=new Handler(){
			    	public void handleMessage(Message msg){
						// Index 1 selects the display target: 0 puts the result in the ImageView
						// at child 1 of frameLayout, any other value hands it with that value to
						// the menuTop at child 2.
						if (xiangkuangId[1]==0) {
					    	ImageView img =(ImageView) frameLayout.getChildAt(1);
					    	img.setImageBitmap((Bitmap)msg.obj);
						} else{
							menutop=(menuTop)frameLayout.getChildAt(2);
					    	menutop.setxiangkuang(xiangkuangId[1],(Bitmap)msg.obj);
						}
	    		        // A message with arg1 of 1 is the only one progressHandler acts on, so the
	    		        // spinner closes right after the image is shown.
	    		        Message msgdialog=new Message();
	    		        msgdialog.arg1=1;
	    		        progressHandler.sendMessage(msgdialog);
						runnable0=null;	    		        
	    		        thread0=null;
						System.gc();//提醒系统及时回收
			    	}
			    };
			    // Created at touch start but run only from onStopTrackingTouch, so progress0
			    // already holds the released position when the loop begins.
			    runnable0 = new Runnable(){
					public void run() {
						    	Bitmap firstBitmap = bmp;
								int col=firstBitmap.getWidth();
								int row=firstBitmap.getHeight();				
								final int pixelsNum=col*row;
								int[] pixels=new int[pixelsNum];
								// Copies the image into one ARGB int per pixel, row after row with
								// a stride of col, so the loop can treat it as a flat array.
								firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);
                                try {   
							        int r,g,b, nr,ng,nb;
							        for (int i=0;i<pixelsNum;i++){
										//下面三行代码将一个数字转变成RGB数字
								        r=pixels[i] >> 16 & 0xff;
								        g=pixels[i] >> 8 & 0xff;
								        b=pixels[i] & 0xff;	
								        nb=b;nr=r;ng=g;
								        // Below 50 only green rises, by 50 minus the position;
								        // from 50 up only red rises. Position 30 adds 20 to green,
								        // 80 adds 30 to red, and 101 adds 51 to red.
								        if(progress0<50){
								        	ng=g+50-progress0;
								        }else{
								        	nr=r+progress0-50;
								        }	
								        
							    		// The raised channel can pass 255, and the clamp caps it:
							    		// red 240 at position 80 gives 270, stored as 255.
							    		if(nr>255)nr=255;
							    		if(ng>255)ng=255;
							    		if(nb>255)nb=255;		    		
							    		if(nr<0)nr=0;
							    		if(ng<0)ng=0;
							    		if(nb<0)nb=0;
							    		pixels[i] = (255 << 24) | (nr << 16) |		        
							        	            (ng << 8) | nb;
									}
							        Bitmap secondBitmap;
							        secondBitmap= desbmp;
			                        // desbmp must be mutable and at least col x row, or setPixels
			                        // throws. Then the catch sends no result and only closes the
			                        // dialog.
			                        secondBitmap.setPixels(pixels, 0, col, 0, 0, col, row);
			                		Message msg =new Message();
			                		msg.obj =secondBitmap;			            		
			                		mHandler.sendMessage(msg);
                                } catch (Exception  e) {
                                    e.printStackTrace();
                                    // obtainMessage(0, 1, 0) sets arg1 to 1, which is what makes
                                    // progressHandler treat it as the closing signal.
                                    progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
                                  
                                }
							}				    
		    	};					    	
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The dialog must come first, because showProgressDialog creates progressHandler,
				// which the worker and mHandler both send to once the thread runs.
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
	        // Uses the drawable's intrinsic size, which must be positive for createBitmap to
	        // succeed; an opaque drawable gets RGB_565, any other gets ARGB_8888.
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
	           // Consuming Back keeps the spinner up until the arg1 1 message arrives; other keys
	           // keep their usual handling.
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
        // A new Handler is made for each dialog on the UI thread, and it ignores any message whose
        // arg1 is not 1.
        progressHandler=new Handler(){
        	public void handleMessage(Message msg){
        		if (msg.arg1==1) {
        			progressDialog.dismiss();
				}
        	}
        };
	}	
}
