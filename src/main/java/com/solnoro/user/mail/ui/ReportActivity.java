/*
 * Lets the user report a friend or a group. Five checkboxes keep a shared list of reason labels in
 * step with their checked state. The submit action joins that list into one string and posts it,
 * together with the supplementary text, to the report endpoint. The friend and group ids come from
 * the launching Intent. SupplyActivity returns the supplementary text through onActivityResult
 * into txt02, and that text is sent as the introductions field. MyAsyn runs the post in the
 * background, shows a progress dialog around it, and closes the screen only when the server
 * answers with type 1.
 */
package com.solnoro.user.mail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.UserEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportActivity extends BaseActivity  implements OnClickListener{
	private CheckBox cb01, cb02, cb03, cb04, cb05;
	private TextView txt02, txt04;
	/**
	 * Request code for SupplyActivity; onActivityResult matches on it to route the returned text
	 * into txt02.
	 */
	private static final int GetSupplyText = 0;
	// 原因
	private List<String> reason = new ArrayList<String>();
	/**
	 * Rebuilt from reason on every submit and read by MyAsyn in the background; empty means no box
	 * is checked.
	 */
	private String reasonString = "";

	private String groupId = "";
	private String friend = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Either extra may be absent, in which case getStringExtra returns null and that null
		// replaces the empty default and goes into the request map.
		friend = getIntent().getStringExtra("friendId");
		groupId = getIntent().getStringExtra("groupId");
		Log.i("My Tag", "ReportActivity --举报界面********好友id**********"
				+ friend + "********群组id************" + groupId);
		setContentView(R.layout.report_layout);
		SetTitle("举报");
		SetRightTitleAndListener("提交", new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Reset first so repeated taps don't append to the previous submission; labels are
				// joined with no separator, so checking two boxes yields their two labels run
				// together in check order.
				reasonString = "";
				if (reason.size() > 0) {
					for (int i = 0; i < reason.size(); i++) {
						reasonString += reason.get(i);
						Log.i("My Tag", "reasonString" + reasonString);
					}
				}

				// An empty join means nothing is selected, so the request is not sent until at
				// least one box is checked.
				if (StringUtils.isNullOrEmpty(reasonString)) {
					showText("请选择原因");
				} else {
					new MyAsyn().execute();
				}
			}
		});
		// initView must run before InitDate, because InitDate dereferences the checkbox fields
		// that initView assigns.
		initView();

		InitDate();
	}

	/**
	 * Binds each checkbox to one fixed label that is added to or removed from reason as its state
	 * changes.
	 */
	private void InitDate() {

		cb01.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					reason.add("色情");
				} else {
					// remove(Object) drops only the first equal entry, which is enough because
					// each label is added once per check.
					reason.remove("色情");
				}
			}
		});

		cb02.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					reason.add("欺诈骗钱");
				} else {
					reason.remove("欺诈骗钱");
				}
			}
		});

		cb03.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					reason.add("侮辱诋毁");
				} else {
					reason.remove("侮辱诋毁");
				}
			}
		});

		cb04.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					reason.add("广告骚扰");
				} else {
					reason.remove("广告骚扰");
				}
			}
		});

		cb05.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					reason.add("政治");
				} else {
					reason.remove("政治");
				}
			}
		});
	}

	private void initView() {
		cb01 = (CheckBox) findViewById(R.id.cb01);
		cb02 = (CheckBox) findViewById(R.id.cb02);
		cb03 = (CheckBox) findViewById(R.id.cb03);
		cb04 = (CheckBox) findViewById(R.id.cb04);
		cb05 = (CheckBox) findViewById(R.id.cb05);
		txt02 = (TextView) findViewById(R.id.txt02);
		txt04 = (TextView) findViewById(R.id.txt04);

		txt02.setOnClickListener(this);
		txt04.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// txt02 opens SupplyActivity for a result that becomes the supplementary text; txt04 only
		// shows a toast.
		switch (v.getId()) {
		case R.id.txt02:
			startActivityForResult(new Intent(ReportActivity.this,
					SupplyActivity.class), GetSupplyText);
			break;
		case R.id.txt04:
			showText("聊天记录");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent, as when SupplyActivity closes without setting a result, leaves txt02
		// unchanged; resultCode is not checked, so any returned Intent's data extra is taken.
		if (data != null) {
			switch (requestCode) {
			case GetSupplyText:
				String info = data.getStringExtra("data");
				txt02.setText(info);
				break;
			default:
				break;
			}
		}
	}

	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			// Builds the report form: session hash and mobile from preferences, the ids from the
			// Intent, the joined reasons and txt02's text; the three msg fields are always sent
			// empty.
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash", PreferenceHelper.getHash(mActivity));
			map.put("mobile", PreferenceHelper.getmobile(mActivity));
			map.put("groupId", groupId);
			map.put("friend", friend);
			map.put("reason", reasonString);
			map.put("introductions", txt02.getText().toString());
			map.put("msg1", "");
			map.put("msg2", "");
			map.put("msg3", "");
			return BaseApplication.mApplication.task.CommonPostBean("https://api.travel.example/mobile/contacts/report.cawis?",
					map, UserEntity.class.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			// Type 1 means success: the message is shown and the screen finishes; any other type
			// shows the message and keeps the selections for another try.
			Result<UserEntity> re = (Result<UserEntity>) result;
			if (re.getType() == 1) {
				showText(re.getMsg());
				finish();
			} else {
				showText(re.getMsg());
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			showProgressDialog(mActivity);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			// Closes the dialog opened in onPreExecute; isSuccess is not consulted, so the dialog
			// also closes on failure.
			dismissProgressDialog(mActivity);
		}
	}
}
