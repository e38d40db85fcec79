/*
 * Draws a bitmap through a grid of cells, each a triangle fan from its centre to its four corners,
 * and warps it when the user drags a centre. texs keeps each point's place in the source image and
 * verts its place on screen. The two start equal, and a touch moves only the centre in verts, so
 * the image stretches toward it. onDraw rebuilds both arrays while isFirst is 1, then paints with
 * draw1 or draw2 according to flag; reset() sets isFirst again to discard the warp.
 */
package com.bravinix.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * 用 Canvas.drawVertices() 绘制的三角形网格，
 * 拖动每个方格的中心点可使图片变形。
 */
public class myView extends View {
    private final Paint paint = new Paint();  // 画笔
    private DisplayMetrics outMetrics;
    private Context context;
    private float   w ;//图片宽
    private float   h ;//图片高
    private float   wn ;                  //每个方格的宽度
    private float   hm ;                 //每个方格的高度
    /**
     * Each cell takes 10 floats (five x,y points, centre first) at offset 10 times its cell index,
     * so 2400 floats hold at most 240 cells.
     */
    private final float[] verts = new float[2400];//保存修改后拉伸的坐标顶点
    private final float[] texs = new float[2400];//保存原图坐标顶点
    private final int[]   colors = new int[10];//保存颜色值，这里没有使用到
    /**
     * Fan around vertex 0 through corners 1 to 4 and back to 1: four triangles that close the
     * cell.
     */
    private final short[] indices = {0,1,2,3,4,1};//绘制顺序
    /**
     * matrix is never changed in this class, so inverse is identity too and touch points map
     * unchanged.
     */
    private final Matrix  matrix = new Matrix();
    private final Matrix  inverse = new Matrix();
    public Matrix matrixActivity;
    public Bitmap desbm;   // 目标图片张格以上做底图的分割区域
    public Bitmap newbitmap;   //用于填充指定区域触及图片;
    public int   flag=0;
    public int	 flagvers=1;
    public int	 isFirst=1;
    public int   Visibalflag=0;
    public int	 n=2;//列分割线
	public int	 m=3;//行分割线
    
    
    //二维数组设置 对应边界
    private static void setXY(float[] array, int index, float x, float y,int len) {
        // len is the cell's float offset and index the point within it: point 3 of the cell at
        // offset 50 lands at 56 and 57.
        array[index*2 + len + 0] = x;  // len len+1
        array[index*2 + len + 1] = y;
    }
    public myView(Context context,Bitmap bmp) {
        super(context);
       this.context=context;
       this.desbm=bmp;
        initmyView();   //先初始化两大数组
    }
    
    public myView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
   
