/*
 * Shows the real-time sharing screen by inflating its layout; it holds no state and loads no data.
 */
package com.solnoro.user.person.ui;

import android.os.Bundle;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;

/**
 * 实时分享
 */
public class RealTimeSharingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_realtimesharing);
	}
}
