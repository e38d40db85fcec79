/*
 * Blends a background image under a source image, with one seek bar setting how strongly each
 * shows. The constructor draws a first blend at once and displays it, then creates the Handler
 * that shows later results. Touching the bar builds a worker Runnable, and releasing it opens a
 * modal spinner and runs the Runnable on a new Thread. The worker draws the blend, copies it into
 * desbmp and posts desbmp to the Handler, which displays it and asks progressHandler to close the
 * spinner.
 */
package com.bravinix.photoeditor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

public class setbackground extends AbsoluteLayout {
	private static final int MAX_PROGRESS = 100;
	private FrameLayout frameLayout;
	private menuTop menutop=null;
	private static final FrameLayout.LayoutParams DEFAULT_PARAMS = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	private Context context;		
	private Handler mHandler;
	private Runnable runnable0;
	private Thread thread0;
    public ProgressDialog progressDialog;
    public int progressDialogflag=0;
    public Bitmap bmp,desbmp,backBitmap;
	protected static final int STOP = 0x10000;	
	private SeekBar backgroundSeekBar0, backgroundSeekBar1;
	private AbsoluteLayout.LayoutParams background_params;
	private DisplayMetrics outMetrics;
	private Handler progressHandler;
	private int progress0=0;
	private int progress1=0;
	public int[] xiangkuangId;
	public int col,row,pixelsNum,colBack,rowBack;
	public Bitmap firstBitmap=null,secondBitmap=null,thirdBitmap=null;
	public int[] pixels = null;
	public Canvas canvasTemp = null;
	public Paint p = null;
	/**
	 * srcbmp and backBitmap must be non-null and xkid must have at least two entries, since
	 * initButtons reads their sizes and xkid[1] straight away.
	 */
	protected setbackground(Context context, FrameLayout frameLayout,Bitmap srcbmp,Bitmap desBitmap, Bitmap backBitmap,int[] xkid) {
		super(context);
		this.frameLayout=frameLayout;
        this.context=context;
        this.bmp=srcbmp;        
        this.backBitmap = backBitmap;
        this.desbmp=desBitmap;
        setLayoutParams(DEFAULT_PARAMS);
        firstBitmap = srcbmp;
        xiangkuangId=xkid;
        initButtons();
	}
	private void initButtons() {		

		    Resources res = getResources();
	        Drawable progressdrawable = res.getDrawable(R.drawable.seekback);
	        Drawable thumbdrawable = res.getDrawable(R.drawable.thumb);

	        backgroundSeekBar0 = new SeekBar(context);
	        backgroundSeekBar0.setThumb(thumbdrawable);
	        // Progress runs 0..255 and is the background's alpha, while the source gets 255 minus
	        // it. For example, 127 gives the background 127 and the source 128.
	        backgroundSeekBar0.setMax(255);
	        backgroundSeekBar0.setProgress(127);
	        backgroundSeekBar0.setProgressDrawable(progressdrawable);
	        background_params=new AbsoluteLayout.LayoutParams(
	        		AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0
	        		);
	        backgroundSeekBar0.setLayoutParams(background_params);           
            this.addView(backgroundSeekBar0);
            // The output always has the source's size; col, row and pixelsNum are fixed here and
            // reused by every later blend.
            col=firstBitmap.getWidth();
            row=firstBitmap.getHeight();
            colBack = backBitmap.getWidth();
            rowBack = backBitmap.getHeight();
            pixelsNum=col*row;            
            thirdBitmap = Bitmap.createBitmap(col, row, Bitmap.Config.ARGB_8888);
			canvasTemp = new Canvas(thirdBitmap);
			p = new Paint();		
			// This first preview draws both images at alpha 127, unlike later runs, where the two
			// alphas add up to 255.
			p.setAlpha(127);  
			// Images are drawn unscaled from the top-left corner, so a larger background is
			// cropped to the source's size, and where a smaller one does not reach only the source
			// is drawn.
			canvasTemp.drawBitmap(backBitmap, 0, 0, p);
			canvasTemp.drawBitmap(firstBitmap, 0, 0, p);

			// xiangkuangId[1] picks the target: 0 means the ImageView at child 1 of frameLayout,
			// any other value goes with the bitmap to the menuTop at child 2.
			if (xiangkuangId[1]==0) {
		    	ImageView img =(ImageView) frameLayout.getChildAt(1);
		    	img.setImageBitmap(thirdBitmap);
			} else{
				menutop=(menuTop)frameLayout.getChildAt(2);
		    	menutop.setxiangkuang(xiangkuangId[1],thirdBitmap);
			}
			canvasTemp = null;
			System.gc();//提醒系统及时回收

		    // Created in the constructor, so it runs on the thread that built this view; that
		    // thread needs a Looper, and the views are updated there.
		    mHandler=new Handler(){
		    	public void handleMessage(Message msg){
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
		backgroundSeekBar0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					progress0=progress;
			}
			public void onStartTrackingTouch(SeekBar seekBar) {

				    runnable0 = new Runnable(){
						public void run() {

	    		        	// Each run blends into a fresh transparent bitmap, so nothing from an
	    		        	// earlier position remains.
	    		        	thirdBitmap = Bitmap.createBitmap(col, row, Bitmap.Config.ARGB_8888);
	    		        	canvasTemp = new Canvas(thirdBitmap);
	    		        	pixels = new int[pixelsNum];
	    		        	// At position 0 the background contributes nothing and the output is
	    		        	// just the source; at 255 the source is drawn with alpha 0 and only
	    		        	// the background shows. The one Paint is reused, so only its alpha
	    		        	// changes between the two draws.
	    		        	p.setAlpha(progress0);
	    		        	canvasTemp.drawBitmap(backBitmap, 0, 0, p);
	    		        	System.out.println("fffff");
	    		        	p.setAlpha(255-progress0);
	    		        	canvasTemp.drawBitmap(firstBitmap, 0, 0, p);
	    		            // The blend is copied into an int array so desbmp can be filled with
	    		            // setPixels; desbmp must be mutable and at least col by row.
	    		            thirdBitmap.getPixels(pixels, 0, col, 0, 0, col, row);
	   		        	    System.out.println("ddddd");
	    		        	    
	                        secondBitmap= desbmp;
	                        secondBitmap.setPixels(pixels, 0, col, 0, 0, col, row);
	                        pixels = null;
	                        // The temporary bitmap is recycled only after its pixels are in
	                        // desbmp, which frees its memory without waiting for the collector.
	                        thirdBitmap.recycle();
	   		        	    System.out.println("asdsa");
	                		Message msg =new Message();
	                		msg.obj =secondBitmap;			            		
	                		mHandler.sendMessage(msg);
							}				    
			    	};	    	    
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
				System.out.println("222222");
				// The spinner is shown before the thread starts because showProgressDialog creates
				// progressHandler, which mHandler uses when the result arrives; runnable0 must
				// already exist from onStartTrackingTouch.
				showProgressDialog(ProgressDialog.STYLE_SPINNER);
				System.out.println("333333333");
				thread0 = new Thread(runnable0);
				System.out.println("444444444444");
          	    thread0.start();
          	  System.out.println("55555555");
			}
		});				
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
	           // Back is consumed so the spinner cannot be cancelled; only a message with arg1 of
	           // 1 closes it.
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
        // Made anew with each dialog on the UI thread, replacing the previous one; messages with
        // any other arg1 are ignored.
        progressHandler=new Handler(){
        	public void handleMessage(Message msg){
        		if (msg.arg1==1) {
        			progressDialog.dismiss();
				}
        	}
        };
	}
}
