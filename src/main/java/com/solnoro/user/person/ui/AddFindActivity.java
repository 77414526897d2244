/*
 * Collects a place's name, address, phone, type and photos, then uploads them in the background
 * when the right title button is tapped. The photo grid shares list with its adapter. The last
 * entry is always the add-photo cell, and each picked photo is inserted just before it, so real
 * photos sit at indexes 0 to size-2. MyAsyn sends one request per photo with the same form fields
 * and key, and stops at the first non-success result. onResult then closes the screen on success
 * or shows the server message.
 */
package com.solnoro.user.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.solnoro.user.R;
import com.solnoro.user.adapter.AddFindPhotoGridViewAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.AddfindPhotoEntity;
import com.solnoro.user.entity.BaseBean;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.widget.SetPhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加发现：名称、地址、电话、类型和照片
 */
public class AddFindActivity extends BaseActivity {

	/**
	 * Request code that matches the SetPhotoActivity result in onActivityResult.
	 */
	private static final int PHOTO = 1;

	private EditText edit_name, edit_address, edit_tel;
	private RadioGroup rg_type;
	private GridView gridView_addfind;
	private AddFindPhotoGridViewAdapter adapter;
	private List<AddfindPhotoEntity> list = new ArrayList<AddfindPhotoEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_addfind);
		SetTitle("添加发现");
		SetRightTitleAndListener("发布", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new MyAsyn().execute(1);
			}
		});
		initView();
	}

	private void initView() {
		edit_name = (EditText) findViewById(R.id.edit_find_name);
		edit_address = (EditText) findViewById(R.id.edit_find_address);
		edit_tel = (EditText) findViewById(R.id.edit_find_tel);
		rg_type = (RadioGroup) findViewById(R.id.rg_find_type);
		gridView_addfind = (GridView) findViewById(R.id.gridView_addfind);

		// 最后一格为添加照片
		AddfindPhotoEntity add = new AddfindPhotoEntity();
		// "1" marks the add cell, and picked photos get "0".
		add.setPhototext("1");
		list.add(add);
		adapter = new AddFindPhotoGridViewAdapter(this, list);
		gridView_addfind.setAdapter(adapter);
		gridView_addfind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the last cell opens the picker, and taps on existing photos do nothing.
				if (position == list.size() - 1) {
					startActivityForResult(new Intent(AddFindActivity.this, SetPhotoActivity.class), PHOTO);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A photo entry is added whenever data is non-null, whatever the resultCode, and its path
		// is whatever "photo_path" holds.
		if (requestCode == PHOTO && data != null) {
			AddfindPhotoEntity bean = new AddfindPhotoEntity();
			bean.setPhototext("0");
			bean.setPhotoUrl(data.getStringExtra("photo_path"));
			// Inserting at size-1 keeps the add cell last. With two photos plus the add cell (size
			// 3), the new photo goes to index 2 and the add cell moves to 3.
			list.add(list.size() - 1, bean);
			adapter.notifyDataSetChanged();
		}
	}

	private String getObjType() {
		// Maps the checked radio button to the objType code sent to the server, and with none
		// checked it sends an empty string.
		switch (rg_type.getCheckedRadioButtonId()) {
		case R.id.rb_find_space:
			return "1";
		case R.id.rb_find_hotel:
			return "2";
		case R.id.rb_find_foot:
			return "3";
		case R.id.rb_find_heppy:
			return "4";
		default:
			return "";
		}
	}

	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			// The same map is reused for every request in the loop, so all of them carry identical
			// text fields.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mobile", PreferenceHelper.getmobile(mActivity));
			map.put("hash", PreferenceHelper.getHash(mActivity));
			map.put("name", edit_name.getText().toString());
			map.put("address", edit_address.getText().toString());
			map.put("tel", edit_tel.getText().toString());
			map.put("objType", getObjType());
			// 每张照片一次请求，同一个key的照片归入同一条发现
			map.put("key", PreferenceHelper.getmobile(mActivity) + System.currentTimeMillis());
			Object object = null;
			try {
				int i = 0;
				do {
					// Indexes below size-1 are photos. With no photos (size 1), the first pass
					// sends a null file, so a find without images is still posted once.
					File file = i < list.size() - 1 ? new File(list.get(i).getPhotoUrl()) : null;
					object = BaseApplication.mApplication.task.SendImg(
							"https://www.tour-service.example/app-mobile/me/addDiscover.cawis?",
							map, file, "images");
					i++;
				} while (i < list.size() - 1 && ((Result<BaseBean>) object).getType() == 1);
			} catch (AppException e) {
				throw e;
			} catch (Exception e) {
				throw AppException.e(e);
			}
			return object;
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<BaseBean> re = (Result<BaseBean>) result;
			// Type 1 counts as success and closes the screen, and any other type shows getMsg from
			// the last request sent.
			if (re.getType() == 1) {
				showText("发布成功");
				finish();
			} else {
				showText(re.getMsg());
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// The dialog shown here is dismissed in onPreResult.
			showProgressDialog(mActivity);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			// Dismisses the progress dialog whether or not the request succeeded.
			dismissProgressDialog(mActivity);
		}
	}
}
