/*
 * Wraps each subclass screen in a shared frame with a title bar, records the screen size in static
 * fields, and gives every screen a loading dialog that is opened and closed through a broadcast. A
 * subclass first calls super.onCreate, which builds the dialog and registers the receiver. It then
 * calls setContentView, which nests its layout inside the frame and binds the title-bar views, so
 * the title-bar setters only work after that second step. The static showProgressDialog and
 * dismissProgressDialog helpers send the broadcast, and every BaseActivity still registered reacts
 * to it. Static helpers also size list and grid views to their rows and rotate bitmaps by their
 * EXIF angle.
 */
package com.solnoro.user.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnoro.user.R;

import java.io.IOException;

public class BaseActivity extends Activity {
	/**
	 * Static, so every onCreate overwrites these with values read from the activity being created;
	 * state_height is the top edge of the window's visible frame in pixels.
	 */
	public static int displayWidth, displayHeight, state_height;
	// 自定义进度条dialog
	Dialog mDialog;
	protected Activity mActivity;
	protected BaseApplication mApplication;
	/**
	 * The inflated loading layout, kept so the receiver can change its text1 view before showing
	 * the dialog.
	 */
	protected View mAlertDialogLayout;
	/**
	 * Static and reassigned in every onCreate, so it holds the most recently created activity;
	 * showText toasts through it.
	 */
	protected static Context mContext;
	/**
	 * Static and reassigned by every setContentView call, so these refer to the frame of whichever
	 * activity set its content last; SetTitleBarHide relies on that.
	 */
	public static LinearLayout mStandardLayout, mTitleLayout;
	public static RelativeLayout Right_Layout;

	TextView title, txt_back, txt_left;
	public static TextView txt_right;
	ImageView imageView, img_right;

	RelativeLayout Left_Layout;

	TextView txt_camera;

	/**
	 * Values carried under the "flag" extra; a missing extra reads as 0, which matches neither, so
	 * the receiver ignores it.
	 */
	private static final int ACTIVION_SHOW = 1;
	private static final int ACTIVION_DISMISS = -1;

	private static final String ACTIVION_FLAG = "flag";

	/**
	 * Action shared by the static senders below and the filter registered in onCreate.
	 */
	private static final String ACTIVION_SHOW_DISMISS = "com.broadcast.locationuser.show";

	private IntentFilter mFilter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content is attached to the window, which is why it sits in onCreate
		// ahead of the subclass's setContentView call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Paired with AppManager.finishActivity in onDestroy.
		AppManager.getAppManager().addActivity(this);
		mApplication = (BaseApplication) this.getApplication();
		mContext = this;
		mActivity = this;
		// One dialog per activity, built up front so the receiver only has to show or dismiss it;
		// touches outside it do not close it.
		mDialog = new Dialog(this, R.style.Theme_Dialog);
		mDialog.setContentView(mAlertDialogLayout = LayoutInflater.from(this).inflate(R.layout.loading_dialog, null));
		mDialog.setCanceledOnTouchOutside(false);
		
		mFilter = new IntentFilter(ACTIVION_SHOW_DISMISS);
	    // Registered for the whole life of the activity and unregistered in onDestroy, which ties
	    // the receiver to this activity's lifetime.
	    registerReceiver(receiver, mFilter);
	    
	    DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Pixel size of the default display, e.g. 1080 by 1920 on such a screen, stored statically
		// for any class to read.
		displayWidth = metric.widthPixels; // 屏幕宽度（像素）

		displayHeight = metric.heightPixels; // 屏幕高度（像素）
		
