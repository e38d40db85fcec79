/*
 * Lets the user paint pixel effects onto a working copy of a picture by touch. The constructor
 * keeps the source bitmap and a pixel array, and loadBitmap makes bitmap1, a mutable copy of
 * bitmap2, which every draw shows through matrix m and paint p. onTouchEvent appends each touch
 * point to xs and ys and invalidates. onDraw then picks a pixel routine from huabixiaoguo (the
 * effect) and huabiyangshi (shape and size) and applies it around the latest point, so pixels
 * change during drawing. clear() copies bitmap2 back over bitmap1 and uses effect value 100 for
 * one draw before restoring the saved effect.
 */
package com.bravinix.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

//画笔的类，记录触摸事件然后调用相关函数改变bitmap1然后draw就可以了
public class historypaint extends View {
	 /**
	  * Working image: every pixel routine writes into it and onDraw shows it.
	  */
	 public  Bitmap bitmap1=null;
     /**
      * Unedited source picture, read by effects 2, 3, 4, the eraser (10) and clear().
      */
     public  Bitmap bitmap2=null;
     public  Bitmap bitmap22=null;
     public  Bitmap bitmap3=null;
     /**
      * Size of the last brush applied, kept so onDraw can outline the eraser with the same radius.
      */
     public  int n;
     public int dtawpixels[];
     /**
      * Touch history that grows with every touch event; onDraw reads only its last entry.
      */
     private Vector<Float> xs = new Vector<Float>();
 	private Vector<Float> ys = new Vector<Float>();
 	public  int Visibalflag=0;
 	public Canvas canvas=null;
 	/**
 	 * huabixiaoguo selects the effect (0 to 5, 10 for the eraser, 100 set by clear), and
 	 * huabiyangshi indexes huabiyangshiv.
 	 */
 	public  int x,y,huabixiaoguo=0,huabiyangshi=2;
 	// The effect chosen before clear(), which the next onDraw takes back.
 	private int huabixiaoguo0=0;
 	/**
 	 * Indexes 0 to 2 give a circle radius of 5, 10 or 25, and indexes 3 to 5 give a square
 	 * half-width of 5, 10 or 25. The default index 2 is therefore a circle of radius 25.
 	 */
 	public  Integer huabiyangshiv[]={5,10,25,5,10,25};
 	public  Matrix m;
 	public  Paint p;
 	/**
 	 * Read row-major at j*width+i using bitmap1's width, so it must hold at least width*height
 	 * entries laid out like the picture.
 	 */
 	public int srcpixels[];
 	/**
 	 * bitmap2 must be assigned before loadBitmap runs, because loadBitmap sizes and fills bitmap1
 	 * from it.
 	 */
 	public historypaint(Context context,Bitmap srcbitmap,int[] pixels) {
		super(context);
		bitmap2=srcbitmap;
		m=new Matrix();
		p=new Paint();
		srcpixels=pixels;
		loadBitmap();
		
	}
	public void loadBitmap() 
    {    	 
    	  // Frees the previous working copy's pixel memory before a new one replaces it.
    	  if(bitmap1 != null) { 
              if(!bitmap1.isRecycled()) 
            	  bitmap1.recycle(); 
   } 
    	  // setPixel only works on a mutable bitmap, so a new ARGB_8888 bitmap is created and
    	  // bitmap2 is drawn into it as the starting copy.
    	  bitmap1=Bitmap.createBitmap(bitmap2.getWidth(),bitmap2.getHeight(),Bitmap.Config.ARGB_8888);  
    	  canvas= new Canvas(bitmap1);  
    	  canvas.drawBitmap(bitmap2,0,0,null);
    	  dtawpixels=new int[400];
    }
	@Override
	protected void onDraw(Canvas canvas) {
		int k=0;
		// Before the first touch there is no point to paint, so only the picture is shown.
		if(xs.isEmpty()&&huabixiaoguo!=100){
			canvas.drawBitmap(bitmap1, m, p);
		}
		else if(huabixiaoguo==0){
			// k becomes the index of the newest point; with only one point recorded it stays 0.
			if(xs.size()>1){k=xs.size()-1;}
			if(huabiyangshi<3){
			// With the round brush in effect 0, a first lone point (k of 0) is not painted; only
			// later points are.
			if(k!=0)
			this.setroundpixels(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
		    canvas.drawBitmap(bitmap1, m, p);
		  
			}
			
			else if(huabiyangshi>=3){
		   this.setrectpixels(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
		   canvas.drawBitmap(bitmap1, m, p);}
		}
		else if(huabixiaoguo==1){
			if(xs.size()>1){k=xs.size()-1;}
			if(huabiyangshi<3){
			this.setroundpixels1(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
		    canvas.drawBitmap(bitmap1, m, p);}
			else if(huabiyangshi>=3){
				this.setrectpixels1(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
			    canvas.drawBitmap(bitmap1, m, p);}
			}
		else if(huabixiaoguo==2){
			if(xs.size()>1){k=xs.size()-1;}
			if(huabiyangshi<3){
			this.setroundpixels2(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
			canvas.drawBitmap(bitmap1, m, p);}
			else if(huabiyangshi>=3){
				this.setrectpixels2(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
			    canvas.drawBitmap(bitmap1, m, p);}
		}
		else if(huabixiaoguo==3){
			if(xs.size()>1){k=xs.size()-1;}
			if(huabiyangshi<3){
			this.setroundpixels3(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
			canvas.drawBitmap(bitmap1, m, p);
			}
			else if(huabiyangshi>=3){
				this.setrectpixels3(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
			    canvas.drawBitmap(bitmap1, m, p);}
		
		}
		else if(huabixiaoguo==4){
			if(xs.size()>1){k=xs.size()-1;}
			if(huabiyangshi<3){
			this.setroundpixels4(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
			canvas.drawBitmap(bitmap1, m, p);
			}
			else if(huabiyangshi>=3){
				this.setrectpixels4(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
			    canvas.drawBitmap(bitmap1, m, p);}
		}
		else if(huabixiaoguo==5){
			if(xs.size()>1){k=xs.size()-1;}
			if(huabiyangshi<3){
			this.setroundpixels5(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
			canvas.drawBitmap(bitmap1, m, p);
			}
			else if(huabiyangshi>=3){
				this.setrectpixels5(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
			    canvas.drawBitmap(bitmap1, m, p);}
		}
		else if(huabixiaoguo==10){
			if(xs.size()>1){k=xs.size()-1;}
			if(huabiyangshi<3){
				// The outline paint draws on the view canvas, not into bitmap1, so the outline
				// disappears on the next draw.
				Paint mPaint=new Paint();
				mPaint.setColor(Color.BLUE);
				mPaint.setStyle(Paint.Style.STROKE);
			this.setroundpixelsXiangpi(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
			canvas.drawBitmap(bitmap1, m, p);
			canvas.drawCircle(xs.elementAt(k), ys.elementAt(k), n,mPaint);
			}
			else if(huabiyangshi>=3){
				Paint mPaint=new Paint();
				mPaint.setColor(Color.BLUE);
				mPaint.setStyle(Paint.Style.STROKE);
				this.setrectpixelsXiangpi(xs.elementAt(k), ys.elementAt(k), huabiyangshiv[huabiyangshi]);
			    canvas.drawBitmap(bitmap1, m, p);
			    canvas.drawRect(xs.elementAt(k)-n, ys.elementAt(k)+n, xs.elementAt(k)+n, ys.elementAt(k)-n, mPaint);
		
			}
		}
		else if(huabixiaoguo==100){
			
			canvas.drawBitmap(bitmap1, m, p);
			// Brings back the effect saved by clear(), so the next touch paints with the effect
			// chosen before clearing.
			huabixiaoguo=huabixiaoguo0;
		}
	}
	 @Override
		public boolean onTouchEvent(MotionEvent event) {
			 
			 // Touch coordinates are used directly as bitmap pixel positions, so they line up with
			 // the image only while m leaves it unscaled and unshifted.
			 x=(int)event.getX();
			 y=(int)event.getY();
			   
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				
				xs.add(event.getX());
				ys.add(event.getY());
				invalidate();
			    break;
			case MotionEvent.ACTION_MOVE:
				
				xs.add(event.getX());
				ys.add(event.getY());
				invalidate();
			    break;
			case MotionEvent.ACTION_UP:
				
				xs.add(event.getX());
				ys.add(event.getY());
				invalidate();
		    break;
			default:
		    break;
			}
	            
		

			// Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
			return true;
		}
		/**
		 * Restores original pixels from srcpixels inside a circle of radius n around (m, mm), and
		 * also records n in the field for onDraw.
		 */
		public void setroundpixels(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int left=x-n;
			int right=x+n;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			for(int i=left;i<right;i++){
				// Half-height of the circle in column i. For n=5 and i=x-3, sqrt(25-9)=4, so rows
				// y-4 to y+3 are painted.
				int temp=(int)Math.sqrt(Math.pow(n, 2)-Math.pow(i-x, 2));
				int top=y+temp;
				int buttom=y-temp;
				for(int j=buttom;j<top;j++){
					// Skips positions outside the bitmap so strokes near an edge neither index
					// srcpixels out of range nor fail in setPixel.
					if (i<width&&i>=0&&j<height&&j>=0){
						bitmap1.setPixel(i, j, srcpixels[j*width+i]);
					}
				}
			}
		}
		public void setroundpixels1(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int left=x-n;
			int right=x+n;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			for(int i=left;i<right;i++){
				int temp=(int)Math.sqrt(Math.pow(n, 2)-Math.pow(i-x, 2));
				int top=y+temp;
				int buttom=y-temp;
				for(int j=buttom;j<top;j++){
					if (i<width&&i>=0&&j<height&&j>=0){
						int temppixels=srcpixels[j*width+i];
						// Takes the green channel of the source pixel and writes it to red, green
						// and blue with full alpha, for example 0xFF336699 becomes 0xFF666666.
						int pixelsr=((temppixels>>8)&0x000000ff);
						bitmap1.setPixel(i, j, 0xff000000|pixelsr<<16|pixelsr<<8|pixelsr);
					}
				}
			}
		}
		public void setroundpixels2(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int left=x-n;
			int right=x+n;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			for(int i=left;i<right;i++){
				int temp=(int)Math.sqrt(Math.pow(n, 2)-Math.pow(i-x, 2));
				int top=y+temp;
				int buttom=y-temp;
				for(int j=buttom;j<top;j++){
					if (i<width&&i>=0&&j<height&&j>=0){
						int temppixels=bitmap2.getPixel(i,j);
						// Math.max with 0xff always yields 255, so red is forced to full. For
						// example, 0xFF336699 from bitmap2 becomes 0xFFFF6699.
						int pixelsr=Math.max(((temppixels>>16)&0x000000ff),0x000000ff);
						int pixelsg=((temppixels>>8)&0x000000ff);
						int pixelsb=((temppixels)&0x000000ff);
						bitmap1.setPixel(i, j, 0xff000000|pixelsr<<16|pixelsg<<8|pixelsb);
					}
				}
			}
		}
		public void setroundpixels3(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int left=x-n;
			int right=x+n;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			for(int i=left;i<right;i++){
				int temp=(int)Math.sqrt(Math.pow(n, 2)-Math.pow(i-x, 2));
				int top=y+temp;
				int buttom=y-temp;
				for(int j=buttom;j<top;j++){
					if (i<width&&i>=0&&j<height&&j>=0){
						int temppixels=bitmap2.getPixel(i,j);
						int pixelsr=((temppixels>>16)&0x000000ff);
						int pixelsg=((temppixels>>8)&0x000000ff);
						int pixelsb=((temppixels)&0x000000ff);
						// Keeps red and blue from bitmap2 and sets green to 200.
						bitmap1.setPixel(i, j, 0xff000000|pixelsr<<16|200<<8|pixelsb);
					}
				}
			}
		}
		public void setroundpixels4(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int left=x-n;
			int right=x+n;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			for(int i=left;i<right;i++){
				int temp=(int)Math.sqrt(Math.pow(n, 2)-Math.pow(i-x, 2));
				int top=y+temp;
				int buttom=y-temp;
				for(int j=buttom;j<top;j++){
					if (i<width&&i>=0&&j<height&&j>=0){
						int temppixels=bitmap2.getPixel(i,j);
						int pixelsr=((temppixels>>16)&0x000000ff);
						int pixelsg=((temppixels>>8)&0x000000ff);
						int pixelsb=((temppixels)&0x000000ff);
						// Keeps red and green from bitmap2 and sets blue to 200.
						bitmap1.setPixel(i, j, 0xff000000|pixelsr<<16|pixelsg<<8|200);
					}
				}
			}
		}
		public void setroundpixels5(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int left=x-n;
			int right=x+n;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			for(int i=left;i<right;i++){
				int temp=(int)Math.sqrt(Math.pow(n, 2)-Math.pow(i-x, 2));
				int top=y+temp;
				int buttom=y-temp;
				for(int j=buttom;j<top;j++){
					if (i<width&&i>=0&&j<height&&j>=0){
						
						// Paints opaque white inside the circle.
						bitmap1.setPixel(i, j, 0xffffffff);
					}
				}
			}
		}
		/**
		 * The square covers columns x-n to x+n-1 and rows y-n to y+n-1, so n=5 touches a 10 by 10
		 * block of 100 pixels, minus any that fall outside the bitmap.
		 */
		public void setrectpixels(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int left=x-n;
			int right=x+n;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			int top=y+n;
			int buttom=y-n;
				for(int i=left;i<right;i++){
			     for(int j=buttom;j<top;j++){
					if (i<width&&i>=0&&j<height&&j>=0){
						bitmap1.setPixel(i, j, srcpixels[j*width+i]);
					}
				}
			}
		}
		public void setrectpixels1(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int left=x-n;
			int right=x+n;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			int top=y+n;
			int buttom=y-n;
				for(int i=left;i<right;i++){
			     for(int j=buttom;j<top;j++){
					if (i<width&&i>=0&&j<height&&j>=0){
						// Same grey rule as the round version: the source green channel copied
						// into all three channels.
						int temppixels=srcpixels[j*width+i];
						int pixelsr=((temppixels>>8)&0x000000ff);
						bitmap1.setPixel(i, j, 0xff000000|pixelsr<<16|pixelsr<<8|pixelsr);
					}
				}
			}
		}
		public void setrectpixels2(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int left=x-n;
			int right=x+n;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			int top=y+n;
			int buttom=y-n;
				for(int i=left;i<right;i++){
			     for(int j=buttom;j<top;j++){
					if (i<width&&i>=0&&j<height&&j>=0){
						int temppixels=bitmap2.getPixel(i, j);
						// Red is set to a fixed 200 while green and blue come from bitmap2, so
						// 0xFF336699 becomes 0xFFC86699.
						int pixelsr=200;
						int pixelsg=((temppixels>>8)&0x000000ff);
						int pixelsb=((temppixels)&0x000000ff);
						bitmap1.setPixel(i, j, 0xff000000|pixelsr<<16|pixelsg<<8|pixelsb);
					}
				}
			}
		}
		public void setrectpixels3(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int left=x-n;
			int right=x+n;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			int top=y+n;
			int buttom=y-n;
				for(int i=left;i<right;i++){
			     for(int j=buttom;j<top;j++){
					if (i<width&&i>=0&&j<height&&j>=0){
						int temppixels=bitmap2.getPixel(i,j);
						int pixelsr=((temppixels>>16)&0x000000ff);
						int pixelsg=((temppixels>>8)&0x000000ff);
						int pixelsb=((temppixels)&0x000000ff);
						bitmap1.setPixel(i, j, 0xff000000|pixelsr<<16|200<<8|pixelsb);
					}
				}
			}
		}
		public void setrectpixels4(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			// Bounds are clamped to the bitmap before the loops, so the loops stay within the
			// picture.
			int left=Math.max(x-n,0);	
			int right=Math.min(x+n,width);
			int top=Math.min(y+n,height);
			int buttom=Math.max(y-n,0);
				for(int i=left;i<right;i++){
			     for(int j=buttom;j<top;j++){
					if (i<width&&i>=0&&j<height&&j>=0){
						int temppixels=bitmap2.getPixel(i,j);
						int pixelsr=((temppixels>>16)&0x000000ff);
						int pixelsg=((temppixels>>8)&0x000000ff);
						int pixelsb=((temppixels)&0x000000ff);
						bitmap1.setPixel(i, j, 0xff000000|pixelsr<<16|pixelsg<<8|200);
					}
				}
			}
		}
		
		public void setrectpixels5(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int left=x-n;
			int right=x+n;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			int top=y+n;
			int buttom=y-n;
				for(int i=left;i<right;i++){
			     for(int j=buttom;j<top;j++){
					if (i<width&&i>=0&&j<height&&j>=0){
						// Paints opaque white over the square.
						bitmap1.setPixel(i, j, 0xffffffff);
					}
				}
			}
		}
		public void setrectpixelsXiangpi(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int left=x-n;
			int right=x+n;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			int top=y+n;
			int buttom=y-n;
				for(int i=left;i<right;i++){
			     for(int j=buttom;j<top;j++){
					if (i<width&&i>=0&&j<height&&j>=0){
						// The eraser copies bitmap2's pixel unchanged, undoing any effect painted
						// there.
						int temppixels=bitmap2.getPixel(i, j);
						
						bitmap1.setPixel(i, j, temppixels);
					}
				}
			}
		}
		public void setroundpixelsXiangpi(float m,float mm,int n){
			this.n=n;
			int x=(int)m;
			int y=(int)mm;
			int left=x-n;
			int right=x+n;
			int width=bitmap1.getWidth();
			int height=bitmap1.getHeight();
			for(int i=left;i<right;i++){
				int temp=(int)Math.sqrt(Math.pow(n, 2)-Math.pow(i-x, 2));
				int top=y+temp;
				int buttom=y-temp;
				for(int j=buttom;j<top;j++){
					if (i<width&&i>=0&&j<height&&j>=0){
						int temppixels=bitmap2.getPixel(i,j);
			
						bitmap1.setPixel(i, j, temppixels);
					}
				}
			}
		}
		public void clear(){
			// Buffer sized from bitmap1 but filled with bitmap2's width and height, so both
			// bitmaps must have the same size, which holds as long as loadBitmap built bitmap1
			// from the current bitmap2.
			int [] pixelssrc=new int[ bitmap1.getHeight()* bitmap1.getWidth( )];
			
			bitmap2.getPixels(pixelssrc, 0, bitmap2.getWidth(), 0, 0, bitmap2.getWidth(), bitmap2.getHeight());
			bitmap1.setPixels(pixelssrc, 0, bitmap2.getWidth(), 0, 0, bitmap2.getWidth(), bitmap2.getHeight());
			// Saves the current effect only when it is not already 100, so calling clear twice in
			// a row still keeps the real effect to restore.
			if(huabixiaoguo!=100){huabixiaoguo0=huabixiaoguo;}
			huabixiaoguo=100;
			this.invalidate();
		}
}