    void initmyView(){
    	 // construct our mesh   创建图片
    	Shader s= new BitmapShader(desbm,Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
    	paint.setShader(s);
    	 
    	 w = desbm.getWidth();
	     h = desbm.getHeight();
	     wn = w/n;                 //每个方格的宽度
	     hm = h/m;                 //每个方格的高度
    	 // With a 400 x 300 bitmap, n=2 and m=3, cells are 200 x 100. Cell i=1, j=2 has index 5
    	 // and offset 50, with centre (300,250) and corners (200,200), (400,200), (400,300),
    	 // (200,300).
    	 for (int j = 0; j < m; j++) {       //竖着   列数
             for (int i = 0; i < n; i++) {   // 横着
                 float x = wn * i;
                 float l=i*wn+wn/2.0F;
                 float k=j*hm+hm/2.0F;
                 // 两个三角形的中心点
                 setXY(texs, 0, l, k,10*(n*j+i));
                 setXY(texs, 1, x, hm * j,10*(n*j+i));
                 setXY(texs, 2, x + wn, hm * j,10*(n*j+i));
                 setXY(texs, 3, x + wn, hm * j+hm,10*(n*j+i));
                 setXY(texs, 4, x , hm * j+hm,10*(n*j+i));
                 
                 // 开始状态下 原点相同
                 setXY(verts, 0, l, k,10*(n*j+i));
                 setXY(verts, 1, x, hm * j,10*(n*j+i));
                 setXY(verts, 2, x + wn, hm * j,10*(n*j+i));
                 setXY(verts, 3, x + wn, hm * j+hm,10*(n*j+i));
                 setXY(verts, 4, x , hm * j+hm,10*(n*j+i));
              }
          }
    	 matrix.invert(inverse);
    	 
    	 setBackgroundColor(Color.WHITE);
    }
     // 此方法被 调用多次
    @Override protected void onDraw(Canvas canvas) {
        
    	   canvas.save();//所绘制的图形保存在栈中,当有对栈有新的操作就不能返回了
           canvas.concat(matrix);
    	// versandtex receives m as its column count and n as its row count, so with 2 and 3 the
    	// rebuilt grid has three columns and two rows, and any earlier warp is lost.
    	if(isFirst==1){
    		
    		draw2(canvas);   //画没编辑的图
    		versandtex(m, n);          //静态画版
    	  }
    	
		if(flag==0)  {
			  draw1(canvas);	
			  }else{
				draw2(canvas);
			   }
    	canvas.restore();
        }

    
    // onTouchEvent 在触屏 接口回调方法 MotionEvent 被调用多次  event 表示一个事件
    //实时监听用户点击 行为
    @Override public boolean onTouchEvent( MotionEvent event) {
    	  final float[] pt = {event.getX(), event.getY()};
         inverse.mapPoints(pt);
        if (flag == 0) {
        	 // These loops match the mesh versandtex builds: i walks m columns, j walks n rows,
        	 // and the cell index is m*j+i. Bounds are strict, so a point exactly on a grid line
        	 // moves no centre. With 400 x 300, wn is about 133.3 and hm is 150, so a touch at
        	 // (150,80) picks cell 1.
        	 for (int j = 0; j < n; j++) {
                 for (int i = 0; i < m; i++) {
            if( pt[0]>(i*wn) && pt[0]<(i*wn+wn) &&pt[1]<(j*hm+hm) && pt[1]>(j*hm)){
                 // Only verts changes, so the cell still samples its original centre from texs and
                 // the image bends toward the finger.
                 setXY(verts, 0, pt[0], pt[1],10*(m*j+i));//选择形变的那个区域顶点
                            }
                       }
                 }
        	invalidate();
            return true;
            }
        
        // Every event is consumed, so move events keep arriving while the finger drags.
        return true;
    }
    
    /**
     * Used while flag is 0, the only mode in which touches move vertices.
     */
    void draw1(Canvas  canvas){
    	paint.setColor(0xFF00FF00);
    	for (int i = 0; i < n*m; i++) {
            // 传入的数据都是float类型
           // Without texture coordinates the vertices themselves serve as them; passed
           // explicitly, since a null array at a non-zero offset crashes the native call. This
           // unwarped cell is drawn first, so the warped one below covers it.
           canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, 10, verts, i*10,
                   verts, i*10, null, 0, indices, 0, 6,paint);

            canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, 10, verts, i*10,
                    texs, i*10, null, 0, indices, 0, 6,paint);
          }
    	
    
    }
    
   /**
    * One pass per cell, mapping texs onto verts; the count of 10 is floats, that is, five points.
    */
   void draw2(Canvas canvas){            //显示编辑完的图像
        
    	   for (int i = 0; i < n*m; i++) {
               // 传入的数据都是float类型
               canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, 10, verts, i*10,
                       texs, i*10, null, 0, indices, 0, 6,paint);
            }
    }
  
   public void versandtex (int n,int m){   
	   if (newbitmap != null && !newbitmap.isRecycled()) {  
	     newbitmap.recycle();  
	   }
	   wn = w/n;                 //每个方格的宽度
	   hm = h/m;                 //每个方格的高度
	   for (int j = 0; j < m; j++) {
           for (int i = 0; i < n; i++) {
              float x = wn * i;
              float l=i*wn+wn/2.0F;
              float k=j*hm+hm/2.0F; 
              setXY(texs, 0, l, k,10*(j*n+i));
              setXY(texs, 1, x, hm * j,10*(j*n+i));
              setXY(texs, 2,x + wn, hm * j,10*(j*n+i));
              setXY(texs, 3, x + wn, hm * j+hm,10*(j*n+i));
              setXY(texs, 4, x , hm * j+hm,10*(j*n+i));
              setXY(verts, 0, l, k,10*(j*n+i));
              setXY(verts, 1, x, hm * j,10*(j*n+i));
              setXY(verts, 2, x + wn, hm * j,10*(j*n+i));
              setXY(verts, 3, x + wn, hm * j+hm,10*(j*n+i));
              setXY(verts, 4, x , hm * j+hm,10*(j*n+i));
           }
		 }	
	   // Clearing isFirst stops later draws from rebuilding the mesh, so touch edits last until
	   // reset().
	   isFirst=0;
     
}
     void reset(){
   	  this.isFirst=1;
   	  this.invalidate();
     }
}
