/*
 * Shows a list of image URLs full screen in a ViewPager, starting at the position passed in the
 * intent, with a title of the form current/total. When the page changes, the previously shown
 * DragImageView is looked up by its URL tag and given the screen size again, which resets its
 * zoom. A tap, judged by little horizontal movement between touch down and touch up, closes the
 * activity.
 */
package com.solnoro.user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solnoro.user.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPageActivity extends BaseActivity {
	public static final String TAG_IMAGELIST = "imagelist";
	public static final String TAG_IMAGE = "image";
	public static final String TAG = "lastPositon";
	private int index;
	private ViewPager viewPage;
	private ImageBigAdapter adapter;
	List<String> imageList = new ArrayList<String>();
	private int lastPositon;
	private float start_mapX;
	private float start_mapY;
	private float end_mapX;
	private float end_mapY;
	private RelativeLayout layout;
	private ImageView img_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.item_imagebigviewpage);

		// Both extras are required: a missing extras bundle or a missing list makes these lines
		// throw. The position key is the literal string lastPositon.
		index = getIntent().getExtras().getInt(TAG);
		imageList = getIntent().getStringArrayListExtra(TAG_IMAGELIST);
		// The title starts at 1/N. If the start index is not 0, setCurrentItem below triggers
		// onPageSelected, which corrects the title.
		SetTitle("1/" + imageList.size());
		initView();
	}

	private void initView() {
		layout = (RelativeLayout) this.findViewById(R.id.layout);
		img_layout = (ImageView) this.findViewById(R.id.img_layout);

		viewPage = (ViewPager) this.findViewById(R.id.imageBig_viewpage);
		adapter = new ImageBigAdapter(imageList, this);
		viewPage.setAdapter(adapter);
		viewPage.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// lastPositon starts at 0, so opening at index 2 of 5 images resets page 0, then
				// stores 2 and shows 3/5.
				if (index != lastPositon) {
					// 恢复上一张图片的缩放
					DragImageView img = (DragImageView) viewPage
							.findViewWithTag(imageList.get(lastPositon));
					if (img != null) {
						if (img.getDrawable() != null) {
							// displayHeight, displayWidth and state_height are inherited. Resizing
							// is skipped when the old view is gone or has no image yet.
							img.setScreen_H(displayHeight - state_height);
							img.setScreen_W(displayWidth);
						}
					}
					lastPositon = index;
					SetTitle((lastPositon + 1) + "/" + imageList.size());
				}

				Log.i("-----", "1");
			}

			@Override
			public void onPageScrolled(int index, float arg1, int arg2) {
				Log.i("-----", "2");
			}

			@Override
			public void onPageScrollStateChanged(int index) {
				Log.i("-----", "3");
			}
		});
		viewPage.setCurrentItem(index);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			Log.i("---------", "点");
			start_mapX = ev.getX();
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			end_mapX = ev.getX();
			// Movement under 10 px along X between down and up counts as a tap and finishes the
			// activity; vertical movement is not measured.
			if (Math.abs(end_mapX - start_mapX) < 10) {
				finish();
			}
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			Log.i("---------", "移动");
		}
		// Events are always passed on, so the pager still receives swipes.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
