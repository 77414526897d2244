/*
 * Shows a DatePicker and, when the right title button is tapped, formats the picked date, hands it
 * back with RESULT_OK and closes, so the caller must start it for a result.
 */
package com.solnoro.user.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;

/**
 * 选择日期，以 "yyyy-MM-dd" 返回 DataString
 */
public class DateWidget extends BaseActivity {
	private DatePicker date_picker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_widget_layout);
		SetTitle("选择日期");
		date_picker = (DatePicker) findViewById(R.id.date_picker);
		SetRightTitleAndListener("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// DatePicker months count from zero, hence the +1: month index 0 with day 5
				// becomes "01" and "05" in the string.
				String date = String.format("%04d-%02d-%02d", date_picker.getYear(),
						date_picker.getMonth() + 1, date_picker.getDayOfMonth());
				setResult(RESULT_OK, new Intent().putExtra("DataString", date));
				finish();
			}
		});
	}
}
