/*
 * Draws the entries of letters in equal-height rows and maps touch height to a row. When the
 * touched row changes, the listener gets the letter and mTextDialog shows it. Lifting the finger
 * clears the highlight and hides the dialog. choose holds the highlighted row, or -1 when there is
 * none, and onDraw colours that row.
 */
package com.solnoro.user.ListViewformAtoZ;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引，触摸时回调当前字母并在 mTextDialog 中显示
 */
public class SideBar extends View {
	/**
	 * Public and static, so every SideBar shares this order. Both the row height and the touch
	 * index divide by its length.
	 */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: a 550 px tall view gets rows of 20 px, and 10 px stay unused at the
		// bottom.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			paint.setAntiAlias(true);
			// Text is 80% of the row height, leaving a gap between adjacent letters.
			paint.setTextSize(singleHeight * 0.8f);
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The y value is the text baseline, placed at the bottom edge of row i.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Maps y to a row over the full height. For example, y 300 on a 540 px view gives
		// 300/540*27 = 15, the letter P.
		final int index = (int) (event.getY() / getHeight() * letters.length);
		if (action == MotionEvent.ACTION_UP) {
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else if (choose != index && index >= 0 && index < letters.length) {
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(letters[index]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
			choose = index;
		}
		// Redraws on every event so the highlight follows choose.
		invalidate();
		// Returning true keeps the rest of the gesture coming here.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
