/*
 * Supplies ViewPager pages for full-screen image browsing. Each page is a new DragImageView that
 * loads its URL through the application's image loader. The view is tagged with its URL so the
 * hosting activity can find it later with findViewWithTag. Once laid out, the view is given the
 * usable screen size, which is the display height minus the status bar height. The view itself
 * serves as the page's key object.
 */
package com.solnoro.user;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;

import java.util.List;

public class ImageBigAdapter extends PagerAdapter {

	private final List<String> photoList;
	private ViewTreeObserver viewTreeObserver;
	/**
	 * Overwritten on every instantiateItem call and shared by the layout listeners of all pages.
	 */
	private int window_width, window_height;// 窗口的宽度和高度
	private int state_height;// 状态栏的高度
	Context context ;

	public ImageBigAdapter(List<String> photoList, Context context) {
		this.photoList = photoList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return photoList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.setBackgroundColor(Color.BLACK);

		final DragImageView dragImageView = new DragImageView(context);
		dragImageView.setScaleType(ScaleType.FIT_CENTER);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		window_width = wm.getDefaultDisplay().getWidth();
		window_height = wm.getDefaultDisplay().getHeight();

		BaseApplication.mApplication.imageLoader.displayImage(
				photoList.get(position), dragImageView);
		dragImageView.setmActivity(context);
		dragImageView.setTag(photoList.get(position));

		// 布局完成后获取状态栏的高度
		viewTreeObserver = dragImageView.getViewTreeObserver();
		viewTreeObserver
				.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The status bar height is copied from BaseActivity the first time it is
						// still 0, and later layouts reuse it. Example: a 1920-high display with a
						// 75 px bar gives a screen height of 1845.
						if (state_height == 0) {
							state_height = BaseActivity.state_height;
						}
						dragImageView.setScreen_H(window_height
								- state_height);
						dragImageView.setScreen_W(window_width);
					}
				});
		container.addView(dragImageView);
		return dragImageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem returned, which isViewFromObject already treats as
		// the page key.
		container.removeView((ImageView) object);
	}
}
