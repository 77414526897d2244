/*
 * Shows a text box and, when the right title button is tapped, returns its text with RESULT_OK and
 * closes, so the caller must start it for a result.
 */
package com.solnoro.user.mail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;

/**
 * 补充说明：输入的文字以 "data" 返回
 */
public class SupplyActivity extends BaseActivity {
	private EditText edit_supply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supply_layout);
		SetTitle("补充说明");
		edit_supply = (EditText) findViewById(R.id.edit_supply);
		SetRightTitleAndListener("完成", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty box returns an empty string, not null.
				setResult(RESULT_OK, new Intent().putExtra("data", edit_supply.getText().toString()));
				finish();
			}
		});
	}
}
