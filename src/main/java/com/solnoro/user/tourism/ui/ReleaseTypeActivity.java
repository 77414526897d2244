/*
 * Offers two release types as text options; tapping one returns result code 8 with a "relese"
 * extra of "1" (tv_jdfb) or "2" (tv_ksfb) and closes the screen.
 */
package com.solnoro.user.tourism.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;

public class ReleaseTypeActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_jdfb;
	private TextView tv_ksfb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_type_layout);
		SetTitle("发布类型");
		initview();
	}

	private void initview() {
		tv_jdfb = (TextView) findViewById(R.id.tv_jdfb);
		tv_ksfb = (TextView) findViewById(R.id.tv_ksfb);
		tv_jdfb.setOnClickListener(this);
		tv_ksfb.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other clicked view does nothing and leaves the screen open.
		switch (v.getId()) {
		case R.id.tv_jdfb:
			Intent in=new Intent(ReleaseTypeActivity.this, AddLineActivity.class);
			in.putExtra("relese", "1");
			setResult(8, in);
			finish();
			break;
		case R.id.tv_ksfb:
			Intent in1=new Intent(ReleaseTypeActivity.this, AddLineActivity.class);
			in1.putExtra("relese", "2");
			setResult(8, in1);
			finish();
			break;
		default:
			break;
		}
	}

}
