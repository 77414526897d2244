/*
 * A ListView whose rows slide left to uncover a back view. onInterceptTouchEvent records the
 * touched row on ACTION_DOWN and takes over once a mostly horizontal move passes the touch slop.
 * onTouchEvent then moves that row's front, and on release snaps it fully open or closed.
 * openedPosition is the only open row, and layoutChildren reapplies it to recycled views after
 * every layout.
 */
package com.solnoro.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.solnoro.user.R;

/**
 * ListView whose rows slide to the left to show a view behind them. Each row holds a view with id
 * "back" and, above it, a view with id "front"; an opened row's front keeps offsetLeft pixels on
 * screen. Taps on the front or the back are reported to the SwipeListViewListener.
 */
public class SwipeListView extends ListView {
	public static final int SWIPE_MODE_NONE = 0;
	/**
	 * Passed to onStartOpen as the action; it shares the value 0 with SWIPE_MODE_NONE.
	 */
	public static final int SWIPE_ACTION_REVEAL = 0;

	private SwipeListViewListener swipeListViewListener;
	private float offsetLeft = 0;
	/**
	 * Adapter position of the open row, not counting headers, or -1 when no row is open.
	 */
	private int openedPosition = -1;
	private int touchSlop;
	private float downX, downY;
	private int downPosition = -1;
	private View downFront;
	private boolean swiping;
	/**
	 * The front's offset when the swipe began, so dragging an already open row continues from
	 * where it sits.
	 */
	private float startTranslation;

	public SwipeListView(Context context) {
		super(context);
		init();
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setSwipeListViewListener(SwipeListViewListener swipeListViewListener) {
		this.swipeListViewListener = swipeListViewListener;
	}

	/** Closes the opened row, if any. */
	public void closeOpenedItems() {
		if (openedPosition < 0) {
			return;
		}
		int position = openedPosition;
		if (swipeListViewListener != null) {
			swipeListViewListener.onStartClose(position, false);
		}
		openedPosition = -1;
		View front = frontAt(position);
		if (front != null) {
			front.setTranslationX(0);
		}
		if (swipeListViewListener != null) {
			swipeListViewListener.onClosed(position, false);
		}
	}

	/** Removes the row: closes it and hands its position to the listener's onDismiss. */
	public void dismiss(int position) {
		closeOpenedItems();
		if (swipeListViewListener != null) {
			swipeListViewListener.onDismiss(new int[] { position });
		}
	}

	private View frontAt(int position) {
		// Turns an adapter position into a child index, so a row scrolled off screen gives null.
		View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
		return row == null ? null : row.findViewById(R.id.front);
	}

	private float openDistance(View front) {
		// An open front moves left by this much; a 1080-pixel front with offsetLeft 200 moves 880
		// and leaves 200 showing.
		return front.getWidth() - offsetLeft;
	}

	@Override
	protected void layoutChildren() {
		// Rows are recycled between positions, so every layout sets each front's offset from
		// openedPosition and rebinds click listeners that look up the position when clicked.
		super.layoutChildren();
		for (int i = 0; i < getChildCount(); i++) {
			final View row = getChildAt(i);
			View front = row.findViewById(R.id.front);
			View back = row.findViewById(R.id.back);
			if (front == null) {
				continue;
			}
			final int position = getFirstVisiblePosition() + i - getHeaderViewsCount();
			front.setTranslationX(position == openedPosition ? -openDistance(front) : 0);
			front.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// While a row is open, a tap on any front only closes that row and is not
					// reported as a click.
					if (openedPosition >= 0) {
						closeOpenedItems();
					} else if (swipeListViewListener != null) {
						swipeListViewListener.onClickFrontView(getPositionForView(row) - getHeaderViewsCount());
					}
				}
			});
			if (back != null) {
				back.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (swipeListViewListener != null) {
							swipeListViewListener.onClickBackView(getPositionForView(row) - getHeaderViewsCount());
						}
					}
				});
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			downPosition = pointToPosition((int) downX, (int) downY) - getHeaderViewsCount();
			downFront = downPosition < 0 ? null : frontAt(downPosition);
			break;
		case MotionEvent.ACTION_MOVE:
			// Swiping starts when the horizontal move exceeds both the slop and the vertical move,
			// and the listener does not return SWIPE_MODE_NONE for the row.
			if (downFront != null && !swiping && Math.abs(ev.getX() - downX) > touchSlop
					&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)
					&& (swipeListViewListener == null
							|| swipeListViewListener.onChangeSwipeMode(downPosition) != SWIPE_MODE_NONE)) {
				// Only one row stays open, so starting on another row closes the current one
				// first.
				if (openedPosition >= 0 && openedPosition != downPosition) {
					closeOpenedItems();
				}
				swiping = true;
				startTranslation = downFront.getTranslationX();
				if (swipeListViewListener != null) {
					if (openedPosition == downPosition) {
						swipeListViewListener.onStartClose(downPosition, false);
					} else {
						swipeListViewListener.onStartOpen(downPosition, SWIPE_ACTION_REVEAL, false);
					}
				}
				// Returning true takes the gesture away from the child views, so the rest of it
				// arrives in onTouchEvent.
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		float distance = openDistance(downFront);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Clamped between fully open and closed; with distance 880, a start of -880 and a
			// 100-pixel move right gives -780.
			float x = Math.max(-distance, Math.min(0, startTranslation + ev.getX() - downX));
			downFront.setTranslationX(x);
			if (swipeListViewListener != null) {
				swipeListViewListener.onMove(downPosition, x);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			// Past half the distance the row snaps open, otherwise it closes, and onClosed is
			// reported even when the row was never open.
			if (downFront.getTranslationX() < -distance / 2) {
				downFront.setTranslationX(-distance);
				openedPosition = downPosition;
				if (swipeListViewListener != null) {
					swipeListViewListener.onOpened(downPosition, false);
				}
			} else {
				downFront.setTranslationX(0);
				if (openedPosition == downPosition) {
					openedPosition = -1;
				}
				if (swipeListViewListener != null) {
					swipeListViewListener.onClosed(downPosition, false);
				}
			}
			break;
		}
		return true;
	}
}
