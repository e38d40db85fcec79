/*
 * Builds the photo editor's top menu bar as a LinearLayout inside a shared FrameLayout, and runs
 * the operations its four drop-down lists offer: pixel effects, histogram equalization, frame and
 * background composition, and launching drawing views. Each effect reads the public source bitmap
 * bmp on a new worker thread, writes its result into the public bitmap desbmp, and posts a Message
 * to mHandler whose arg1 names the effect; mHandler runs on the thread that built the menu and
 * updates the views. The FrameLayout's children are reached by fixed index: child 1 is the
 * displayed ImageView, child 3 the bottom menu, and children 4 to 8 the adjustment bars. A
 * progress dialog opens before each worker starts, and its handler closes it when a result or a
 * failure arrives. The callers must fill bmp, desbmp, srcpixels, picturestyle and xiangkuangId
 * before any menu item is used.
 */
package com.bravinix.photoeditor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class menuTop extends LinearLayout {

	private Context context;

	/**
	 * Source image that every effect, frame and background operation reads from; it is only read
	 * in this class, never reassigned.
	 */
	public Bitmap bmp;
	/**
	 * Destination of every pixel effect: workers copy their result into it with setPixels and send
	 * that same object as msg.obj, so it must be mutable and at least as large as bmp. Each new
	 * effect overwrites the previous result in it.
	 */
	public Bitmap desbmp;
	private FrameLayout frameLayout;
	public ImageView img;
	private myView myview;
	private menuButtom menubuttom;
	private GridView menuGridTop;

	private ListView listView0;
	private ListView listView1;
	private ListView listView2;
	private ListView listView3;

	private baoguangBar baoguangbar;
	private baoguangbarduibidu baoguang_duibidu;
	private sewengBar sewengbar;
	private secaiBar secaibar;
	private baoheduBar baohedu;

	protected static final int STOP = 0x10000;
	
	/**
	 * Pixel array handed as is to historypaint when the third toolbox item is chosen.
	 */
	public int[] srcpixels;

	/**
	 * Last background decoded from a raw resource by the 51 and 52 handler branches; each choice
	 * replaces the reference.
	 */
	public Bitmap backBitmap = null;
	public int isloadimage = 0;
	/**
	 * Created without a Looper argument in initButtons, so it delivers on the thread that
	 * constructed the menu. Worker threads post effect results to it, and grid clicks post frame
	 * choices (arg1 100, 101) and background choices (arg1 51, 52).
	 */
	private Handler mHandler;

	/**
	 * Replaced by a new ProgressDialogOverride on each showProgressDialog call; progressHandler
	 * dismisses whichever instance the field holds when its message arrives.
	 */
	public ProgressDialog progressDialog = null;
	public int progressDialogflag = 0;

	/**
	 * Created inside showProgressDialog, so it stays null until the first effect starts; any path
	 * that sends to it must run after that call.
	 */
	private Handler progressHandler;

	// 各种线程及Runnable
	private Runnable runnable0;
	private Runnable runnable1;
	private Runnable runnable2;
	private Runnable runnable3;
	private Runnable runnable4;
	private Runnable runnable5;
	private Runnable runnable6;
	private Runnable runnable7;
	private Runnable runnable8;
	private Runnable runnable9;
	private Runnable runnable10;
	private Runnable runnable11;
	private Runnable runnable12;
	private Runnable runnable13;

	/**
	 * Holds the histogram worker; cleared when mHandler receives arg1 50.
	 */
	private Runnable runnablelist01;

	/**
	 * Most recently started worker; mHandler sets it to null after handling any message.
	 */
	private Thread thread0;

	// picturestyle 为 0 时可选的相框
	private Integer[] mThumbIds0 = {
	R.drawable.xk2, R.drawable.xk7, R.drawable.xk100,
			R.drawable.xk102, R.drawable.xk103, R.drawable.xk107,
			R.drawable.xk108, R.drawable.xk109, R.drawable.xk119,
			R.drawable.xk123, R.drawable.xk126, R.drawable.xk128,
			R.drawable.xk140, R.drawable.xk143 };

	// picturestyle 为 1 时可选的相框
	private Integer[] mThumbIds1 = {
	R.drawable.xk3, R.drawable.xk101, R.drawable.xk106, R.drawable.xk110,
			R.drawable.xk112, R.drawable.xk118, R.drawable.xk125,
			R.drawable.xk135, R.drawable.xk136 };

	// picturestyle 为 0 时可选的背景
	private Integer[] mThumbIdsBackground0 = {
	R.raw.back0, R.raw.back1, R.raw.back2, R.raw.back3, R.raw.back4,
			R.raw.back5, R.raw.back6, R.raw.back7, R.raw.back8, R.raw.back9,
			R.raw.back10, R.raw.back11, R.raw.back12, R.raw.back13,
			R.raw.back14, R.raw.back15, R.raw.back16, R.raw.back17,
			R.raw.back18, R.raw.back19, R.raw.back20, R.raw.back21,
			R.raw.back22, R.raw.back23, R.raw.back24, R.raw.back25,
			R.raw.back26, R.raw.back27, R.raw.back28, R.raw.back29,
			R.raw.back30, R.raw.back31, R.raw.back32, R.raw.back33,
			R.raw.back34, R.raw.back35

	};

	// picturestyle 为 1 时可选的背景
	private Integer[] mThumbIdsBackground1 = {
	R.raw.back50, R.raw.back51, R.raw.back52, R.raw.back53, R.raw.back54,
			R.raw.back55, R.raw.back56, R.raw.back57, R.raw.back58

	};

	/**
	 * Set to 1 by setxiangkuang and setxiangkuang1 once a frame has been composed.
	 */
	public int xiangkuangvisible = 0;
	/**
	 * Frame image decoded from a drawable for the current composition and recycled once it has
	 * been drawn.
	 */
	public Bitmap xiangkuang;
	/**
	 * Resource id of the frame last picked from a grid, looked up in mThumbIds0 or mThumbIds1 by
	 * the clicked position.
	 */
	public int id = 0;
	/**
	 * Read as a two-entry array: entry 1 holds the frame resource id applied to effect results,
	 * with 0 meaning no frame. Remove Frame zeroes both entries, and the array is passed to every
	 * setbackground view.
	 */
	public int[] xiangkuangId;

	/**
	 * Composite built by the frame methods; each new composition recycles the previous one before
	 * allocating its replacement.
	 */
	public Bitmap bitmap = null;
	/**
	 * Entry 0 selects the frame and background set the border list offers: 0 and 1 pick the two
	 * resource lists, and 2 shows a message that none fits.
	 */
	public int[] picturestyle;
	/**
	 * Frame dialogs are rebuilt on each Add Frame click, and the handler dismisses them through
	 * these fields once a cell is chosen.
	 */
	public Dialog dialogxiangkuang0 = null;
	public int dialogxiangkuang0flag = 0;

	public Dialog dialogxiangkuang1 = null;
	public int dialogxiangkuang1flag = 0;

	public Dialog dialogxiangkuang2 = null;
	public int dialogxiangkuang2flag = 0;

	private GridView Gridview0 = null;
	private GridView Gridview1 = null;

	/**
	 * Background dialogs follow the same pattern and are dismissed in the 51 and 52 handler
	 * branches.
	 */
	public Dialog dialogbackground0 = null;
	public Dialog dialogbackground1 = null;

	private GridView Gridviewbackground0 = null;
	private GridView Gridviewbackground1 = null;

	/**
	 * Full width, content height, pinned to the top right of the FrameLayout.
	 */
	private static final FrameLayout.LayoutParams DEFAULT_PARAMS = new FrameLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
			Gravity.RIGHT | Gravity.TOP);

	/**
	 * Inflating menu_top into this layout with attachToRoot true must come before initButtons,
	 * because its findViewById calls look up the inflated lists and grid.
	 */
	protected menuTop(final Context context, FrameLayout frameLayout,
			Bitmap srcbmp) {
		super(context);
		this.context = context;
		setLayoutParams(DEFAULT_PARAMS);

		this.frameLayout = frameLayout;
		((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.menu_top, this, true);

		initButtons();
	}

	/**
	 * Wires the handler and the four list and grid listeners in one pass. mHandler is built first
	 * so that the grid click listeners created later can post to it.
	 */
	private void initButtons() {

		mHandler = new Handler() {

			@Override
			public void handleMessage(final Message msg) {
				// Background choice from set 0: arg2 is the clicked grid position and indexes
				// mThumbIdsBackground0 directly. The new setbackground view is appended to
				// frameLayout, so it is drawn above the children already there.
				if (msg.arg1 == 51) {

					dialogbackground0.dismiss();
					backBitmap = BitmapFactory.decodeResource(
							context.getResources(),
							mThumbIdsBackground0[msg.arg2]);
					setbackground background = new setbackground(context,
							frameLayout, bmp, desbmp, backBitmap, xiangkuangId);
					frameLayout.addView(background);
					background.setVisibility(View.VISIBLE);
					menubuttom = (menuButtom) frameLayout.getChildAt(3);
					menubuttom.show();
				} else if (msg.arg1 == 52) {

					// Same flow as arg1 51, using the set-1 background list.
					dialogbackground1.dismiss();
					backBitmap = BitmapFactory.decodeResource(
							context.getResources(),
							mThumbIdsBackground1[msg.arg2]);

					setbackground background = new setbackground(context,
							frameLayout, bmp, desbmp, backBitmap, xiangkuangId);
					frameLayout.addView(background);
					background.setVisibility(View.VISIBLE);
					menubuttom = (menuButtom) frameLayout.getChildAt(3);
					menubuttom.show();
				} else if (msg.arg1 == 100) {
					setVisibility(View.GONE);
					Gridview0 = null;
					dialogxiangkuang0.dismiss();
					Runtime.getRuntime().gc();
					id = mThumbIds0[msg.arg2];
					setxiangkuang(id, bmp);

				} else if (msg.arg1 == 101) {
					setVisibility(View.GONE);
					dialogxiangkuang1.dismiss();

					id = mThumbIds1[msg.arg2];

					setxiangkuang(id, bmp);

				} else {

					// Any other arg1 is an effect result carried in msg.obj. Without a frame the
					// result is shown as is; with one, setxiangkuang composes it into frame
					// xiangkuangId[1] and shows the bottom menu itself. Either way a message with
					// arg1 1 goes to progressHandler to close the dialog.
					if (xiangkuangId[1] == 0) {
						// This local img shadows the img field; index 1 is the displayed
						// ImageView.
						ImageView img = (ImageView) frameLayout.getChildAt(1);
						img.setImageBitmap((Bitmap) msg.obj);
						Message msgdialog = new Message();
						msgdialog.arg1 = 1;
						progressHandler.sendMessage(msgdialog);
						setVisibility(View.GONE);

						menubuttom = (menuButtom) frameLayout.getChildAt(3);

						menubuttom.show();

					} else {
						setxiangkuang(xiangkuangId[1], (Bitmap) msg.obj);
						Message msgdialog = new Message();
						msgdialog.arg1 = 1;
						progressHandler.sendMessage(msgdialog);

					}

					// Drops the reference to the finished effect's runnable. The sharpen, mirror
					// and fade workers all post arg1 10, so each of them clears runnable10; arg1
					// 50 is the histogram.
					switch (msg.arg1) {
					case 0:
						runnable0 = null;
						break;
					case 1:
						runnable1 = null;
						break;
					case 2:
						runnable2 = null;
						break;
					case 3:
						runnable3 = null;
						break;
					case 4:
						runnable4 = null;
						break;
					case 5:
						runnable5 = null;
						break;
					case 6:
						runnable6 = null;
						break;
					case 7:
						runnable7 = null;
						break;
					case 8:
						runnable8 = null;
						break;
					case 9:
						runnable9 = null;
						break;
					case 10:
						runnable10 = null;
						break;
					case 11:
						runnable11 = null;
						break;

					case 50:
						runnablelist01 = null;
						break;
					}

				}

				// Runs for every message, frame and background choices included.
				thread0 = null;
				Runtime.getRuntime().gc();
			}
		};

		// 调整
		SimpleAdapter simpleadapter0 = new SimpleAdapter(context, getData0(),
				R.layout.menu_top_listview0, new String[] { "title", "info",
						"img" }, new int[] { R.id.title, R.id.info, R.id.img });
		// Adjust list: items 0 to 4 each hide the menu and reveal a bar held at a fixed
		// FrameLayout index (4 to 8), along with the bottom menu at index 3. Item 5 runs histogram
		// equalization.
		listView0 = findViewById(R.id.ListViewTop0);
		listView0.setAdapter(simpleadapter0);
		listView0.setVisibility(View.GONE);
		listView0.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				switch (position) {
				case 0:
					listView0.setVisibility(View.GONE);
					setVisibility(View.GONE);
					// The bars are fetched by child position each time, so their order in
					// frameLayout must not change.
					baoguangbar = (baoguangBar) frameLayout.getChildAt(4);
					baoguangbar.show();
					menubuttom = (menuButtom) frameLayout.getChildAt(3);
					menubuttom.show();

					break;
				case 1:
					listView0.setVisibility(View.GONE);
					setVisibility(View.GONE);
					baoguang_duibidu = (baoguangbarduibidu) frameLayout
							.getChildAt(5);
					baoguang_duibidu.show();
					menubuttom = (menuButtom) frameLayout.getChildAt(3);
					menubuttom.show();
					break;
				case 2:
					listView0.setVisibility(View.GONE);
					setVisibility(View.GONE);
					sewengbar = (sewengBar) frameLayout.getChildAt(6);
					sewengbar.show();
					menubuttom = (menuButtom) frameLayout.getChildAt(3);
					menubuttom.show();
					break;

				case 3:
					listView0.setVisibility(View.GONE);
					setVisibility(View.GONE);
					secaibar = (secaiBar) frameLayout.getChildAt(7);
					secaibar.show();
					menubuttom = (menuButtom) frameLayout.getChildAt(3);
					menubuttom.show();
					break;

				case 4:
					listView0.setVisibility(View.GONE);
					setVisibility(View.GONE);
					baohedu = (baoheduBar) frameLayout.getChildAt(8);

					baohedu.show();
					menubuttom = (menuButtom) frameLayout.getChildAt(3);

					menubuttom.show();
					break;

				// hide fades the menu out. The dialog must open before the worker starts, because
				// the worker's failure path and mHandler both send to progressHandler, which
				// showProgressDialog creates.
				case 5:
					listView0.setVisibility(View.GONE);
					hide();
					showProgressDialog(ProgressDialog.STYLE_SPINNER);
					startThreadZhiFangTu();
					break;

				}

			}
		});

		// 特效
		SimpleAdapter simpleadapter1 = new SimpleAdapter(context, getData1(),
				R.layout.menu_top_listview1, new String[] { "title1", "info1",
						"img1" }, new int[] { R.id.title1, R.id.info1, R.id.img1 });
		// Effects list: every item closes the list, opens the progress dialog, hides the menu and
		// starts one worker. The dialog opens first so that progressHandler exists before the
		// worker can post.
		listView1 = findViewById(R.id.ListViewTop1);
		listView1.setAdapter(simpleadapter1);
		listView1.setVisibility(View.GONE);
		listView1.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				switch (position) {
				case 0: // 黑白
					listView1.setVisibility(View.GONE);
					showProgressDialog(ProgressDialog.STYLE_SPINNER);

					setVisibility(View.GONE);
					startThreadHeiBai();

					break;
				case 1: // 反色
					listView1.setVisibility(View.GONE);
					showProgressDialog(ProgressDialog.STYLE_SPINNER);

					setVisibility(View.GONE);
					startThreadFanSe();
					break;
				case 2: // 木刻
					listView1.setVisibility(View.GONE);
					showProgressDialog(ProgressDialog.STYLE_SPINNER);

					setVisibility(View.GONE);
					startThreadMuKe();
					break;
				case 3: // 浮雕
					listView1.setVisibility(View.GONE);
					showProgressDialog(ProgressDialog.STYLE_SPINNER);

					setVisibility(View.GONE);
					startThreadFuDiao();
					break;
				case 4: // 马赛克
					listView1.setVisibility(View.GONE);
					showProgressDialog(ProgressDialog.STYLE_SPINNER);

					setVisibility(View.GONE);
					startThreadMasaiKe();
					break;
				case 5: // 速描
					listView1.setVisibility(View.GONE);
					showProgressDialog(ProgressDialog.STYLE_SPINNER);
					setVisibility(View.GONE);
					startThreadSuMiao();
					break;
				case 6: // 扩散
					listView1.setVisibility(View.GONE);
					showProgressDialog(ProgressDialog.STYLE_SPINNER);

					setVisibility(View.GONE);
					startThreadPengJian();
					break;

				case 7: // 图像模糊
					listView1.setVisibility(View.GONE);
					showProgressDialog(ProgressDialog.STYLE_SPINNER);

					setVisibility(View.GONE);
					startThreadTuXiangPingHua();
					break;
				case 8: // 拼图
					listView1.setVisibility(View.GONE);
					showProgressDialog(ProgressDialog.STYLE_SPINNER);

					setVisibility(View.GONE);
					startThreadPingTuXiaoGuo();
					break;
				case 9: // 彩色铅笔
					listView1.setVisibility(View.GONE);
					showProgressDialog(ProgressDialog.STYLE_SPINNER);

					setVisibility(View.GONE);
					startThreadCaiSeQianBi();
					break;
				case 10: // 图像锐化
					listView1.setVisibility(View.GONE);
					showProgressDialog(ProgressDialog.STYLE_SPINNER);

					setVisibility(View.GONE);
					startThreadTuXiangRuHua();
					break;

				case 11: // 镜像

					listView1.setVisibility(View.GONE);
					showProgressDialog(ProgressDialog.STYLE_SPINNER);
					setVisibility(View.GONE);
					startThreadMirro();
					break;

				case 12: // 淡雅
					listView1.setVisibility(View.GONE);
					showProgressDialog(ProgressDialog.STYLE_SPINNER);
					setVisibility(View.GONE);
					startThreadFade();
					break;
				}

			}
		});

		// 常用工具箱
		SimpleAdapter simpleadapter2 = new SimpleAdapter(context, getData2(),
				R.layout.menu_top_listview2, new String[] { "title2", "info2",
						"img2" }, new int[] { R.id.title2, R.id.info2, R.id.img2 });
		// Toolbox list: each of the first three items appends a new full drawing view built on bmp
		// and sets its Visibalflag to 1. Item 3 only closes the list and the menu.
		listView2 = findViewById(R.id.ListViewTop2);
		listView2.setAdapter(simpleadapter2);
		listView2.setVisibility(View.GONE);
		listView2.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				switch (position) {
				case 0: {

					listView2.setVisibility(View.GONE);
					setVisibility(View.GONE);
					// A fresh view is appended on every click. addView puts it last, so the fixed
					// child indices used elsewhere are unchanged.
					myView myview = new myView(context, bmp);
					frameLayout.addView(myview);
					myview.setVisibility(View.VISIBLE);
					myview.Visibalflag = 1;

					break;
				}
				case 1: {

					listView2.setVisibility(View.GONE);
					setVisibility(View.GONE);

					huituView huitu = new huituView(context, bmp);
					frameLayout.addView(huitu);
					huitu.setVisibility(View.VISIBLE);
					huitu.Visibalflag = 1;
					break;
				}

				case 2: {

					listView2.setVisibility(View.GONE);
					setVisibility(View.GONE);

					// Besides bmp, historypaint also receives srcpixels.
					historypaint history = new historypaint(context, bmp, srcpixels);
					frameLayout.addView(history);
					history.setVisibility(View.VISIBLE);
					history.Visibalflag = 1;
					break;

				}

				case 3: {
					listView2.setVisibility(View.GONE);
					setVisibility(View.GONE);

					break;
				}

				}

			}
		});

		// 边框处理
		SimpleAdapter simpleadapter3 = new SimpleAdapter(context, getData3(),
				R.layout.menu_top_listview3, new String[] { "title3", "info3",
						"img3" }, new int[] { R.id.title3, R.id.info3, R.id.img3 });
		// Border list: add frame, remove frame, add background, and a close item at position 3.
		listView3 = findViewById(R.id.ListViewTop3);
		listView3.setAdapter(simpleadapter3);
		listView3.setVisibility(View.GONE);

		listView3.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				switch (position) {
				case 0:// 添加边框
					listView3.setVisibility(View.GONE);
					setVisibility(View.GONE);
					// The frame grid is built in a new DialogOverride each time. A click posts
					// arg1 100 with the position as arg2, so the composing runs in mHandler.
					if (picturestyle[0] == 0) {
						dialogxiangkuang0 = new DialogOverride(context);
						dialogxiangkuang0.setTitle("Select Frame");
						Gridview0 = new GridView(context);

						dialogxiangkuang0.addContentView(Gridview0,
								new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
						dialogxiangkuang0.show();
						Gridview0.setBackgroundColor(Color.WHITE);

						Gridview0
								.setAdapter(new xiangkuang0_adapter(context));
						Gridview0.setNumColumns(3);
						Gridview0.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								Message msg = new Message();
								msg.arg1 = 100;
								msg.arg2 = position;
								mHandler.sendMessage(msg);
							}
						});

					}

					if (picturestyle[0] == 1) {
						dialogxiangkuang1 = new DialogOverride(context);
						dialogxiangkuang1.setTitle("Select Frame");
						Gridview1 = new GridView(context);

						dialogxiangkuang1.addContentView(Gridview1,
								new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
						dialogxiangkuang1.show();
						Gridview1.setBackgroundColor(Color.WHITE);

						Gridview1
								.setAdapter(new xiangkuang1_adapter(context));
						Gridview1.setNumColumns(3);
						Gridview1.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {

								Message msg = new Message();
								msg.arg1 = 101;
								msg.arg2 = position;
								mHandler.sendMessage(msg);

							}
						});
					}
					// No frame set for this style: the menu is shown again at once, and the
					// alert's button shows it once more.
					if (picturestyle[0] == 2) { // 暂时没有适合此图的边框
						setVisibility(View.VISIBLE);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setTitle("Sorry");
						builder.setMessage("No frame suitable for This picture!");
						builder.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog, int whichButton) {
										setVisibility(View.VISIBLE);
									}
								});

						builder.show();
					}

					break;

				case 1: // 去除边框
					listView3.setVisibility(View.GONE);

					setVisibility(View.GONE);
					// Clearing entry 1 makes later effect results display unframed through
					// mHandler's else branch.
					xiangkuangId[0] = 0;
					xiangkuangId[1] = 0;

					// Puts the unprocessed source back in the main ImageView, replacing any effect
					// or frame being shown.
					ImageView img = (ImageView) frameLayout.getChildAt(1);
					img.setImageBitmap(bmp);

					setVisibility(View.VISIBLE);

					break;
				case 2: // 添加背景
					listView3.setVisibility(View.GONE);

					setVisibility(View.GONE);
					// Background selection mirrors Add Frame: the grid position goes to mHandler
					// as arg2, with arg1 51 for set 0 or 52 for set 1.
					if (picturestyle[0] == 0) {
						dialogbackground0 = new DialogOverride(context);
						dialogbackground0.setTitle("Select Background");
						Gridviewbackground0 = new GridView(context);
						dialogbackground0.addContentView(
								Gridviewbackground0, new ViewGroup.LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
						dialogbackground0.show();
						Gridviewbackground0
								.setBackgroundColor(Color.WHITE);
						Gridviewbackground0
								.setAdapter(new background_adapter0(context));
						Gridviewbackground0.setNumColumns(3);
						Gridviewbackground0.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								Message msg1 = new Message();
								msg1.arg1 = 51;
								msg1.arg2 = position;

								if((mHandler != null) && (msg1 != null)) {

									mHandler.sendMessage(msg1);
								}
							}

						});
					}
					if (picturestyle[0] == 1) {
						dialogbackground1 = new DialogOverride(context);
						dialogbackground1.setTitle("Select Frame");
						Gridviewbackground1 = new GridView(context);

						dialogbackground1.addContentView(
								Gridviewbackground1, new ViewGroup.LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
						dialogbackground1.show();
						Gridviewbackground1
								.setBackgroundColor(Color.WHITE);
						Gridviewbackground1
								.setAdapter(new background_adapter1(context));
						Gridviewbackground1.setNumColumns(3);
						Gridviewbackground1.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {

								Message msg = new Message();
								msg.arg1 = 52;
								msg.arg2 = position;

								mHandler.sendMessage(msg);

							}
						});

					}
					if (picturestyle[0] == 2) { // 暂时没有适合此图的背景
						setVisibility(View.VISIBLE);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setTitle("Sorry");
						builder.setMessage("No Background suitable for This picture!");
						builder.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int whichButton) {
										setVisibility(View.VISIBLE);
									}
								});
						builder.show();
					}

					break;
				case 3: // 返回

					listView3.setVisibility(View.GONE);
					setVisibility(View.GONE);

					break;
				}
			}

		});

		// 顶部菜单按钮
		menuGridTop = findViewById(R.id.gridviewtop);

		// Top bar: each of positions 0 to 3 hides the other three lists and shows its own. The 200
		// ms alpha animation runs from 0 to 0.1, so the list is nearly transparent while it plays
		// and appears at full opacity once it ends.
		menuGridTop.setAdapter(new image_adapter(context));
		menuGridTop.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				switch (position) {
				case 0:
					listView1.setVisibility(View.GONE);
					listView2.setVisibility(View.GONE);
					listView3.setVisibility(View.GONE);

					AlphaAnimation Anim = new AlphaAnimation(0, .1f);
					Anim.setDuration(200);
					listView0.startAnimation(Anim);
					listView0.setVisibility(View.VISIBLE);

					break;
				case 1:
					listView0.setVisibility(View.GONE);
					listView2.setVisibility(View.GONE);
					listView3.setVisibility(View.GONE);

					AlphaAnimation Anim1 = new AlphaAnimation(0, .1f);
					Anim1.setDuration(200);
					listView1.startAnimation(Anim1);
					listView1.setVisibility(View.VISIBLE);

					break;
				case 2:
					listView1.setVisibility(View.GONE);
					listView0.setVisibility(View.GONE);
					listView3.setVisibility(View.GONE);

					AlphaAnimation Anim2 = new AlphaAnimation(0, .1f);
					Anim2.setDuration(200);
					listView2.startAnimation(Anim2);
					listView2.setVisibility(View.VISIBLE);

					break;
				case 3:
					listView2.setVisibility(View.GONE);
					listView1.setVisibility(View.GONE);
					listView0.setVisibility(View.GONE);

					AlphaAnimation Anim3 = new AlphaAnimation(0, .1f);

					Anim3.setDuration(200);
					listView3.startAnimation(Anim3);

					listView3.setVisibility(View.VISIBLE);

					break;
				}

			}
		});

	}

	/**
	 * Fades in only from a hidden state, so repeated calls don't restart the animation.
	 */
	public void show() {
		if (getVisibility() != View.VISIBLE) {
			fade(View.VISIBLE, 0.0f, 1.0f);
		}
	}

	/**
	 * Fades out only while visible.
	 */
	public void hide() {
		if (getVisibility() == View.VISIBLE) {
			fade(View.GONE, 1.0f, 0.0f);
		}
	}

	/**
	 * The visibility changes at once; the 200 ms alpha animation only plays over that change.
	 */
	private void fade(int visibility, float startAlpha, float endAlpha) {
		AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
		anim.setDuration(200);
		startAnimation(anim);
		setVisibility(visibility);
	}

	/**
	 * Rows for the Adjust list, keyed to the "from" names given to its SimpleAdapter. Row order
	 * fixes the positions the list listener switches on.
	 */
	private List<Map<String, Object>> getData0() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", "Adjust the brightness");
		map.put("info", "Gray-Bufferfly 1");
		map.put("img", R.drawable.menu0_0);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "Adjust the contrast ");
		map.put("info", "Gray-Bufferfly 2");
		map.put("img", R.drawable.menu0_1);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "Adjust the color temperature");
		map.put("info", "Gray-Bufferfly 3");
		map.put("img", R.drawable.menu0_2);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "Adjust color");
		map.put("info", "Gray-Bufferfly 4");
		map.put("img", R.drawable.menu0_3);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "Adjust the saturation");
		map.put("info", "Gray-Bufferfly 5");
		map.put("img", R.drawable.menu0_3);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "Histogram adjustment");
		map.put("info", "Gray-Bufferfly 6");
		map.put("img", R.drawable.menu0_5);
		list.add(map);

		return list;
	}

	/**
	 * Eleven rows for the effects list, so positions 0 to 10 reach the listener cases of the same
	 * number.
	 */
	private List<Map<String, Object>> getData1() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();

		map = new HashMap<String, Object>();
		map.put("title1", "Grayscale");
		map.put("info1", "Gray-Bufferfly 1");
		map.put("img1", R.drawable.menu0_1);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title1", "Invert");
		map.put("info1", "Gray-Bufferfly 2");
		map.put("img1", R.drawable.menu0_2);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title1", "Stamp");
		map.put("info1", "Gray-Bufferfly 3");
		map.put("img1", R.drawable.menu0_3);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title1", "Emboss");
		map.put("info1", "Gray-Bufferfly 4");
		map.put("img1", R.drawable.menu0_4);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title1", "Marble");
		map.put("info1", "Gray-Bufferfly 5");
		map.put("img1", R.drawable.menu0_5);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title1", "Outline");
		map.put("info1", "Gray-Bufferfly 6");
		map.put("img1", R.drawable.menu0_6);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title1", "Diffuse");
		map.put("info1", "Gray-Bufferfly 7");
		map.put("img1", R.drawable.menu0_7);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title1", "Gaussian Blur");
		map.put("info1", "Gray-Bufferfly 8");
		map.put("img1", R.drawable.menu0_8);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title1", "Jigsaw");
		map.put("info1", "Gray-Bufferfly 9");
		map.put("img1", R.drawable.menu0_9);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title1", "Watercolor ");
		map.put("info1", "Gray-Bufferfly 10");
		map.put("img1", R.drawable.menu0_10);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title1", "Sharpen");
		map.put("info1", "Gray-Bufferfly 11");
		map.put("img1", R.drawable.menu0_11);
		list.add(map);

		return list;
	}

	/**
	 * Three rows for the toolbox list, in the order of its listener cases 0 to 2.
	 */
	private List<Map<String, Object>> getData2() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();

		map = new HashMap<String, Object>();
		map.put("title2", "Warp");
		map.put("info2", "Gray-Bufferfly 1");
		map.put("img2", R.drawable.menu0_12);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title2", "Draw");
		map.put("info2", "Gray-Bufferfly 2");
		map.put("img2", R.drawable.menu0_13);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title2", "Effect Painter");
		map.put("info2", "Gray-Bufferfly 3");
		map.put("img2", R.drawable.menu0_14);
		list.add(map);

		return list;
	}

	/**
	 * Three rows for the border list: add frame, remove frame and add background, matching cases 0
	 * to 2.
	 */
	private List<Map<String, Object>> getData3() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();

		map = new HashMap<String, Object>();
		map.put("title3", "Add Frame");
		map.put("info3", "Gray-Bufferfly 1");
		map.put("img3", R.drawable.menu0_15);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title3", "Remove Frame");
		map.put("info3", "Gray-Bufferfly 2");
		map.put("img3", R.drawable.menu0_16);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title3", "Add Background");
		map.put("info3", "Gray-Bufferfly 3");
		map.put("img3", R.drawable.menu0_1);
		list.add(map);

		return list;
	}

	/**
	 * Progress dialog that consumes the back key, so the only way to close it is through
	 * progressHandler once a worker reports.
	 */
	class ProgressDialogOverride extends ProgressDialog {

		public ProgressDialogOverride(Context context) {
			super(context);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			} else
				return super.onKeyDown(keyCode, event);
		}

	}

	
	/**
	 * Dialog that, on back, shows the menu again before dismissing, because the menu was hidden
	 * when the dialog opened.
	 */
	class DialogOverride extends Dialog {

		public DialogOverride(Context context) {
			super(context);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				setVisibility(View.VISIBLE);
				dismiss();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}

	}
	
	
	/**
	 * Draws one horizontal puzzle edge from tl to tr at height tb, with a rectangular tab lenth/4
	 * wide and lenth/8 deep, centred on the edge and pointing down or up at random. For lenth 32
	 * and tl 0: a line runs to x 12, the tab spans x 12 to 20 at tb ± 4, then a line runs from 20
	 * to tr. The tab uses stroke 2 and alpha 50, and the paint is left at stroke 1 and alpha 100
	 * on return.
	 */
	public void Hdrowframe(Canvas canvasTemp, float tl, float tt, float tr,
			float tb, float lenth, Paint p) {
		Random ran = new Random();
		float plenth = lenth / 8;
		canvasTemp.drawLine(tl, tt, ((lenth / 2) + tl) - plenth, tb, p);
		p.setStrokeWidth(2);
		p.setAlpha(50);
		if (ran.nextInt(2) < 1) {
			canvasTemp.drawLine(((lenth / 2) + tl) - plenth, tb, ((lenth / 2)
					+ tl)
					- plenth, tb + plenth, p);
			canvasTemp.drawLine(((lenth / 2) + tl) - plenth, tb + plenth,
					((lenth / 2) + tl) + plenth, tb + plenth, p);
			canvasTemp.drawLine(((lenth / 2) + tl) + plenth, tb + plenth,
					((lenth / 2) + tl) + plenth, tb, p);

		} else {
			canvasTemp.drawLine(((lenth / 2) + tl) - plenth, tb, ((lenth / 2)
					+ tl)
					- plenth, tb - plenth, p);
			canvasTemp.drawLine(((lenth / 2) + tl) - plenth, tb - plenth,
					((lenth / 2) + tl) + plenth, tb - plenth, p);
			canvasTemp.drawLine(((lenth / 2) + tl) + plenth, tb - plenth,
					((lenth / 2) + tl) + plenth, tb, p);

		}
		p.setStrokeWidth(1);
		p.setAlpha(100);
		canvasTemp.drawLine(((lenth / 2) + tl) + plenth, tb, tr, tb, p);

	}

	/**
	 * Vertical counterpart of Hdrowframe along x = tl: a line down to tt + lenth/2 - lenth/8, a
	 * tab jutting right or left by lenth/8 at random, then a line from the tab's end to (tr, tb).
	 * The paint is left at stroke 1 and alpha 100.
	 */
	public void Vdrowframe(Canvas canvasTemp, float tl, float tt, float tr,
			float tb, float lenth, Paint p) {
		Random ran = new Random();
		float plenth = lenth / 8;
		canvasTemp.drawLine(tl, tt, tl, ((lenth / 2) + tt) - plenth, p);
		p.setStrokeWidth(2);
		p.setAlpha(50);
		if (ran.nextInt(2) < 1) {
			canvasTemp.drawLine(tl, ((lenth / 2) + tt) - plenth, tl + plenth,
					((lenth / 2) + tt) - plenth, p);
			canvasTemp.drawLine(tl + plenth, ((lenth / 2) + tt) - plenth, tl
					+ plenth, ((lenth / 2) + tt) + plenth, p);
			canvasTemp.drawLine(tl + plenth, ((lenth / 2) + tt) + plenth, tl,
					((lenth / 2) + tt) + plenth, p);

		} else {
			canvasTemp.drawLine(tl, ((lenth / 2) + tt) - plenth, tl - plenth,
					((lenth / 2) + tt) - plenth, p);
			canvasTemp.drawLine(tl - plenth, ((lenth / 2) + tt) - plenth, tl
					- plenth, ((lenth / 2) + tt) + plenth, p);
			canvasTemp.drawLine(tl - plenth, ((lenth / 2) + tt) + plenth, tl,
					((lenth / 2) + tt) + plenth, p);
		}
		p.setStrokeWidth(1);
		p.setAlpha(100);
		canvasTemp.drawLine(tl, ((lenth / 2) + tt) + plenth, tr, tb, p);

	}

	/**
	 * Hdrowframe with the tab always pointing toward smaller y, so the caller chooses the side.
	 */
	public void Hdrowframe1(Canvas canvasTemp, float tl, float tt, float tr,
			float tb, float lenth, Paint p) {

		float plenth = lenth / 8;
		canvasTemp.drawLine(tl, tt, ((lenth / 2) + tl) - plenth, tb, p);
		p.setStrokeWidth(2);
		p.setAlpha(50);
		canvasTemp.drawLine(((lenth / 2) + tl) - plenth, tb, ((lenth / 2) + tl)
				- plenth, tb - plenth, p);
		canvasTemp.drawLine(((lenth / 2) + tl) - plenth, tb - plenth,
				((lenth / 2) + tl) + plenth, tb - plenth, p);
		canvasTemp.drawLine(((lenth / 2) + tl) + plenth, tb - plenth,
				((lenth / 2) + tl) + plenth, tb, p);

		p.setStrokeWidth(1);
		p.setAlpha(100);

		canvasTemp.drawLine(((lenth / 2) + tl) + plenth, tb, tr, tb, p);

	}

	/**
	 * Tab always points toward larger y from tt, and the closing segment runs along tb. The puzzle
	 * effect passes tt equal to tb, so both parts lie on one line.
	 */
	public void Hdrowframe2(Canvas canvasTemp, float tl, float tt, float tr,
			float tb, float lenth, Paint p) {

		float plenth = lenth / 8;
		canvasTemp.drawLine(tl, tt, ((lenth / 2) + tl) - plenth, tt, p);
		p.setStrokeWidth(2);
		p.setAlpha(50);
		canvasTemp.drawLine(((lenth / 2) + tl) - plenth, tt, ((lenth / 2) + tl)
				- plenth, tt + plenth, p);
		canvasTemp.drawLine(((lenth / 2) + tl) - plenth, tt + plenth,
				((lenth / 2) + tl) + plenth, tt + plenth, p);
		canvasTemp.drawLine(((lenth / 2) + tl) + plenth, tt + plenth,
				((lenth / 2) + tl) + plenth, tt, p);

		p.setStrokeWidth(1);
		p.setAlpha(100);

		canvasTemp.drawLine(((lenth / 2) + tl) + plenth, tb, tr, tb, p);

	}

	/**
	 * Vertical edge with the tab always toward larger x.
	 */
	public void Vdrowframe1(Canvas canvasTemp, float tl, float tt, float tr,
			float tb, float lenth, Paint p) {

		float plenth = lenth / 8;

		canvasTemp.drawLine(tl, tt, tl, ((lenth / 2) + tt) - plenth, p);

		p.setStrokeWidth(2);
		p.setAlpha(50);
		canvasTemp.drawLine(tl, ((lenth / 2) + tt) - plenth, tl + plenth,
				((lenth / 2) + tt) - plenth, p);
		canvasTemp.drawLine(tl + plenth, ((lenth / 2) + tt) - plenth, tl
				+ plenth, ((lenth / 2) + tt) + plenth, p);
		canvasTemp.drawLine(tl + plenth, ((lenth / 2) + tt) + plenth, tl,
				((lenth / 2) + tt) + plenth, p);

		p.setStrokeWidth(1);
		p.setAlpha(100);
		canvasTemp.drawLine(tl, ((lenth / 2) + tt) + plenth, tr, tb, p);

	}

	/**
	 * Vertical edge with the tab always toward smaller x.
	 */
	public void Vdrowframe2(Canvas canvasTemp, float tl, float tt, float tr,
			float tb, float lenth, Paint p) {

		float plenth = lenth / 8;

		canvasTemp.drawLine(tl, tt, tl, ((lenth / 2) + tt) - plenth, p);

		p.setStrokeWidth(2);
		p.setAlpha(50);
		canvasTemp.drawLine(tl, ((lenth / 2) + tt) - plenth, tl - plenth,
				((lenth / 2) + tt) - plenth, p);
		canvasTemp.drawLine(tl - plenth, ((lenth / 2) + tt) - plenth, tl
				- plenth, ((lenth / 2) + tt) + plenth, p);
		canvasTemp.drawLine(tl - plenth, ((lenth / 2) + tt) + plenth, tl,
				((lenth / 2) + tt) + plenth, p);

		p.setStrokeWidth(1);
		p.setAlpha(100);
		canvasTemp.drawLine(tl, ((lenth / 2) + tt) + plenth, tr, tb, p);

	}

	
	/**
	 * The weights sum to 1.0, so the gray value stays within 0 to 255. For example r 200, g 100, b
	 * 50 gives 60 + 50 + 10 = 120, written to all three channels with alpha forced to opaque.
	 */
	void startThreadHeiBai() {
		/** 加权平均法灰度化：gray = 0.3R + 0.5G + 0.2B **/
		runnable0 = new Runnable() {
			public void run() {
				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				int pixels_num = col * row;

				int[] pixels = new int[pixels_num];
				int[] pixelsExtra = new int[pixels_num];

				// getPixels with stride col fills pixels row by row, so pixel (x, y) sits at y ×
				// col + x, the layout every loop in these workers indexes.
				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);

				try {
					int r, g, b;
					for (int i = 0; i < pixels_num; i++) {
						r = ((pixels[i] >> 16) & 0xFF);
						g = ((pixels[i] >> 8) & 0xFF);
						b = (pixels[i] & 0xFF);
						g = (int) (0.3 * r + 0.5 * g + 0.2 * b);
						pixelsExtra[i] = ((0xff000000) | (g << 16)
								| (g << 8) | g);

					}

					// Writes into the shared desbmp and passes that same object to mHandler, so
					// the displayed result is the bitmap the next effect will overwrite.
					Bitmap secondBitmap = desbmp;
					secondBitmap.setPixels(pixelsExtra, 0, col, 0, 0, col, row);
					Message msg = new Message();
					msg.arg1 = 0;
					msg.obj = secondBitmap;

					mHandler.sendMessage(msg);

				} catch (Exception e) {
					// An exception posts no result and only closes the dialog. The same holds
					// for the effects below.
					e.printStackTrace();
					progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				}
			}
		};

		// A new Thread is started on each call; thread0 keeps only the latest one.
		thread0 = new Thread(runnable0);
		thread0.start();
	}

	/**
	 * Example: (200, 100, 50) becomes (55, 155, 205). The source alpha is replaced by 0xFF.
	 */
	void startThreadFanSe() {
		/** 反色：每个分量取 255 - 原值 **/
		runnable1 = new Runnable() {
			public void run() {
				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				int pixels_num = col * row;

				int[] pixels = new int[pixels_num];
				int[] pixelsExtra = new int[pixels_num];

				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);

				try {
					int i = 0;
					int r = 0, g = 0, b = 0, nr = 0, ng = 0, nb = 0;

					// The do-while runs its body before testing, so it relies on the bitmap having
					// at least one pixel.
					do {
						r = ((pixels[i] >> 16) & 0xFF);
						g = ((pixels[i] >> 8) & 0xFF);
						b = ((pixels[i]) & 0xFF);

						nr = 255 - r;
						ng = 255 - g;
						nb = 255 - b;

						pixelsExtra[i] = (0xff000000 | (nr << 16) | (ng << 8) | nb);

						i++;
					} while (i < pixels_num);

					Bitmap secondBitmap = desbmp;
					secondBitmap.setPixels(pixelsExtra, 0, col, 0, 0, col, row);

					Message msg = new Message();
					msg.arg1 = 1;
					msg.obj = secondBitmap;

					mHandler.sendMessage(msg);

				} catch (Exception e) {

					e.printStackTrace();
					progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				}
			}
		};

		thread0 = new Thread(runnable1);
		thread0.start();
	}

	/**
	 * Only the green channel is tested: green 79 gives opaque black, and green 80 or more gives
	 * opaque white, whatever red and blue are.
	 */
	void startThreadMuKe() {
		/** 木刻：按 G 分量二值化 **/
		runnable2 = new Runnable() {
			public void run() {
				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				int pixels_num = col * row;

				int[] pixels = new int[pixels_num];
				int[] pixelsExtra = new int[pixels_num];

				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);

				try {

					int threshold = 80, value = 0;
					for (int i = 0; i < pixels_num; i++) {
						value = ((pixels[i] >> 8) & 0xFF); // 取G分量
						if (value < threshold) {
							pixelsExtra[i] = 0xff000000;

						} else {
							pixelsExtra[i] = 0xffffffff;
						}

					}

					pixels = null;

					Bitmap secondBitmap = desbmp;
					secondBitmap.setPixels(pixelsExtra, 0, col, 0, 0, col, row);

					pixelsExtra = null;

					Message msg = new Message();
					msg.arg1 = 2;
					msg.obj = secondBitmap;

					mHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				}
			}
		};

		thread0 = new Thread(runnable2);
		thread0.start();
	}

	/**
	 * Compares each pixel with its lower-right diagonal neighbour. Example for one channel: 100
	 * against 120 gives 120 - 100 + 128 = 148, and 200 against 10 gives |-62| = 62. The largest
	 * raw value, 255 - 0 + 128 = 383, clamps to 255. The loops stop one short of the last row and
	 * column, so those pixels stay 0, fully transparent, in the result.
	 */
	void startThreadFuDiao() {
		/**
		 * 浮雕效果：新分量 = |右下角像素分量 - 当前像素分量 + 128|，超过 255 取 255。
		 **/
		runnable3 = new Runnable() {
			public void run() {
				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				int pixels_num = col * row;

				int[] pixels = new int[pixels_num];
				int[] pixelsExtra = new int[pixels_num];

				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);
				try {
					int c = 0, r = 0, g = 0, b = 0, cc = 0, r2 = 0, g2 = 0, b2 = 0, rr = 0, gg = 0, bb = 0;

					for (int i = 0; i < row - 1; i++) {
						for (int j = 0; j < col - 1; j++) {
							c = pixels[i * col + j];
							r = (c >> 16) & 0xFF;
							g = (c >> 8) & 0xFF;
							b = c & 0xFF;

							cc = pixels[(i + 1) * col + (j + 1)];
							r2 = (cc >> 16) & 0xFF;
							g2 = (cc >> 8) & 0xFF;
							b2 = cc & 0xFF;

							if (r2 - r + 128 >= 0) {
								rr = r2 - r + 128;
							} else {
								rr = -(r2 - r + 128);
							}
							if (g2 - g + 128 >= 0) {
								gg = g2 - g + 128;
							} else {
								gg = -(g2 - g + 128);
							}
							if (b2 - b + 128 >= 0) {
								bb = b2 - b + 128;
							} else {
								bb = -(b2 - b + 128);
							}
							if (rr > 0xFF) {
								rr = 0xFF;
							}
							if (gg > 0xFF) {
								gg = 0xFF;
							}
							if (bb > 0xFF) {
								bb = 0xFF;
							}

							pixelsExtra[i * col + j] = (0xff000000 | (rr << 16)
									| (gg << 8) | bb);

						}

					}

					pixels = null;

					Bitmap secondBitmap = desbmp;
					secondBitmap.setPixels(pixelsExtra, 0, col, 0, 0, col, row);

					pixelsExtra = null;

					Message msg = new Message();
					msg.arg1 = 3;
					msg.obj = secondBitmap;

					mHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				}
			}

		};
		thread0 = new Thread(runnable3);
		thread0.start();
	}

	/**
	 * Each 4 × 4 block's sums are shifted right by 4, which divides by 16, so a red sum of 1600
	 * gives 100. The largest sum, 16 × 255 = 4080, shifts to 255, so the 0xFF mask never changes
	 * the value. Blocks start only where i1 < row - 4 and j < col - 4, so pixels outside such
	 * blocks stay 0: with row 8 only the block at row 0 runs, and rows 4 to 7 stay empty.
	 */
	void startThreadMasaiKe() {

		/** 马赛克：4x4 块内取平均色 */
		runnable4 = new Runnable() {
			public void run() {
				int nn = 4; // 块宽
				int mm = 4; // 块高
				int ii, jj, i1, j, TimeP = nn * mm;
				int sum_r = 0, sum_g = 0, sum_b = 0, temp, aver_r, aver_g, aver_b;

				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				int pixels_num = col * row;

				int[] pixels = new int[pixels_num];
				int[] pixelsExtra = new int[pixels_num];

				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);
				try {
					for (i1 = 0; i1 < row - nn; i1 += nn) {
						for (j = 0; j < col - mm; j += mm) {
							for (ii = 0; ii < nn; ii++) {
								for (jj = 0; jj < mm; jj++) {
									temp = pixels[(i1 + ii) * col + j + jj];
									sum_r += ((temp >> 16) & 0xFF);
									sum_g += ((temp >> 8) & 0xFF);
									sum_b += (temp & 0xFF);
								}
							}

							aver_r = ((sum_r >> 4) & 0xFF); // 求块内颜色平均值
							aver_g = ((sum_g >> 4) & 0xFF);
							aver_b = ((sum_b >> 4) & 0xFF);
							// The sums are reset after each block so that the next block starts
							// from zero.
							sum_r = sum_g = sum_b = 0;
							for (ii = 0; ii < nn; ii++) {
								for (jj = 0; jj < mm; jj++) {
									pixelsExtra[(i1 + ii) * col + j + jj] = (0xff000000 | (aver_r << 16)
											| (aver_g << 8) | aver_b);
								}
							}
						}
					}
					pixels = null;

					Bitmap secondBitmap = desbmp;
					secondBitmap.setPixels(pixelsExtra, 0, col, 0, 0, col, row);

					pixelsExtra = null;

					Message msg = new Message();
					msg.arg1 = 4;
					msg.obj = secondBitmap;

					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				}
			}
		};

		thread0 = new Thread(runnable4);
		thread0.start();
	}

	/**
	 * Neighbour suffixes: 1, 2 and 3 are column j-1 at rows i-1, i and i+1; 4, 5 and 6 are column
	 * j; 7, 8 and 9 are column j+1. The first absolute term compares row i+1 with row i-1, and the
	 * second compares column j-1 with column j+1, each with its middle tap weighted 2. A flat area
	 * gives 0 and so white; a step from gray 0 above to 100 below gives 400, clamped to 255, and
	 * so black. The outermost rows and columns are never written and stay 0.
	 */
	void startThreadSuMiao() {
		/**
		 * 速描效果：邻域像素灰度化后用 Sobel 算子求水平与垂直梯度之和，再取反。
		 */
		runnable5 = new Runnable() {
			public void run() {
				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				int pixels_num = col * row;

				int[] pixels = new int[pixels_num];
				int[] pixelsExtra = new int[pixels_num];

				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);

				try {
					int r_1, g_1, b_1, r_2, g_2, b_2, r_3, g_3, b_3, r_4, g_4, b_4, r_5, g_5, b_5;
					int r_6, g_6, b_6, r_7, g_7, b_7, r_8, g_8, b_8, r_9, g_9, b_9, tt, c, rr;

					for (int i = 1; i < row - 1; i++) {
						for (int j = 1; j < col - 1; j++) {
							c = pixels[(i - 1) * col + j - 1];
							r_1 = (c >> 16) & 0xFF;
							g_1 = (c >> 8) & 0xFF;
							b_1 = c & 0xFF;

							c = pixels[i * col + j - 1];
							r_2 = (c >> 16) & 0xFF;
							g_2 = (c >> 8) & 0xFF;
							b_2 = c & 0xFF;

							c = pixels[(i + 1) * col + j - 1];
							r_3 = (c >> 16) & 0xFF;
							g_3 = (c >> 8) & 0xFF;
							b_3 = c & 0xFF;

							c = pixels[(i - 1) * col + j];
							r_4 = (c >> 16) & 0xFF;
							g_4 = (c >> 8) & 0xFF;
							b_4 = (c) & 0xFF;

							c = pixels[(i) * col + j];
							r_5 = (c >> 16) & 0xFF;
							g_5 = (c >> 8) & 0xFF;
							b_5 = (c) & 0xFF;

							c = pixels[(i + 1) * col + j];
							r_6 = (c >> 16) & 0xFF;
							g_6 = (c >> 8) & 0xFF;
							b_6 = (c) & 0xFF;

							c = pixels[(i - 1) * col + j + 1];
							r_7 = (c >> 16) & 0xFF;
							g_7 = (c >> 8) & 0xFF;
							b_7 = (c) & 0xFF;

							c = pixels[(i) * col + j + 1];
							r_8 = (c >> 16) & 0xFF;
							g_8 = (c >> 8) & 0xFF;
							b_8 = (c) & 0xFF;

							c = pixels[(i + 1) * col + j + 1];
							r_9 = (c >> 16) & 0xFF;
							g_9 = (c >> 8) & 0xFF;
							b_9 = (c) & 0xFF;

							// 转到灰色空间
							g_9 = (int) (0.3 * r_9 + 0.5 * g_9 + 0.2 * b_9);
							g_6 = (int) (0.3 * r_6 + 0.5 * g_6 + 0.2 * b_6);
							g_3 = (int) (0.3 * r_3 + 0.5 * g_3 + 0.2 * b_3);
							g_4 = (int) (0.3 * r_4 + 0.5 * g_4 + 0.2 * b_4);
							g_7 = (int) (0.3 * r_7 + 0.5 * g_7 + 0.2 * b_7);
							g_1 = (int) (0.3 * r_1 + 0.5 * g_1 + 0.2 * b_1);
							g_2 = (int) (0.3 * r_2 + 0.5 * g_2 + 0.2 * b_2);
							g_8 = (int) (0.3 * r_8 + 0.5 * g_8 + 0.2 * b_8);

							// The centre pixel 5 has no tap in either term, so its gray value is
							// never computed.
							tt = Math.abs(g_6 + g_6 + g_9 + g_3 - g_7 - g_4
									- g_4 - g_1)
									+ Math.abs(g_2 + g_2 + g_1 + g_3 - g_7 - g_8
											- g_8 - g_9);

							if (tt > 0xff) {
								tt = 0xff;
							}

							// Inverting turns strong edges into dark lines on a white ground.
							rr = 0xff - tt;
							pixelsExtra[i * col + j] = (0xff000000
									| (rr << 16) | (rr << 8) | rr);

						}
					}

					pixels = null;

					Bitmap secondBitmap = desbmp;
					secondBitmap.setPixels(pixelsExtra, 0, col, 0, 0, col, row);

					pixelsExtra = null;

					Message msg = new Message();
					msg.arg1 = 5;
					msg.obj = secondBitmap;

					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				}
			}
		};
		thread0 = new Thread(runnable5);
		thread0.start();
	}

	/**
	 * Replaces each pixel with one up to 4 steps away along the main diagonal. a is 0 to 4 and is
	 * made negative when b is 0, about half the time, and the same a shifts both row and column.
	 * Example: a 3 with b 0 copies from (i-3, j-3). The 5-pixel margin keeps every read in bounds;
	 * that margin is never written, so it stays 0 in the result.
	 */
	void startThreadPengJian() {
		/**
		 * 算法：用随机偏移的邻近像素替换当前像素，生成混有噪声的图像。
		 */

		runnable6 = new Runnable() {
			public void run() {
				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				int pixels_num = col * row;

				int[] pixels = new int[pixels_num];
				int[] pixelsExtra = new int[pixels_num];

				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);

				// A new Random on each run, so every run gives a different pattern.
				Random ran = new Random();
				try {
					int a = 0, b = 0;

					for (int i = 5; i < row - 5; i++) {
						for (int j = 5; j < col - 5; j++) {
							a = ran.nextInt(5);
							b = ran.nextInt(2);
							if (b < 1) {
								a = -a;
							}
							pixelsExtra[i * col + j] = pixels[(i + a) * col + j
									+ a];

						}
					}

					pixels = null;

					Bitmap secondBitmap = desbmp;
					secondBitmap.setPixels(pixelsExtra, 0, col, 0, 0, col, row);

					pixelsExtra = null;

					Message msg = new Message();
					msg.arg1 = 6;
					msg.obj = secondBitmap;

					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				}
			}
		};
		thread0 = new Thread(runnable6);
		thread0.start();
	}

	/**
	 * Smooths each channel with h3, whose weights of 1/16, 1/8 and 1/4 sum to 1. The channels are
	 * first unpacked into r1, g1 and b1 so that the convolution reads plain arrays.
	 */
	void startThreadTuXiangPingHua() {
		/** 图像平滑：用 3x3 模板 h3 对 RGB 分量分别卷积 **/
		runnable7 = new Runnable() {

			@Override
			public void run() {
				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				int pixels_num = col * row;

				int[] pixels = new int[pixels_num];
				int[] pixelsExtra = new int[pixels_num];

				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);
				int[] r1 = new int[col * row];
				int[] g1 = new int[col * row];
				int[] b1 = new int[col * row];
				int[] r2 = new int[col * row];
				int[] g2 = new int[col * row];
				int[] b2 = new int[col * row];
				double[] h1 = new double[9];
				double[] h2 = new double[9];
				double[] h3 = new double[9];

				h1[0] = 0.11;
				h1[1] = 0.11;
				h1[2] = 0.11;
				h1[3] = 0.11;
				h1[4] = 0.11;
				h1[5] = 0.11;
				h1[6] = 0.11;
				h1[7] = 0.11;
				h1[8] = 0.11;// 均值滤波，约 1/9
				h2[0] = 0.1;
				h2[1] = 0.1;
				h2[2] = 0.1;
				h2[3] = 0.1;
				h2[4] = 0.2;
				h2[5] = 0.1;
				h2[6] = 0.1;
				h2[7] = 0.1;
				h2[8] = 0.1; // 中心加权均值滤波
				h3[0] = 0.0625;
				h3[1] = 0.125;
				h3[2] = 0.0625;
				h3[3] = 0.125;
				h3[4] = 0.25;
				h3[5] = 0.125;
				h3[6] = 0.0625;
				h3[7] = 0.125;
				h3[8] = 0.0625; // 高斯滤波
				try {
					int m = row, n = col, c = 0, sr = 0, sg = 0, sb = 0, kp = 0, kq = 0, t1, t2;

					for (int i = 0; i < row; i++) {
						for (int j = 0; j < col; j++) {
							c = pixels[i * col + j];
							r1[i * col + j] = (c >> 16) & 0xFF;
							g1[i * col + j] = (c >> 8) & 0xFF;
							b1[i * col + j] = c & 0xFF;
						}
					}

					m = row;
					n = col;
					for (int k1 = 1; k1 < row - 1; k1++) {
						for (int k2 = 1; k2 < col - 1; k2++) {
							sr = 0;
							sg = 0;
							sb = 0;
							// i and j run from 0 to 2, so the window covers rows k1-2 to k1 and
							// columns k2-2 to k2, with tap t1 = 3i + j. Its centre weight of 0.25
							// falls on (k1-1, k2-1), and the sum is stored at (k1, k2). Taps
							// outside the image are skipped, so fewer weights contribute along the
							// top and left edges.
							for (int i = -2 + 2; i <= 0 + 2; i++) {
								for (int j = -2 + 2; j <= 0 + 2; j++) {
									kp = k1 - i;
									kq = k2 - j;
									if (!(kp < 0 || kp >= m || kq < 0 || kq >= n)) {
										t1 = i * (1 - (-1) + 1) + j;
										t2 = kp * col + kq;
										// sr is an int, so each += truncates the running sum. A
										// flat area of 100 accumulates 6, 18, 24, 36, 61, 73, 79,
										// 91 and 97, and so comes out as 97.
										sr += r1[t2] * h3[t1];
										sg += g1[t2] * h3[t1];
										sb += b1[t2] * h3[t1]; // 卷积
									}
								}
							}

							// r2, g2 and b2 are indexed by the window's centre, while pixelsExtra
							// below uses (k1, k2). The outermost rows and columns of pixelsExtra
							// are never written and stay 0.
							kp = k1 - 1;
							kq = k2 - 1;
							t1 = kp * col + kq;
							r2[t1] = sr;
							g2[t1] = sg;
							b2[t1] = sb;

							if (r2[t1] < 0) {
								r2[t1] = 0;
							}// RGB限值
							if (r2[t1] > 255) {
								r2[t1] = 255;
							}
							if (g2[t1] < 0) {
								g2[t1] = 0;
							}
							if (g2[t1] > 255) {
								g2[t1] = 255;
							}
							if (b2[t1] < 0) {
								b2[t1] = 0;
							}
							if (b2[t1] > 255) {
								b2[t1] = 255;
							}

							pixelsExtra[k1 * col + k2] = (0xff000000
									| (r2[t1] << 16) | (g2[t1] << 8) | b2[t1]);
						}

					}

					pixels = null;

					Bitmap secondBitmap = desbmp;
					secondBitmap.setPixels(pixelsExtra, 0, col, 0, 0, col, row);

					pixelsExtra = null;

					Message msg = new Message();
					msg.arg1 = 7;
					msg.obj = secondBitmap;

					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				}
			}
		};
		thread0 = new Thread(runnable7);
		thread0.start();
	}

	/**
	 * Draws on a copy: thirdBitmap receives bmp and then the edge lines, and its pixels go back
	 * into the pixels array and from there into desbmp. The edges lie at multiples of 32 from 32
	 * to 480, plus copies shifted by 2, so larger images get lines only in their top-left part.
	 */
	void startThreadPingTuXiaoGuo() {
		
		/** 拼图效果：在原图上绘制 32 像素一格的拼图块边线 **/
		runnable8 = new Runnable() {

			@Override
			public void run() {
				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				
				int pixels_num = col * row;

				int[] pixels = new int[pixels_num];
				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);

				Bitmap thirdBitmap = Bitmap.createBitmap(col, row,
						Bitmap.Config.ARGB_8888);
				Canvas canvasTemp = new Canvas(thirdBitmap);
				canvasTemp.drawColor(Color.TRANSPARENT);
				Paint p = new Paint();

				// The paint still has default settings when the source is drawn; the styling is
				// set afterwards, so it affects only the lines.
				canvasTemp.drawBitmap(firstBitmap, 0, 0, p);
				p.setAntiAlias(true);// 消除锯齿
				p.setDither(true);
				p.setColor(Color.BLACK);
				p.setStyle(Style.FILL_AND_STROKE);
				p.setStrokeJoin(Join.ROUND); // 圆角效果
				p.setStrokeCap(Cap.ROUND);
				p.setStrokeWidth(1);
				BlurMaskFilter bmf = new BlurMaskFilter(8, Blur.NORMAL);
				// Alpha 100 and stroke 1 are the state the edge helpers draw their first segment
				// with and restore on exit.
				p.setAlpha(100);
				int col_width = 4;
				float step = col / col_width;
				Random ran = new Random();
				try {
					for (int j = 0; j < 15; j++) {
						for (int i = 0; i < 15; i++) {

							// A coin toss per edge picks the side its tab faces. The second call
							// repeats the edge 2 pixels further along y, and for the vertical
							// edges below, 2 pixels further along x.
							if (ran.nextInt(2) < 1) {
								Hdrowframe1(canvasTemp, i * 32, (j + 1) * 32,
										(i + 1) * 32, (j + 1) * 32, 32, p);
								Hdrowframe1(canvasTemp, i * 32,
										(j + 1) * 32 + 2, (i + 1) * 32 + 2,
										(j + 1) * 32 + 2, 32, p);
							} else {
								Hdrowframe2(canvasTemp, i * 32, (j + 1) * 32,
										(i + 1) * 32, (j + 1) * 32, 32, p);
								Hdrowframe2(canvasTemp, i * 32,
										(j + 1) * 32 + 2, (i + 1) * 32 + 2,
										(j + 1) * 32 + 2, 32, p);
							}

							if (ran.nextInt(2) < 1) {
								Vdrowframe1(canvasTemp, (j + 1) * 32, i * 32,
										(j + 1) * 32, (i + 1) * 32, 32, p);
								Vdrowframe1(canvasTemp, (j + 1) * 32 + 2,
										i * 32, (j + 1) * 32 + 2,
										(i + 1) * 32, 32, p);

							} else {
								Vdrowframe2(canvasTemp, (j + 1) * 32, i * 32,
										(j + 1) * 32, (i + 1) * 32, 32, p);
								Vdrowframe2(canvasTemp, (j + 1) * 32 + 2,
										i * 32, (j + 1) * 32 + 2,
										(i + 1) * 32, 32, p);
							}
						}
					}

					// Reuses the source array to carry the drawn result into desbmp, then recycles
					// the temporary bitmap.
					thirdBitmap.getPixels(pixels, 0, col, 0, 0, col, row);
					Bitmap secondBitmap = desbmp;
					secondBitmap.setPixels(pixels, 0, col, 0, 0, col, row);
					thirdBitmap.recycle();
					Message msg = new Message();
					msg.arg1 = 8;
					msg.obj = secondBitmap;

					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				}
			}
		};
		thread0 = new Thread(runnable8);
		thread0.start();
	}

	/**
	 * Computes the same Sobel line art as the outline effect and draws it at alpha 244 onto a
	 * transparent fourthBitmap. bmp is then drawn over it at alpha 190, so the colour image
	 * dominates and the lines show through. Border pixels of the line art stay 0, fully
	 * transparent.
	 */
	void startThreadCaiSeQianBi() {
		/**
		 * 先用 Sobel 梯度得到反色的线稿，再与原彩色图像半透明叠加。
		 */
		runnable9 = new Runnable() {

			@Override
			public void run() {

				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				int pixels_num = col * row;
				int[] pixels = new int[pixels_num];
				int[] pixelsExtra = new int[pixels_num];
				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);

				Bitmap fourthBitmap = Bitmap.createBitmap(col, row,
						Bitmap.Config.ARGB_8888);
				Canvas canvasTemp = new Canvas(fourthBitmap);

				canvasTemp.drawColor(Color.TRANSPARENT);
				Paint p = new Paint();

				try {
					int r_1, g_1, b_1, r_2, g_2, b_2, r_3, g_3, b_3, r_4, g_4, b_4, r_5, g_5, b_5;
					int r_6, g_6, b_6, r_7, g_7, b_7, r_8, g_8, b_8, r_9, g_9, b_9, tt, c;

					for (int i = 1; i < row - 1; i++) {
						for (int j = 1; j < col - 1; j++) {
							c = pixels[(i - 1) * col + j - 1];
							r_1 = (c >> 16) & 0xFF;
							g_1 = (c >> 8) & 0xFF;
							b_1 = c & 0xFF;

							c = pixels[i * col + j - 1];
							r_2 = (c >> 16) & 0xFF;
							g_2 = (c >> 8) & 0xFF;
							b_2 = c & 0xFF;

							c = pixels[(i + 1) * col + j - 1];
							r_3 = (c >> 16) & 0xFF;
							g_3 = (c >> 8) & 0xFF;
							b_3 = c & 0xFF;

							c = pixels[(i - 1) * col + j];
							r_4 = (c >> 16) & 0xFF;
							g_4 = (c >> 8) & 0xFF;
							b_4 = (c) & 0xFF;

							c = pixels[(i) * col + j];
							r_5 = (c >> 16) & 0xFF;
							g_5 = (c >> 8) & 0xFF;
							b_5 = (c) & 0xFF;

							c = pixels[(i + 1) * col + j];
							r_6 = (c >> 16) & 0xFF;
							g_6 = (c >> 8) & 0xFF;
							b_6 = (c) & 0xFF;

							c = pixels[(i - 1) * col + j + 1];
							r_7 = (c >> 16) & 0xFF;
							g_7 = (c >> 8) & 0xFF;
							b_7 = (c) & 0xFF;

							c = pixels[(i) * col + j + 1];
							r_8 = (c >> 16) & 0xFF;
							g_8 = (c >> 8) & 0xFF;
							b_8 = (c) & 0xFF;

							c = pixels[(i + 1) * col + j + 1];
							r_9 = (c >> 16) & 0xFF;
							g_9 = (c >> 8) & 0xFF;
							b_9 = (c) & 0xFF;

							// 转到灰色空间
							g_9 = (int) (0.3 * r_9 + 0.5 * g_9 + 0.2 * b_9);
							g_6 = (int) (0.3 * r_6 + 0.5 * g_6 + 0.2 * b_6);
							g_3 = (int) (0.3 * r_3 + 0.5 * g_3 + 0.2 * b_3);
							g_4 = (int) (0.3 * r_4 + 0.5 * g_4 + 0.2 * b_4);
							g_7 = (int) (0.3 * r_7 + 0.5 * g_7 + 0.2 * b_7);
							g_1 = (int) (0.3 * r_1 + 0.5 * g_1 + 0.2 * b_1);
							g_2 = (int) (0.3 * r_2 + 0.5 * g_2 + 0.2 * b_2);
							g_8 = (int) (0.3 * r_8 + 0.5 * g_8 + 0.2 * b_8);
							tt = Math.abs(g_6 + g_6 + g_9 + g_3 - g_7 - g_4
									- g_4 - g_1)
									+ Math.abs(g_2 + g_2 + g_1 + g_3 - g_7 - g_8
											- g_8 - g_9);

							if (tt > 255)
								tt = 255;

							pixelsExtra[i * col + j] = (0xff000000
									| ((255 - tt) << 16) | ((255 - tt) << 8) | (255 - tt));
						}
					}

					// createBitmap from an int array copies the line art into a new immutable
					// bitmap with bmp's config.
					Bitmap thirdBitmap = Bitmap.createBitmap(pixelsExtra, col,
							row, firstBitmap.getConfig());

					p.setAlpha(244);// 设置透明度
					canvasTemp.drawBitmap(thirdBitmap, 0, 0, p);
					p.setAlpha(190);
					canvasTemp.drawBitmap(bmp, 0, 0, p); // 与原彩色图像叠加

					if (!thirdBitmap.isRecycled())
						thirdBitmap.recycle(); // 回收

					// The blended pixels are read back into pixelsExtra before fourthBitmap is
					// recycled; the order matters, because a recycled bitmap can't be read.
					fourthBitmap.getPixels(pixelsExtra, 0, col, 0, 0, col, row);

					if (!fourthBitmap.isRecycled())
						fourthBitmap.recycle();

					pixels = null;

					Bitmap secondBitmap = desbmp;
					secondBitmap.setPixels(pixelsExtra, 0, col, 0, 0, col, row);

					Message msg = new Message();
					msg.arg1 = 9;
					msg.obj = secondBitmap;

					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				}

			}
		};

		thread0 = new Thread(runnable9);
		thread0.start();

	}

	/**
	 * Builds the result in a temporary ARGB_8888 bitmap bm with one setPixels call for each y from
	 * 0 to col - 1. It then reads bm back into pixelsExtra, recycles bm and copies the result into
	 * desbmp, posting it with arg1 10.
	 */
	void startThreadMirro() {
		/**
		 * 镜像：逐行把像素写入新位图，再取回结果。
		 */
		runnable11 = new Runnable() {

			@Override
			public void run() {
				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				int pixels_num = col * row;

				int[] pixels = new int[pixels_num];
				int[] pixelsExtra = new int[pixels_num];

				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);

				Bitmap bm = Bitmap.createBitmap(col, row,
						Bitmap.Config.ARGB_8888);
				for (int y = 0; y < col; y++) {
					bm.setPixels(pixels, row, y * row, 0, col - y - 1, row,
							1);
				}

				bm.getPixels(pixelsExtra, 0, col, 0, 0, col, row);
				bm.recycle();
				Bitmap secondBitmap = desbmp;
				secondBitmap.setPixels(pixelsExtra, 0, col, 0, 0, col, row);
				pixelsExtra = null;

				pixels = null;

				Message msg = new Message();
				msg.arg1 = 10;
				msg.obj = secondBitmap;

				mHandler.sendMessage(msg);
			}

		};
		thread0 = new Thread(runnable11);
		thread0.start();
	}

	/**
	 * Copies red, green and blue for each pixel into pixelsExtra, with the 0xff000000 term forcing
	 * the alpha byte to 0xFF. The result is posted with arg1 10, like the sharpen and mirror
	 * workers.
	 */
	void startThreadFade() {
		/**
		 * 淡雅：逐行累加 alpha 值后写回像素
		 */
		runnable12 = new Runnable() {

			@Override
			public void run() {
				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				int pixels_num = col * row;

				int[] pixels = new int[pixels_num];
				int[] pixelsExtra = new int[pixels_num];

				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);
				int alpha = 0, r = 0, g = 0, b = 0;

				for (int y = 0; y < row; y++) {
					for (int x = 0; x < col; x++) {
						int index = y * col + x;
						r = (pixels[index] >> 16) & 0xFF;
						g = (pixels[index] >> 8) & 0xFF;
						b = pixels[index] & 0xFF;

						pixelsExtra[index] = (0xff000000) | (alpha << 24)
								| (r << 16) | (g << 8) | b;

					}
					alpha += (0x01000000);
				}

				Bitmap secondBitmap = desbmp;
				secondBitmap.setPixels(pixelsExtra, 0, col, 0, 0, col, row);
				pixelsExtra = null;

				pixels = null;

				Message msg = new Message();
				msg.arg1 = 10;
				msg.obj = secondBitmap;

				mHandler.sendMessage(msg);
			}

		};
		thread0 = new Thread(runnable12);
		thread0.start();
	}

	/**
	 * Applies h1, a kernel with 9 at the centre and -1 around it whose weights sum to 1, so flat
	 * areas keep their value: 9 × 100 - 8 × 100 = 100. A 120 pixel among 100s gives 1080 - 800 =
	 * 280, clamped to 255. The window indexing matches the blur worker: the centre tap t1 = 4
	 * falls on (k1-1, k2-1), and the sum is stored at (k1, k2).
	 */
	void startThreadTuXiangRuHua() {
		/**
		 * 图像锐化：用 3x3 拉普拉斯模板 h1 对 RGB 分量分别卷积
		 */
		runnable10 = new Runnable() {

			@Override
			public void run() {
				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				int pixels_num = col * row;

				int[] pixels = new int[pixels_num];
				int[] pixelsExtra = new int[pixels_num];

				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);

				double[] h1 = new double[9];
				double[] h2 = new double[9];
				double[] h3 = new double[9];
				double[] h4 = new double[9];
				double[] h5 = new double[9];
				double[] h6 = new double[9];

				h1[0] = -1;
				h1[1] = -1;
				h1[2] = -1;
				h1[3] = -1;
				h1[4] = 9;
				h1[5] = -1;
				h1[6] = -1;
				h1[7] = -1;
				h1[8] = -1; // laplacian法锐化边缘
				h2[0] = 0;
				h2[1] = -1;
				h2[2] = 0;
				h2[3] = -1;
				h2[4] = 5;
				h2[5] = -1;
				h2[6] = 0;
				h2[7] = -1;
				h2[8] = 0; // laplacian法锐化边缘2
				h3[0] = 1;
				h3[1] = -2;
				h3[2] = 1;
				h3[3] = -2;
				h3[4] = 5;
				h3[5] = -2;
				h3[6] = 1;
				h3[7] = -2;
				h3[8] = 1;
				h4[0] = 0;
				h4[1] = 0;
				h4[2] = 0;
				h4[3] = 0;
				h4[4] = 0;
				h4[5] = 0;
				h4[6] = -1;
				h4[7] = 2;
				h4[8] = -1;
				h5[0] = 0;
				h5[1] = 0;
				h5[2] = 0;
				h5[3] = 0;
				h5[4] = 0;
				h5[5] = 0;
				h5[6] = -1;
				h5[7] = 2;
				h5[8] = -1;
				h6[0] = -1;
				h6[1] = -1;
				h6[2] = -1;
				h6[3] = -1;
				h6[4] = 8;
				h6[5] = -1;
				h6[6] = -1;
				h6[7] = -1;
				h6[8] = -1; // laplacian锐化算子
				try {
					firstBitmap.getPixels(pixels, 0, firstBitmap.getWidth(), 0,
							0, firstBitmap.getWidth(), firstBitmap.getHeight());
					int m = row, n = col, c = 0, sr = 0, sg = 0, sb = 0, kp = 0, kq = 0, i1, j1, r, g, b, t1, t2, r2, g2, b2;

					for (int k1 = 1; k1 < row - 1; k1++) {
						for (int k2 = 1; k2 < col - 1; k2++) {
							sr = 0;
							sg = 0;
							sb = 0;
							// Integer weights make each += exact, unlike the blur's fractional
							// weights.
							for (int i = 0; i <= 2; i++) {
								for (int j = 0; j <= 2; j++) {
									kp = k1 - i;
									kq = k2 - j;
									if (!(kp < 0 || kp >= m || kq < 0 || kq >= n)) {
										c = pixels[kp * col + kq]; // 卷积
										r = (c >> 16) & 0xFF;
										g = (c >> 8) & 0xFF;
										b = c & 0xFF;
										t1 = i * (1 - (-1) + 1) + j;
										sr += r * h1[t1];
										sg += g * h1[t1];
										sb += b * h1[t1];
									}
								}
							}

							kp = k1 - 1;
							kq = k2 - 1;
							t1 = kp * col + kq;
							r2 = sr;
							g2 = sg;
							b2 = sb;
							// Negative sums occur where a pixel is darker than its neighbours and
							// clamp to 0.
							if (r2 < 0)
								r2 = 0;
							if (r2 > 255)
								r2 = 255; // rgb限值
							if (g2 < 0)
								g2 = 0;
							if (g2 > 255)
								g2 = 255;
							if (b2 < 0)
								b2 = 0;
							if (b2 > 255)
								b2 = 255;

							pixelsExtra[k1 * col + k2] = (0xff000000
									| (r2 << 16) | (g2 << 8) | b2);

						}
					}

					pixels = null;

					Bitmap secondBitmap = desbmp;
					secondBitmap.setPixels(pixelsExtra, 0, col, 0, 0, col, row);

					pixels = pixelsExtra = null;

					Message msg = new Message();
					msg.arg1 = 10;
					msg.obj = secondBitmap;

					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				}
			}

		};
		thread0 = new Thread(runnable10);
		thread0.start();
	}

	/**
	 * Splits bmp into three channel arrays of values 0 to 255 and equalizes each one separately
	 * through equilibrateGray, which returns opaque packed pixels ready for desbmp. The result is
	 * posted with arg1 50.
	 */
	void startThreadZhiFangTu() {
		/** 直方图均衡化：对 R、G、B 三个分量分别做均衡 **/
		runnablelist01 = new Runnable() {
			@Override
			public void run() {
				Bitmap firstBitmap = bmp;
				int col = firstBitmap.getWidth();
				int row = firstBitmap.getHeight();

				int pixels_num = col * row;

				int[] pixels = new int[pixels_num];
				firstBitmap.getPixels(pixels, 0, col, 0, 0, col, row);

				int[] pixelsred = new int[pixels_num];
				int[] pixelsgreen = new int[pixels_num];
				int[] pixelsblue = new int[pixels_num];

				try {
					int i = 0;
					int r = 0, g = 0, b = 0;
					do {

						r = ((pixels[i] >> 16) & 0xFF);
						g = ((pixels[i] >> 8) & 0xFF);
						b = ((pixels[i]) & 0xFF);
						pixelsred[i] = r;
						pixelsgreen[i] = g;
						pixelsblue[i] = b;

						i++;
					} while (i < pixels_num);

					// pixels now refers to the new array from equilibrateGray; the channel arrays
					// are not read after this call.
					pixels = equilibrateGray(pixelsred, pixelsgreen,
							pixelsblue, col, row);

					Bitmap secondBitmap = desbmp;
					secondBitmap.setPixels(pixels, 0, col, 0, 0, col, row);

					Message msg = new Message();
					msg.arg1 = 50;
					msg.obj = secondBitmap;

					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					progressHandler.sendMessage(progressHandler.obtainMessage(0, 1, 0));
				}
			}
		};
		thread0 = new Thread(runnablelist01);
		thread0.start();
	}

	/**
	 * Each call makes a new dialog and a new progressHandler, so a message from an earlier worker
	 * dismisses whichever dialog is current. Both the effect failure path (obtainMessage(0, 1, 0))
	 * and mHandler's success path send arg1 1.
	 */
	private void showProgressDialog(int style) {
		progressDialog = new ProgressDialogOverride(context);
		progressDialog.setIcon(R.drawable.wait);
		progressDialog.setTitle("Processing ...");
		progressDialog.setMessage("Please wait ...");
		progressDialog.setProgressStyle(style);
		progressDialog.show();

		progressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Messages with any other arg1 are ignored.
				if (msg.arg1 == 1) {
					progressDialog.dismiss();
				}
			}
		};

	}

	/**
	 * Scales src by a single factor so that its portrait-oriented size fits destWidth ×
	 * destHeigth; for a landscape source, w and h are swapped before the ratios are taken.
	 * Example: 800 × 600 into 480 × 640 swaps to 600 × 800, both ratios are 0.8, and the output is
	 * 640 × 480. A null src returns null.
	 */
	private static Bitmap lessenBitmap(Bitmap src, int destWidth, int destHeigth) {
		if (src == null)
			return null;
		int w = src.getWidth();
		int h = src.getHeight();

		if (w > h) {
			h = src.getWidth();
			w = src.getHeight();
		}

		float scaleWidth = destWidth / (float) w;
		float scaleHeight = destHeigth / (float) h;
		float scale = (scaleWidth < scaleHeight) ? scaleWidth : scaleHeight; // 获取缩放的比例
		Matrix m = new Matrix();
		m.postScale(scale, scale);

		Bitmap desBMP = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), m, true);

		return desBMP;
	}

	/**
	 * Composes the bmp parameter, which shadows the field, into frame drawable id. The canvas
	 * takes the frame's size, bmp is drawn at a fixed per-frame offset, the translation is undone,
	 * and the frame is drawn on top at (0, 0); for example, xk7 places the photo's top-left at
	 * (120, 74). An id not in the switch leaves the canvas transparent, and that blank bitmap is
	 * what gets shown. The result goes to child 1, and the bottom menu is shown.
	 */
	void setxiangkuang(int id, Bitmap bmp) {
		if (xiangkuang != null && !xiangkuang.isRecycled()) {
			xiangkuang.recycle();
		}

		xiangkuangvisible = 1;// 相框存在

		xiangkuang = BitmapFactory.decodeResource(context.getResources(), id);

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		System.gc();

		bitmap = Bitmap.createBitmap(xiangkuang.getWidth(),
				xiangkuang.getHeight(), Config.ARGB_8888);
		Canvas cas = new Canvas(bitmap);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();

		// bmp is drawn unscaled, so any part of it beyond the frame bitmap's bounds is clipped by
		// the canvas.
		switch (id) {
		case R.drawable.xk2:// 没有人像位置处理
			cas.drawBitmap(bmp, matrix, paint);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk7:
			matrix.postTranslate(120f, 74f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-120f, -74f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk100:
			matrix.postTranslate(50f, 50f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-50f, -50f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk101:
			matrix.postTranslate(68f, 65f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-68f, -65f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk102:
			matrix.postTranslate(205f, 161f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-205f, -161f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk103:
			matrix.postTranslate(296f, 104f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-296f, -104f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk106:
			matrix.postTranslate(27f, 48f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-27f, -48f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk107:
			matrix.postTranslate(65f, 40f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-65f, -40f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk108:
			matrix.postTranslate(316f, 70f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-316f, -70f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;
		case R.drawable.xk109:
			matrix.postTranslate(43f, 58f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-43f, -58f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk110:
			matrix.postTranslate(67f, 112f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-67f, -112f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk112:
			matrix.postTranslate(185f, 32f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-185f, -32f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk118:
			matrix.postTranslate(340f, 113f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-340f, -113f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk119:
			matrix.postTranslate(50f, 35f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-50f, -35f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk3:
			matrix.postTranslate(210f, 53f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-210f, -53f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk123:
			matrix.postTranslate(70f, 106f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-70f, -106f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;
		case R.drawable.xk125:
			matrix.postTranslate(100f, 86f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-100f, -86f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk126:
			matrix.postTranslate(30f, 28f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-30f, -28f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk128:
			matrix.postTranslate(119f, 50f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-119f, -50f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk135:
			matrix.postTranslate(33f, 18f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-33f, -18f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk136:
			matrix.postTranslate(332f, 159f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-332f, -159f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk140:
			matrix.postTranslate(61f, 70f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-61f, -70f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk143:
			matrix.postTranslate(48f, 82f);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-48f, -82f);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		default:

			break;
		}

		// xiangkuang is recycled here, so the next call's isRecycled check skips it.
		if (!xiangkuang.isRecycled()) {
			xiangkuang.recycle();
		}

		ImageView image = (ImageView) frameLayout.getChildAt(1);
		image.setImageBitmap(bitmap);

		menubuttom = (menuButtom) frameLayout.getChildAt(3);

		menubuttom.show();

	}

	/**
	 * Uses the same offsets and drawing as setxiangkuang, but it doesn't recycle the previous
	 * frame bitmap first and doesn't show the bottom menu; it only updates the ImageView.
	 */
	public void setxiangkuang1(int id, Bitmap bmp) {
		xiangkuangvisible = 1;

		xiangkuang = BitmapFactory.decodeResource(context.getResources(), id);

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		System.gc();
		bitmap = Bitmap.createBitmap(xiangkuang.getWidth(),
				xiangkuang.getHeight(), Config.ARGB_8888);
		Canvas cas = new Canvas(bitmap);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();

		switch (id) {
		case R.drawable.xk2:// 没有人像位置处理
			cas.drawBitmap(bmp, matrix, paint);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk7:
			matrix.postTranslate(120, 74);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-120, -74);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk100:
			matrix.postTranslate(50, 50);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-50, -50);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk101:
			matrix.postTranslate(68, 65);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-68, -65);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk102:
			matrix.postTranslate(205, 161);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-205, -161);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk103:
			matrix.postTranslate(296, 104);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-296, -104);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk106:
			matrix.postTranslate(27, 48);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-27, -48);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk107:
			matrix.postTranslate(65, 40);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-65, -40);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk108:
			matrix.postTranslate(316, 70);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-316, -70);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;
		case R.drawable.xk109:
			matrix.postTranslate(43, 58);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-43, -58);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk110:
			matrix.postTranslate(67, 112);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-67, -112);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk112:
			matrix.postTranslate(185, 32);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-185, -32);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk118:
			matrix.postTranslate(340, 113);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-340, -113);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk119:
			matrix.postTranslate(50, 35);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-50, -35);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk3:
			matrix.postTranslate(210, 53);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-210, -53);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk123:
			matrix.postTranslate(70, 106);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-70, -106);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;
		case R.drawable.xk125:
			matrix.postTranslate(100, 86);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-100, -86);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk126:
			matrix.postTranslate(30, 28);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-30, -28);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk128:
			matrix.postTranslate(119, 50);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-119, -50);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk135:
			matrix.postTranslate(33, 18);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-33, -18);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk136:
			matrix.postTranslate(332, 159);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-332, -159);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk140:
			matrix.postTranslate(61, 70);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-61, -70);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk143:
			matrix.postTranslate(48, 82);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-48, -82);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		default:

			break;
		}
		if (!xiangkuang.isRecycled())
			xiangkuang.recycle();
		System.gc();
		ImageView image = (ImageView) frameLayout.getChildAt(1);
		image.setImageBitmap(bitmap);
	}

	/**
	 * Composes bmp into frame id and returns the composite without displaying it. The returned
	 * bitmap is the bitmap field, which the next call to setxiangkuang, setxiangkuang1 or
	 * savexiangkuang recycles. Callers must be done with it before then.
	 */
	public Bitmap savexiangkuang(int id, Bitmap bmp) {

		// Leaves xiangkuangvisible and the views untouched; the offsets match setxiangkuang.
		xiangkuang = BitmapFactory.decodeResource(context.getResources(), id);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		System.gc();
		bitmap = Bitmap.createBitmap(xiangkuang.getWidth(),
				xiangkuang.getHeight(), Config.ARGB_8888);
		Canvas cas = new Canvas(bitmap);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();

		switch (id) {
		case R.drawable.xk2:// 没有人像位置处理
			cas.drawBitmap(bmp, matrix, paint);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk7:
			matrix.postTranslate(120, 74);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-120, -74);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk100:
			matrix.postTranslate(50, 50);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-50, -50);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk101:
			matrix.postTranslate(68, 65);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-68, -65);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk102:
			matrix.postTranslate(205, 161);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-205, -161);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk103:
			matrix.postTranslate(296, 104);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-296, -104);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk106:
			matrix.postTranslate(27, 48);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-27, -48);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk107:
			matrix.postTranslate(65, 40);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-65, -40);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk108:
			matrix.postTranslate(316, 70);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-316, -70);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;
		case R.drawable.xk109:
			matrix.postTranslate(43, 58);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-43, -58);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk110:
			matrix.postTranslate(67, 112);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-67, -112);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk112:
			matrix.postTranslate(185, 32);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-185, -32);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk118:
			matrix.postTranslate(340, 113);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-340, -113);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk119:
			matrix.postTranslate(50, 35);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-50, -35);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk3:
			matrix.postTranslate(210, 53);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-210, -53);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk123:
			matrix.postTranslate(70, 106);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-70, -106);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;
		case R.drawable.xk125:
			matrix.postTranslate(100, 86);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-100, -86);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk126:
			matrix.postTranslate(30, 28);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-30, -28);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk128:
			matrix.postTranslate(119, 50);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-119, -50);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk135:
			matrix.postTranslate(33, 18);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-33, -18);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk136:
			matrix.postTranslate(332, 159);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-332, -159);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk140:
			matrix.postTranslate(61, 70);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-61, -70);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		case R.drawable.xk143:
			matrix.postTranslate(48, 82);
			cas.drawBitmap(bmp, matrix, paint);
			matrix.postTranslate(-48, -82);
			cas.drawBitmap(xiangkuang, matrix, paint);

			break;

		default:

			break;
		}

		if (!xiangkuang.isRecycled()) {
			xiangkuang.recycle();
		}
		System.gc();

		return bitmap;

	}

	/**
	 * Equalizes three channels separately. For each channel it builds a histogram, takes its
	 * running sum, and turns that into a table mapping value v to cumulative count × 255 / pixel
	 * count. Example with 1000 pixels: a value whose cumulative count is 250 maps to 250 × 255 /
	 * 1000 = 63, and the highest value present always maps to 255. The tables then rebuild each
	 * pixel as opaque (red, green, blue).
	 */
	public int[] equilibrateGray(int[] PixelsGray, int[] PixelsGray1,
			int[] PixelsGray2, int width, int height) {
		int alpha = 0xFF << 24;
		int length = PixelsGray.length; // 获得图片的像素个数。
		int[] FrequenceGray;
		int[] SumGray;
		int[] ImageDestination;

		int[] FrequenceGray1;
		int[] SumGray1;

		int[] FrequenceGray2;
		int[] SumGray2;

		int index = 0, gray;

		SumGray = new int[256]; // 累计直方图
		// The frequency arrays are indexed by channel value 0 to 255 but sized by the pixel count,
		// so they need at least 256 pixels; the caller's catch handles a failure.
		FrequenceGray = new int[length];
		ImageDestination = new int[length];

		SumGray1 = new int[256];
		FrequenceGray1 = new int[length];

		SumGray2 = new int[256];
		FrequenceGray2 = new int[length];

		for (index = 0; index < length; index++) {
			gray = PixelsGray[index]; // 获得每个像素点的灰度。
			FrequenceGray[gray]++; // 统计每个像素点灰度的出现频数。
		}
		// 计算得到累计直方图。并且将得到的均衡化之后的图片灰度级数存放在数组SumGray中。
		SumGray[0] = FrequenceGray[0];
		for (index = 1; index < 256; index++) {
			SumGray[index] = SumGray[index - 1] + FrequenceGray[index];
		}

		for (index = 0; index < 256; index++) {
			// The product fits in an int only while the pixel count stays below about 8.4 million
			// (2^31 / 255).
			SumGray[index] = SumGray[index] * 255 / length; // 灰度均衡化 映射
		}
		for (index = 0; index < length; index++) {
			gray = PixelsGray1[index]; // 获得每个像素点的灰度。
			FrequenceGray1[gray]++; // 统计每个像素点灰度的出现频数。
		}
		// 计算得到累计直方图。并且将得到的均衡化之后的图片灰度级数存放在数组SumGray1中。
		SumGray1[0] = FrequenceGray1[0];
		for (index = 1; index < 256; index++) {
			SumGray1[index] = SumGray1[index - 1] + FrequenceGray1[index];
		}

		for (index = 0; index < 256; index++) {
			SumGray1[index] = SumGray1[index] * 255 / length; // 灰度均衡化 映射
		}
		for (index = 0; index < length; index++) {
			gray = PixelsGray2[index]; // 获得每个像素点的灰度。
			FrequenceGray2[gray]++; // 统计每个像素点灰度的出现频数。
		}
		// 计算得到累计直方图。并且将得到的均衡化之后的图片灰度级数存放在数组SumGray2中。
		SumGray2[0] = FrequenceGray2[0];
		for (index = 1; index < 256; index++) {
			SumGray2[index] = SumGray2[index - 1] + FrequenceGray2[index];
		}

		for (index = 0; index < 256; index++) {
			SumGray2[index] = SumGray2[index] * 255 / length; // 灰度均衡化 映射
		}
		// 进而求得图像的灰度直方图象素点的重新分配值。
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				// Row-major index, so the three channel arrays must hold width × height entries.
				int k = i * width + j;
				ImageDestination[k] = alpha | (SumGray[PixelsGray[k]] << 16)
						| (SumGray1[PixelsGray1[k]] << 8)
						| SumGray2[PixelsGray2[k]];
			}
		}
		return ImageDestination;
	}

	/**
	 * Renders the drawable at its intrinsic size into a new bitmap: ARGB_8888 unless the drawable
	 * reports itself opaque, in which case RGB_565 at half the bytes per pixel. setBounds must
	 * come before draw, because a drawable paints into its bounds. A drawable without an intrinsic
	 * size reports -1, which createBitmap rejects.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
						: Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}


	/**
	 * Applies a 3 × 3 sharpening kernel to three channel arrays, rescales each to 0 to 255 and
	 * packs them as opaque pixels; border pixels are copied unchanged. The max and min found for
	 * the first channel carry into the second and third, so each later channel is scaled by the
	 * range of all channels seen so far. The second channel's centre weight is 9.3, so a flat area
	 * of 100 gives 930 - 800 = 130, against 100 for the others.
	 */
	public int[] laplace2DFileter(int[] data, int[] data1, int[] data2,
			int width, int height) {

		int[] filterData = new int[data.length];
		int[] filterData1 = new int[data1.length];
		int[] filterData2 = new int[data2.length];
		int[] ImageDestination = new int[data.length];
		// 拉普拉斯成像处理图像的最大灰度值和最小灰度值（三个通道共用）
		int max = 0, min = 300;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				if (i == 0 || i == height - 1 || j == 0 || j == width - 1) {
					filterData[i * width + j] = data[i * width + j];
				} else
					// 拉普拉斯模板中心系数是9
					filterData[i * width + j] = 9 * data[i * width + j]
							- data[i * width + j - 1]
							- data[i * width + j + 1] - data[(i - 1) * width + j]
							- data[(i - 1) * width + j - 1]
							- data[(i - 1) * width + j + 1]
							- data[(i + 1) * width + j]
							- data[(i + 1) * width + j - 1]
							- data[(i + 1) * width + j + 1];

				if (filterData[i * width + j] < min) {
					min = filterData[i * width + j];
				}

				if (filterData[i * width + j] > max) {
					max = filterData[i * width + j];
				}
			}
		}

		for (int i = 0; i < width * height; i++) {
			// Example: with min -200 and max 1000, a value of 100 becomes 300 × 255 / 1200 = 63.
			// If every value is equal, max - min is 0 and the division throws ArithmeticException.
			filterData[i] = (filterData[i] - min) * 255 / (max - min);
		}

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				if (i == 0 || i == height - 1 || j == 0 || j == width - 1) {
					filterData1[i * width + j] = data1[i * width + j];
				} else
					filterData1[i * width + j] = (int) (9.3 * data1[i * width
							+ j])
							- data1[i * width + j - 1]
							- data1[i * width + j + 1]
							- data1[(i - 1) * width + j]
							- data1[(i - 1) * width + j - 1]
							- data1[(i - 1) * width + j + 1]
							- data1[(i + 1) * width + j]
							- data1[(i + 1) * width + j - 1]
							- data1[(i + 1) * width + j + 1];

				// min and max still hold the first channel's extremes here and can only widen.
				if (filterData1[i * width + j] < min) {
					min = filterData1[i * width + j];
				}

				if (filterData1[i * width + j] > max) {
					max = filterData1[i * width + j];
				}
			}
		}

		// 拉普拉斯成像处理将最后处理得到的灰度值进行线性归一化处理
		for (int i = 0; i < width * height; i++) {
			filterData1[i] = (filterData1[i] - min) * 255 / (max - min);
		}

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				if (i == 0 || i == height - 1 || j == 0 || j == width - 1) {
					filterData2[i * width + j] = data2[i * width + j];
				} else
					// 拉普拉斯模板中心系数是9
					filterData2[i * width + j] = 9 * data2[i * width + j]
							- data2[i * width + j - 1]
							- data2[i * width + j + 1] - data2[(i - 1) * width + j]
							- data2[(i - 1) * width + j - 1]
							- data2[(i - 1) * width + j + 1]
							- data2[(i + 1) * width + j]
							- data2[(i + 1) * width + j - 1]
							- data2[(i + 1) * width + j + 1];

				if (filterData2[i * width + j] < min) {
					min = filterData2[i * width + j];
				}

				if (filterData2[i * width + j] > max) {
					max = filterData2[i * width + j];
				}
			}
		}

		// 拉普拉斯成像处理将最后处理得到的灰度值进行线性归一化处理
		for (int i = 0; i < width * height; i++) {
			filterData2[i] = (filterData2[i] - min) * 255 / (max - min);
		}

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int k = i * width + j;
				ImageDestination[k] = (int) (0xFF000000
						| (filterData[k] << 16) | (filterData1[k] << 8) | (filterData2[k]));
			}
		}

		return ImageDestination;

	}

	/**
	 * Horizontal-difference filter on one channel: each interior value is centre + sobel × (right
	 * - left) + (upper right - upper left) + (lower right - lower left), and the whole array is
	 * then rescaled to 0 to 255 by its min and max. A two-pixel border is copied unchanged. If
	 * data.length differs from width × height, an all-zero array is returned. Errors, including
	 * the division by zero when every value is equal, are printed and rethrown wrapped in
	 * Exception.
	 */
	public int[] verticleEdgeCheck(int[] data, int width, int height, int sobel)
			throws Exception {
		int[] filterData;
		filterData = new int[data.length];

		// The ±10000 starting bounds are replaced by the first value, as long as the values lie
		// inside that range.
		int max = -10000, min = 10000;
		if (data.length != width * height)
			return filterData;
		try {
			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					if (i == 0 || i == 1 || i == height - 1 || i == height - 2
							|| j == 0 || j == 1 || j == width - 1
							|| j == width - 2)
						filterData[i * width + j] = data[i * width + j];
					else {
						filterData[i * width + j] = (int) (data[i * width + j]
								- data[i * width + j - 1] * sobel
								+ data[i * width + j + 1] * sobel
								- data[(i - 1) * width + j - 1]
								+ data[(i - 1) * width + j + 1]
								- data[(i + 1) * width + j - 1] + data[(i + 1)
								* width + j + 1]);
					}
					if (filterData[i * width + j] < min)
						min = filterData[i * width + j];
					if (filterData[i * width + j] > max)
						max = filterData[i * width + j];
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex);
		}

		try {
			for (int i = 0; i < width * height; i++) {
				filterData[i] = (filterData[i] - min) * 255 / (max - min);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex);
		}
		return filterData;
	}

	/**
	 * 3 × 3 box mean on one channel with integer division by 9, followed by the same border copy,
	 * length check, rescaling and error wrapping as verticleEdgeCheck. Example: nine neighbours
	 * summing to 900 give 100; after rescaling, the smallest value maps to 0 and the largest to
	 * 255.
	 */
	public int[] filter(int[] data, int width, int height) throws Exception {
		int[] filterData;
		filterData = new int[data.length];

		int max = -10000, min = 10000;
		if (data.length != width * height)
			return filterData;
		try {
			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					if (i == 0 || i == 1 || i == height - 1 || i == height - 2
							|| j == 0 || j == 1 || j == width - 1
							|| j == width - 2)
						filterData[i * width + j] = data[i * width + j];
					else {
						filterData[i * width + j] = (int) ((data[i * width + j]
								+ data[i * width + j - 1]
								+ data[i * width + j + 1]
								+ data[(i - 1) * width + j]
								+ data[(i - 1) * width + j - 1]
								+ data[(i - 1) * width + j + 1]
								+ data[(i + 1) * width + j]
								+ data[(i + 1) * width + j - 1] + data[(i + 1)
								* width + j + 1]) / 9);
					}
					if (filterData[i * width + j] < min)
						min = filterData[i * width + j];
					if (filterData[i * width + j] > max)
						max = filterData[i * width + j];
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex);
		}

		try {
			for (int i = 0; i < width * height; i++) {
				filterData[i] = (filterData[i] - min) * 255 / (max - min);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex);
		}
		return filterData;
	}

}