		Rect frame = new Rect();   
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);   
		// Taken during onCreate, so it reflects the visible frame as known at that moment.
		state_height = frame.top;   
	}

	/**
	 * Builds the frame first, then inflates the subclass layout without a parent and adds it to
	 * the frame's standard view with match-parent params, so it fills the area under the title
	 * bar.
	 */
	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = getLayoutInflater();
		RelativeLayout baseView = (RelativeLayout) inflater.inflate(R.layout.baseview, null);
		mStandardLayout = (LinearLayout) baseView.findViewById(R.id.standardview_abstract);
		mTitleLayout = (LinearLayout) baseView.findViewById(R.id.titlelayout_abstract);
		img_right=(ImageView) baseView.findViewById(R.id.img_right);

		View tView = inflater.inflate(layoutResID, null);
		LinearLayout.LayoutParams params;
		if (Build.VERSION.SDK_INT > 7) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		} else {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		}
		params.setMargins(0, 0, 0, 0);
		mStandardLayout.addView(tView, params);
		// The frame has to be the window content before initItems runs, because initItems looks
		// its views up through the activity's findViewById.
		super.setContentView(baseView);
		initItems();
	}

	/**
	 * Binds the title-bar views and gives the left area a default click that closes the activity;
	 * the SetLeft... methods replace that listener.
	 */
	private void initItems() {
		txt_left = (TextView) findViewById(R.id.txt_left);
		title = (TextView) findViewById(R.id.title);
		
		Left_Layout = (RelativeLayout) findViewById(R.id.Left_Layout);
		txt_back= (TextView) findViewById(R.id.txt_back);
		
		Right_Layout=(RelativeLayout) findViewById(R.id.Right_Layout);
		txt_right= (TextView) findViewById(R.id.txt_right);
		txt_camera = (TextView) findViewById(R.id.txt_camera);
		
		Left_Layout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
			
		});
	}

	
	/**
	 * Measures only the first num rows with unspecified specs so each reports its natural height,
	 * then adds one divider per gap counted over the adapter's full item count. Example: 3 rows of
	 * 40 px, a 1 px divider and 5 items give 120 + 4 = 124 px. getView is called for every index
	 * below num, so num must not exceed the adapter's count; a null adapter leaves the height
	 * unchanged.
	 */
	public static void setListViewHeightAndNum(ListView listView,int num) {   
        ListAdapter listAdapter = listView.getAdapter();    
        if (listAdapter != null) {   
            int totalHeight = 0;   

            for (int i = 0; i < num; i++) {    
                View listItem = listAdapter.getView(i, null, listView);   
                listItem.measure(0, 0);    
                totalHeight += listItem.getMeasuredHeight();    
            }   

            ViewGroup.LayoutParams params = listView.getLayoutParams();   
            params.height = totalHeight  + (listView.getDividerHeight() * (listAdapter.getCount() - 1));   
            listView.setLayoutParams(params);   
        }   
    } 
	
	 /**
	  * Same sum over every row, so the list is tall enough to show all items at once. Example: 4
	  * rows of 50 px with a 2 px divider give 200 + 6 = 206 px.
	  */
	 public static void setListViewHeightBasedOnChildren(ListView listView) {   
	        ListAdapter listAdapter = listView.getAdapter();    
	        if (listAdapter != null) {   
	            int totalHeight = 0;   
	            
	            int len=listAdapter.getCount();   
	            for (int i = 0; i < len; i++) {    
	                View listItem = listAdapter.getView(i, null, listView);   
	                listItem.measure(0, 0);    
	                totalHeight += listItem.getMeasuredHeight();    
	            }   
	            ViewGroup.LayoutParams params = listView.getLayoutParams();   
	            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));   
	            listView.setLayoutParams(params);   
	        }   
	    } 
	    
	 
	 // 根据GridView的实体数确定GridView高度
	    public static void setGridViewHeightBasedOnChildren(GridView gridview,
	    		int horizontal_num) {

	        // Sums the heights of the first len items, where len is the row count from GetLength,
	        // and adds the top and bottom padding; no vertical spacing is added. Example: 7 items
	        // at 3 per row give len 3, and three 100 px items with 10 px padding on each side give
	        // 320 px.
	        ListAdapter listAdapter = gridview.getAdapter();
	        if (listAdapter != null) {

	            int totalHeight = 0;

	            int len = GetLength(listAdapter.getCount(), horizontal_num);

	            for (int i = 0; i < len; i++) {
	                View listItem = listAdapter.getView(i, null, gridview);
	                listItem.measure(0, 0); // 计算子项View 的宽高
	                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
	            }
	            ViewGroup.LayoutParams params = gridview.getLayoutParams();
	            params.height = totalHeight + gridview.getPaddingBottom()
	                    + gridview.getPaddingTop();

	            gridview.setLayoutParams(params);
	        }

	    }

	    /**
	     * Ceiling division of listcount by num: 6 items at 3 per row give 2, 7 give 2 + 1 = 3, and
	     * 0 give 0. A num of 0 throws ArithmeticException.
	     */
	    public static int GetLength(int listcount, int num) {
	        int len = 0;

	        if (listcount % num == 0) {
	            len = listcount / num;
	        } else {
	            len = listcount / num + 1;
	        }
	        return len;
	    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registerReceiver from onCreate.
		unregisterReceiver(receiver);
		AppManager.getAppManager().finishActivity(this);

	}

	/**
	 * Uses the static mContext, which is the most recently created BaseActivity and not
	 * necessarily this one.
	 */
	public void showText(String txt) {
		Toast.makeText(mContext, txt, Toast.LENGTH_SHORT).show();
	}

	public void showText(int resId) {
		showText(getText(resId).toString());
	}

	/**
	 * Flag 1 optionally replaces the text1 label with the "text" extra and shows the dialog, flag
	 * -1 dismisses it if it is showing, and any other value does nothing. Every live BaseActivity
	 * registers its own instance, so one broadcast acts on all of them.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (intent.getIntExtra(ACTIVION_FLAG, 0) == ACTIVION_SHOW) {
					String text = intent.getStringExtra("text");
					// Without a text extra the label keeps whatever it showed last.
					if (text != null) {
						((TextView) mAlertDialogLayout.findViewById(R.id.text1)).setText(text);
					}
					mDialog.show();
				} else if (intent != null && intent.getIntExtra(ACTIVION_FLAG, 0) == ACTIVION_DISMISS) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}		
			}
		};
	};
	
	public static void showProgressDialog(Context context) {
		// sendBroadcast only queues the intent, so the dialog appears once the receivers run on
		// the main thread, not before this method returns.
		context.sendBroadcast(new Intent(ACTIVION_SHOW_DISMISS).putExtra(ACTIVION_FLAG, ACTIVION_SHOW));
	}

	public static void showProgressDialog(Context context, String text) {
		// The text replaces the label in every activity that receives the broadcast.
		context.sendBroadcast(new Intent(ACTIVION_SHOW_DISMISS).putExtra(ACTIVION_FLAG, ACTIVION_SHOW).putExtra("text", text));
	}

	public static void dismissProgressDialog(Context context) {
		// Dismisses the dialog in every registered activity where it is showing.
		context.sendBroadcast(new Intent(ACTIVION_SHOW_DISMISS).putExtra(
				ACTIVION_FLAG, ACTIVION_DISMISS));
	}
	
    /**
     * 设置标题
     * 
     * @param strId
     *            -标题id
     */
    public final void SetTitle(int strId) {
        // title is bound only in initItems, so this and the other title-bar setters need
        // setContentView to have run first.
        title.setText(strId);
    }
    /**
     * 设置标题
     * 
     * @param leftText
     *            -标题
     */ 
    public final void SetTitle(CharSequence leftText){
    	title.setText(leftText);
    } 

    /**
     * 设置标题栏左部文字
     * 
     * @param strId
     *            -文字id
     */ 
    public final void SetLeftTitle(int strId){
    	txt_back.setText(strId);
    }
    /**
     * 设置标题栏左部文字
     * 
     * @param leftText
     *            -文字
     */
    public final void SetLeftTitle(CharSequence leftText){
    	txt_back.setText(leftText);
    }
    
    /**
     * 设置标题栏左部文字     
     * @param strId
     *            -文字id
     * @param listener
     * 			  -点击事件          
     */   
    public final void SetLeftTitleAndListener(int strId, OnClickListener listener){
    	// Hides the back label, shows the text in txt_left instead and replaces the default finish
    	// listener, so the left area no longer closes the activity unless the listener does so.
    	txt_back.setVisibility(View.GONE);
    	txt_left.setText(strId);
    	
    	Left_Layout.setOnClickListener(listener);
    }
    /**
     * 设置标题栏左部文字     
     * @param leftText
     *            -文字
     * @param listener
     * 			  -点击事件
     */ 
    public final void SetLeftTitleAndListener(CharSequence leftText, OnClickListener listener){
    	txt_back.setVisibility(View.GONE);
    	txt_left.setText(leftText);
    	Left_Layout.setOnClickListener(listener);
    }
    
    /**
     * b chooses whether the back label shows; the listener again replaces the default finish
     * action.
     */
    public final void SetLeftListener(boolean b, OnClickListener listener){
    	if (b) {
			txt_back.setVisibility(View.VISIBLE);
		} else{
			txt_back.setVisibility(View.GONE);
		}
    	
    	Left_Layout.setOnClickListener(listener);
    }

    
    /**
     * 设置标题栏右部文字
     * 
     * @param strId
     *            -文字id
     * @param listener
     *            -点击事件
     */ 
    public final void SetRightTitleAndListener(int strId, OnClickListener listener) {
        // Unlike the CharSequence overload, this leaves img_right's visibility as it was.
        Right_Layout.setVisibility(View.VISIBLE);
        
        txt_right.setText(strId);        
        Right_Layout.setOnClickListener(listener);
    }
    /**
     * 设置标题栏右部文字
     * 
     * @param leftText
     *            -文字
     * @param listener
     *            -点击事件
     */ 
    public final void SetRightTitleAndListener(CharSequence leftText, OnClickListener listener) {
        Right_Layout.setVisibility(View.VISIBLE);
        // Hides the image so only the text shows in the right area.
        img_right.setVisibility(View.GONE);
        
        txt_right.setText(leftText);
        Right_Layout.setOnClickListener(listener);
    }
    
    /**
     * 设置标题栏右部图片
     * 
     * @param res
     *            -图片资源id
     * @param listener
     *            -点击事件
     */ 
    public final void SetRightImageAndListener(int res, OnClickListener listener) {
        Right_Layout.setVisibility(View.VISIBLE);
        // Shows the image but leaves any txt_right text in place.
        img_right.setVisibility(View.VISIBLE);
        
        img_right.setImageResource(res);        
        Right_Layout.setOnClickListener(listener);
    }
    /**
     * 设置标题栏右部图片及文字
     * 
     * @param listener
     *            -点击事件
     */ 
    public final void SetRightTitleImageAndListener(OnClickListener listener){
    	// Reveals txt_camera and the right area without changing txt_right or img_right.
    	Right_Layout.setVisibility(View.VISIBLE);
        txt_camera.setVisibility(View.VISIBLE);

        Right_Layout.setOnClickListener(listener);
    }
    
    /**
     * 隐藏标题栏
     */
    public final void SetTitleBarHide() {
        // mTitleLayout is static, so this hides the title bar of whichever activity last called
        // setContentView.
        mTitleLayout.setVisibility(View.GONE);
    }
    /**
     * 隐藏返回键
     */
    public final void SetLeftHide() {
        // INVISIBLE keeps the left area's layout space, unlike GONE.
        Left_Layout.setVisibility(View.INVISIBLE);
    }
    
    //读取图片旋转角度
  	public int getBitmapDegree(String path) {
  		// Maps the EXIF orientation tag to clockwise degrees; a missing tag, the mirrored
  		// orientations and an unreadable file all give 0.
  		int degree = 0;
  		try {
  			ExifInterface exifInterface = new ExifInterface(path);
  			int orientation = exifInterface.getAttributeInt(
  					ExifInterface.TAG_ORIENTATION,
  					ExifInterface.ORIENTATION_NORMAL);
  			switch (orientation) {
  			case ExifInterface.ORIENTATION_ROTATE_90:
  				degree = 90;
  				break;
  			case ExifInterface.ORIENTATION_ROTATE_180:
  				degree = 180;
  				break;
  			case ExifInterface.ORIENTATION_ROTATE_270:
  				degree = 270;
  				break;
  			}
  		} catch (IOException e) {
  			e.printStackTrace();
  		}
  		return degree;
  	}
  	
  	// 根据需求生成新的图片
  	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
  		// Draws a rotated, filtered copy; if creating it runs out of memory, the original is
  		// returned unchanged. When a new bitmap is made the original is recycled, so callers must
  		// use only the returned bitmap afterwards.
  		Bitmap returnBm = null;

  		Matrix matrix = new Matrix();
  		matrix.postRotate(degree);
  		try {
  			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
  					bm.getHeight(), matrix, true);
  		} catch (OutOfMemoryError e) {
  		}
  		if (returnBm == null) {
  			returnBm = bm;
  		}
  		// createBitmap can return the source itself when the matrix is the identity, e.g. degree
  		// 0, and then nothing is recycled.
  		if (bm != returnBm) {
  			bm.recycle();
  		}
  		return returnBm;
  	}
}
