/*
 * Bottom confirm bar of the editor: a grid whose first two cells act on a FrameLayout whose
 * children it reaches by fixed position (1 the ImageView, 2 the menuTop, 4 to 8 the adjustment
 * bars, an optional setbackground at 9). The first cell hides every open adjustment bar, resets
 * its SeekBar, removes the background layer and copies desbmp's pixels into bmp. The second does
 * the same cleanup but shows bmp again, with its saved frame if xiangkuangId[1] holds one. Either
 * way the bar hides itself and hands control back to menuTop. desbmp and xiangkuangId are public
 * and never set here, so callers must assign them before a click.
 */
package com.bravinix.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class menuButtom extends LinearLayout {
	public int[] picturestyle;
	private menuTop menutop;
	//xiangkuangid下标1 存放斜框id
	public int[] xiangkuangId;
   public	 Bitmap bmp;
    public	 Bitmap desbmp;
   private GridView menuGridButtom;
   private ImageView image;
   private Context context;
   private FrameLayout frameLayout;
   private baoguangBar   baoguangbar;
   private SeekBar baoguangSeekBar;
   private baoguangbarduibidu baoguang_duibidu;
   private SeekBar duibiduSeekBar;
   private sewengBar sewengbar;
   private SeekBar sewengbarSeekBar;
   private secaiBar secaibar;
   private SeekBar secaibarSeekBar;//饱和度
   private baoheduBar baohedu;
   private SeekBar baoheduSeekBar;
   private Canvas0 canvas0;
   private SeekBar backgroundSeekBar0;//背景透明度
   private SeekBar backgroundSeekBar1;//滤镜透明度
 	  /**
 	   * Spans the parent's width at its own height and sits at the bottom-right of the
 	   * FrameLayout.
 	   */
 	  private static final FrameLayout.LayoutParams DEFAULT_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.FILL_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM | Gravity.RIGHT
    );
	/**
	 * bmp holds the caller's bitmap object itself, so a commit writes into that same object. The
	 * layout must be inflated into this view before initButtons, which looks up the grid inside
	 * it.
	 */
	protected menuButtom(
			Context context,FrameLayout frameLayout,Bitmap srcbmp) {
		super(context);
		this.context=context;
		this.setLayoutParams(DEFAULT_PARAMS);
       this.frameLayout=frameLayout;
       this.bmp=srcbmp;
       LayoutInflater.from(context).inflate(R.layout.menu_buttom,this, true);
	   initButtons();
	}

	/**
	 * Fades in only from a hidden state, so repeated calls don't restart the animation.
	 */
	public void show() {
     
       if(this.getVisibility()!=View.VISIBLE )
        {
       	
       	
       	  fade(View.VISIBLE,0, 1);
       	 
        }
		
		
	}

	
	   /**
	    * Fades out only when currently visible.
	    */
	   public void hide() {
	     
	       if(this.getVisibility()==View.VISIBLE )
	        {
	      	  fade(View.GONE,1, 0);
	        }
			
			
		}
	 /**
	  * Visibility is applied right after the 500 ms alpha animation starts, not when it ends.
	  */
	 private void fade(int visibility, float startAlpha, float endAlpha) {
         AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
         anim.setDuration(500);
         this.startAnimation(anim);
        this.setVisibility(visibility);
     }


		private void initButtons() {
		 menuGridButtom = findViewById(R.id.gridviewbuttom);
		 menuGridButtom.setAdapter(new image_adapter_buttom(context));
		 
		 menuGridButtom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// position is the grid position: 0 commits the edited desbmp into bmp, 1 drops the
				// edits, and any other position does nothing.
				switch (position) {
				case 0:
					
					menuButtom.this.setVisibility(View. GONE);
					//  提交时 seekbar 关闭所有盒子
					//去掉保光
					  baoguangbar=(baoguangBar) frameLayout.getChildAt(4);
					  if(baoguangbar.getVisibility()==View.VISIBLE )
				        {
						  baoguangSeekBar=(SeekBar)baoguangbar.getChildAt(0);
								baoguangbar.setVisibility(View.GONE);
								// Puts the slider back to 175 so the next opening starts there;
								// the other bars reset to 10, 50, 50 and 175.
								baoguangSeekBar.setProgress(175);
								
				        }
					 // These fields only serve as temporaries here, so they are cleared after use.
					 baoguangbar=null;
					 baoguangSeekBar=null;
					//去掉保光对比度
					  baoguang_duibidu=(baoguangbarduibidu) frameLayout.getChildAt(5);
					  if(baoguang_duibidu.getVisibility()==View.VISIBLE )
				        {
							duibiduSeekBar=(SeekBar)baoguang_duibidu.getChildAt(0);
							baoguang_duibidu.setVisibility(View.GONE);
							duibiduSeekBar.setProgress(10);
				        }
					 baoguang_duibidu=null;
					 duibiduSeekBar=null;
					//去掉色温
					  sewengbar=(sewengBar) frameLayout.getChildAt(6);
					  if(sewengbar.getVisibility()==View.VISIBLE )
				        {
							sewengbarSeekBar=(SeekBar)sewengbar.getChildAt(0);
							sewengbar.setVisibility(View.GONE);
							sewengbarSeekBar.setProgress(50);
				        }
					 sewengbar=null;
				     sewengbarSeekBar=null;
					//去饱和度
					  secaibar=(secaiBar) frameLayout.getChildAt(7);
					  if(secaibar.getVisibility()==View.VISIBLE )
				        {
						  secaibarSeekBar=(SeekBar)secaibar.getChildAt(0);
						  secaibar.setVisibility(View.GONE);
						  secaibarSeekBar.setProgress(50);
				        }
					 secaibar=null;
				     secaibarSeekBar=null;
				    //去保合度
					  baohedu=(baoheduBar) frameLayout.getChildAt(8);
					  if(baohedu.getVisibility()==View.VISIBLE )
				        {
						  baoheduSeekBar=(SeekBar)baohedu.getChildAt(0);
						  baohedu.setVisibility(View.GONE);
						  baoheduSeekBar.setProgress(175);
				        }
					 baohedu=null;
				     baoheduSeekBar=null;
				     
				     //去背景透明度 和背景图片
				     if(frameLayout.getChildCount()==10 ){
	    		    	 setbackground setback=null;
	    					if(frameLayout.getChildAt(9).getClass().getName().equals(setbackground.class.getName())){
	    				 				setback=(setbackground)frameLayout.getChildAt(9);
	    				 				frameLayout.removeView(setback);
	    				 				}
			   					}
				     
					 // Copies the edited pixels into bmp in place, one int per pixel: an 800 x 600
					 // image needs 480000 entries. desbmp must be at least bmp's size and bmp must
					 // be mutable, or getPixels or setPixels throws.
					 int[]  pixels=new int[bmp.getHeight()*bmp.getWidth()];
					 desbmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
					 bmp.setPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
					 pixels=null;
					 System.gc(); 
					 // When a frame is shown, its id is saved in slot 1 so a later discard can
					 // redraw it, and the shown flag is cleared.
					 menutop=(menuTop) frameLayout.getChildAt(2);
					 if(menutop.xiangkuangvisible==1)
					 {
						 xiangkuangId[1]=menutop.id;
						 menutop.xiangkuangvisible=0;
					 }
					 menutop.show();
					break;
				case 1:
					 //隐藏保光
					 baoguangbar=(baoguangBar) frameLayout.getChildAt(4);
					  if(baoguangbar.getVisibility()==View.VISIBLE )
				        {
						  baoguangSeekBar=(SeekBar)baoguangbar.getChildAt(0);
								baoguangbar.setVisibility(View.GONE);
								baoguangSeekBar.setProgress(175);
				        }
					 
					  baoguang_duibidu=(baoguangbarduibidu) frameLayout.getChildAt(5);
					  if(baoguang_duibidu.getVisibility()==View.VISIBLE )
				        {
							duibiduSeekBar=(SeekBar)baoguang_duibidu.getChildAt(0);
							baoguang_duibidu.setVisibility(View.GONE);
							duibiduSeekBar.setProgress(10);
				        }
					  sewengbar=(sewengBar) frameLayout.getChildAt(6);
					  if(sewengbar.getVisibility()==View.VISIBLE )
				        {
							sewengbarSeekBar=(SeekBar)sewengbar.getChildAt(0);
							sewengbar.setVisibility(View.GONE);
							sewengbarSeekBar.setProgress(50);
				        }
					 
					  secaibar=(secaiBar) frameLayout.getChildAt(7);
					  if(secaibar.getVisibility()==View.VISIBLE )
				        {
						  secaibarSeekBar=(SeekBar)secaibar.getChildAt(0);
						  secaibar.setVisibility(View.GONE);
						  secaibarSeekBar.setProgress(50);
				        }
					//去保合度
					  baohedu=(baoheduBar) frameLayout.getChildAt(8);
					  if(baohedu.getVisibility()==View.VISIBLE )
				        {
						  baoheduSeekBar=(SeekBar)baohedu.getChildAt(0);
						  baohedu.setVisibility(View.GONE);
						  baoheduSeekBar.setProgress(175);
				        }
					 baohedu=null;
				     baoheduSeekBar=null;
					 if(frameLayout.getChildCount()==10 ){
	    		    	 setbackground setback=null;
	    					if(frameLayout.getChildAt(9).getClass().getName().equals(setbackground.class.getName())){
	    				 				setback=(setbackground)frameLayout.getChildAt(9);
	    				 				frameLayout.removeView(setback);
	    				 				}
			   					}
					  menutop=(menuTop) frameLayout.getChildAt(2);
					  // Zero in slot 1 means no frame has been committed, so bmp goes straight
					  // into the ImageView; otherwise the saved id and bmp are passed to
					  // menuTop.setxiangkuang.
					  if(xiangkuangId[1]==0){
				    	 image=(ImageView) frameLayout.getChildAt(1);
				    	 image.setImageBitmap(bmp);
					  }else{
						  menutop.setxiangkuang(xiangkuangId[1],bmp);//加载原来选择的框
					  } 
					  
					  if(menutop.xiangkuangvisible==1)
				       {
				       menutop.xiangkuangvisible=0;
				       }
					  menuButtom.this.setVisibility(View. GONE);
					  menutop.show();
					
					// 只读取原图
					
					break;

				
				default:
					break;
				}
			}
		});
		 
		
		
	}

	
	
	

}
