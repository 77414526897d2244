/*
 * Shows a screen with three image views and defines an inner background task that posts a message
 * request to a remote endpoint. The request carries the user's stored hash and mobile number plus
 * fixed values. When the server's result type is anything other than 1, its message is shown. The
 * task shows a progress dialog in onPreExecute and dismisses it in onPreResult.
 */
package com.solnoro.user.call;

import android.os.Bundle;
import android.widget.ImageView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.HouYiHouEntity;
import com.solnoro.user.entity.Responsebean;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;

import java.util.HashMap;
import java.util.Map;

public class CitySearchActivity extends BaseActivity {
	
	ImageView image_big;
	ImageView keyboard;
	ImageView checkin;
	private int number = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_citysearch);
		SetTitle("吼一吼");
		initView();
	}

	/**
	 * Binds the image views from layout_citysearch, so it must run after setContentView, or
	 * findViewById would return null.
	 */
	private void initView() {
		image_big=(ImageView)findViewById(R.id.image_big);
		keyboard=(ImageView)findViewById(R.id.keyboard);
		checkin=(ImageView)findViewById(R.id.checkin);
		
	}
	
	/**
	 * Every request sends "1" for type, msgType and content; only hash and mobile vary, read from
	 * preferences at run time.
	 */
	class MyAsyn extends AsyncTask<String, Object> {
		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash",  PreferenceHelper.getHash(CitySearchActivity.this));
			map.put("mobile", PreferenceHelper.getmobile(CitySearchActivity.this));
			map.put("type", "1");
			map.put("msgType", "1");
			map.put("content", "1");
			return BaseApplication.mApplication.task.CommonPost("https://www.service.example/app-mobile/hou/member.cawis?",
					map, HouYiHouEntity.class.getSimpleName());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			// A type of 1 gives no visible feedback here; any other type surfaces the server's
			// message text.
			Result<Responsebean> re = (Result<Responsebean>) result;
			if (re.getType()==1){
				
			}
			else{
				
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
			dismissProgressDialog(mActivity);
		}

	}
	

}
