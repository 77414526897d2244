/*
 * Touch handling drives the view's scale and translation properties directly. ACTION_DOWN records
 * the raw finger position, a second pointer records the starting spacing and scale, and each move
 * either rescales or pans. Pan limits come from screen_W and screen_H; while they are zero the
 * limit is zero and the image cannot move.
 */
package com.solnoro.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The zooming image of ImageViewPageActivity: two fingers zoom it (1x to 4x), one finger drags it
 * while zoomed. Setting the screen size resets the zoom.
 */
public class DragImageView extends ImageView {
	private Context mActivity;
	private int screen_W, screen_H;
	private float start_dist, start_scale, last_x, last_y;

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmActivity(Context mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
		reset();
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
		reset();
	}

	/**
	 * Returns to 1x with no offset, so a new screen size never leaves a pan beyond the new limits.
	 */
	private void reset() {
		setScaleX(1f);
		setScaleY(1f);
		setTranslationX(0);
		setTranslationY(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last_x = event.getRawX();
			last_y = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			start_dist = spacing(event);
			start_scale = getScaleX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A starting spacing of 10 px or less is ignored, which keeps the ratio below from
			// being divided by a near-zero distance.
			if (event.getPointerCount() > 1 && start_dist > 10f) {
				// The new scale is the scale at the second touch times current spacing over
				// starting spacing, clamped to 1..4. For example, 2x at 100 px spacing that widens
				// to 150 px gives 3x.
				float scale = Math.max(1f, Math.min(4f, start_scale * spacing(event) / start_dist));
				setScaleX(scale);
				setScaleY(scale);
			} else if (getScaleX() > 1f) {
				// 放大后拖动，不超出放大后的边界
				float max_x = (getScaleX() - 1f) * screen_W / 2, max_y = (getScaleX() - 1f) * screen_H / 2;
				// Scaling is about the view's centre, so at scale s the image overhangs by
				// (s-1)*W/2 on each side. At 2x on a 1080 px screen it may shift at most 540 px
				// either way.
				setTranslationX(Math.max(-max_x, Math.min(max_x, getTranslationX() + event.getRawX() - last_x)));
				setTranslationY(Math.max(-max_y, Math.min(max_y, getTranslationY() + event.getRawY() - last_y)));
			}
			// Updated on every move, pinch or pan, so each pan step uses only the movement since
			// the previous event.
			last_x = event.getRawX();
			last_y = event.getRawY();
			break;
		}
		// 放大时不让 ViewPager 翻页
		getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f || event.getPointerCount() > 1);
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * Distance between the first two pointers. It is only reached when at least two are down: on a
	 * second pointer-down, or on a move with more than one pointer.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
