/*
 * Lets the user write a text post and submit it. The type extra from the launching intent is read
 * once in onCreate and sent with every submit. The submit button checks that the text is not empty
 * and then starts MyAsyn, which posts the content with msgType 1 and nine empty image fields;
 * onResult shows the server's message.
 */
package com.solnoro.user.call;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.HouYiHouEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class KeyboardAppointmentActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Filled from the "type" intent extra, which must be present when the activity starts.
	 */
	private String type="";
	private EditText edit_commment;
	private ImageView iv_key_image;//添加图片；
	private Button bt_submit_keyboard;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type=getIntent().getStringExtra("type").toString();
		setContentView(R.layout.layout_keyboard_appointion);
		initview();
	}
	private void initview() {
		edit_commment=(EditText)findViewById(R.id.edit_commment);
		iv_key_image=(ImageView)findViewById(R.id.iv_key_image);
		bt_submit_keyboard=(Button)findViewById(R.id.bt_submit_keyboard);
		bt_submit_keyboard.setOnClickListener(this);
		iv_key_image.setOnClickListener(this);
		edit_commment.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_submit_keyboard:
			// Empty input shows a prompt and sends nothing.
			if(StringUtils.isNullOrEmpty(edit_commment.getText().toString())){
				showText("请输入介绍内容");
				break;
			}
			// Passes no what code or arguments; doInBackground reads the text straight from the
			// EditText.
			new MyAsyn().execute();
			break;
		}
	}
	class MyAsyn extends AsyncTask<String, Object> {
		@Override
		protected Object doInBackground(int what, String... parmas) throws AppException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash", PreferenceHelper.getHash(mActivity));
			map.put("mobile", PreferenceHelper.getmobile(mActivity));
			map.put("type", type);
			map.put("msgType", "1");
			map.put("content", edit_commment.getText().toString());
			// The image fields img1 to img9 are always sent as empty strings.
			map.put("img1", "");
			map.put("img2", "");
			map.put("img3", "");
			map.put("img4", "");
			map.put("img5", "");
			map.put("img6", "");
			map.put("img7", "");
			map.put("img8", "");
			map.put("img9", "");
			return BaseApplication.mApplication.task.CommentParseBean("https://www.app.example/app-mobile/roar/roarText.cawis?", map, HouYiHouEntity.class.getSimpleName());
		}
		@Override
		protected void onResult(int what, Object object) {
			super.onResult(what, object);
			Result<HouYiHouEntity> re=(Result<HouYiHouEntity>)object;
			// Both outcomes show the server's message, so the user sees the same feedback path for
			// success and failure.
			if(re.getType()==1){
				showText(re.getMsg());
			}else {
				showText(re.getMsg());
			}
			
		}
		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			showProgressDialog(mActivity);
		}
		@Override
		protected void onPreResult(boolean success, int what) {
			// Closes the dialog whether or not the request succeeded.
			super.onPreResult(success, what);
			dismissProgressDialog(mActivity);

		}

	}
}
