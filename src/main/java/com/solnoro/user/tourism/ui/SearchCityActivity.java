/*
 * Lets the user type a search word and returns it to the caller as the "searchStr" extra with
 * RESULT_OK. Either the Enter key or the right-title button triggers this, and both paths go
 * through back(), which also finishes the screen.
 */
package com.solnoro.user.tourism.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;

/**
 * 输入搜索词，以 searchStr 返回
 */
public class SearchCityActivity extends BaseActivity {
	private EditText edit_search_str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_city_layout);
		SetTitle("搜索");
		edit_search_str = (EditText) findViewById(R.id.edit_search_str);
		edit_search_str.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of Enter is handled, so one press sends the result once;
				// returning true keeps the Enter out of the text field.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					back();
					return true;
				}
				return false;
			}
		});
		SetRightTitleAndListener("搜索", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	private void back() {
		setResult(RESULT_OK, new Intent().putExtra("searchStr", edit_search_str.getText().toString()));
		finish();
	}
}
