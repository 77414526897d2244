/*
 * Lets the user play back a recording at external storage/hq_100/MySound.amr and submit it.
 * initview calls soundUse, which wires press-to-play and Base64-encodes the file into content. The
 * submit button then posts content with msgType "2" and the intent's type; on success it opens
 * MainActivity and finishes. The one player is released by the left title button, the back key, or
 * onDestroy.
 */
package com.solnoro.user.call;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoro.user.MainActivity;
import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.HouYiHouEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.Base64Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyRecordingActivity extends BaseActivity {
	private LinearLayout sound_file;
	private MediaPlayer player;
	private String voiceName;
	private SharedPreferences sp;
	public static boolean isUsed = false;
	/**
	 * Filled once when the screen opens, so a submit sends the encoding taken at that moment, or
	 * the empty string if encoding failed.
	 */
	private String content = "";
	private TextView txtName;
	private Button btn_onsubmit;
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry "type"; it is forwarded unchanged as the request's
		// "type".
		type = getIntent().getStringExtra("type").toString();
		setContentView(R.layout.layout_myrecording);
		SetTitle("详情扩散");
		// Stops and releases the player before finishing, so playback does not continue after the
		// screen closes.
		SetLeftListener(true, new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (player != null) {
					if (player.isPlaying()) {
						player.stop();
					}
					player.release();
					player = null;
				}
				finish();

			}
		});
		initview();
	}

	private void initview() {
		txtName = (TextView) findViewById(R.id.show_sound);
		sound_file = (LinearLayout) findViewById(R.id.sound_file);
		btn_onsubmit = (Button) findViewById(R.id.btn_onsubmit);
		// soundUse builds its path from this field rather than from its parameter, so the field
		// must be set first.
		voiceName = "MySound.amr";
		soundUse(voiceName);
		btn_onsubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each click starts a new upload; no request code is passed.
				new MyAsyn().execute();

			}
		});
	}

	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash", PreferenceHelper.getHash(MyRecordingActivity.this));
			map.put("mobile",
					PreferenceHelper.getmobile(MyRecordingActivity.this));
			map.put("type", type);
			// The fixed "2" is sent with the Base64 audio as the message content.
			map.put("msgType", "2");
			map.put("content", content);
			return BaseApplication.mApplication.task.CommonPostBean(
					"https://www.api.example/app-mobile/roar/roarText.cawis?", map,
					HouYiHouEntity.class.getSimpleName());
		}

		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			showProgressDialog(MyRecordingActivity.this.mActivity);
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<HouYiHouEntity> re = (Result<HouYiHouEntity>) result;
			// On success the user goes to MainActivity and this screen finishes; otherwise they
			// stay to retry.
			if (re.getType() == 1) {
				showText(re.getMsg());
				startActivity(new Intent(MyRecordingActivity.this,
						MainActivity.class));
				finish();
			} else {
				showText(re.getMsg());
			}

		}

		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(MyRecordingActivity.this.mActivity);
		}
	}

	private void soundUse(String fileName) {
		String SDCard = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// The hq_100 folder is fixed here; the fileName argument does not affect the path.
		final String path = SDCard + "/hq_100/" + voiceName;
		File file = new File(path);
		// A missing file leaves the play area unwired, but encoding is still attempted below.
		if (file.exists()) {
			sound_file.setVisibility(View.VISIBLE);
			voiceName = file.getName(); // 得到录音的文件名
			txtName.setText("");
			// 播放录音
			sound_file.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent motionEvent) {
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						sound_file.setBackgroundColor(getResources().getColor(
								R.color.bule));
						if (player != null) {
							player.release();
						}
						player = new MediaPlayer();
						try {
							player.setDataSource(path);
							player.prepare();
							player.start();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
						sound_file.setBackgroundColor(getResources().getColor(
								R.color.white));
					}
					return true;
				}
			});
			sp = getSharedPreferences("customSound", MODE_PRIVATE);// 保存在该app私有目录下的shared_prefs/customSound.xml文件中
			Editor editor = sp.edit();
			editor.putBoolean("ISUSED", true); // 用于记录
			editor.commit();
		}
		// Runs whether or not the file exists. Any exception is printed and leaves content
		// unchanged.
		try {
			// 通过Base64Util类的encodeBase64File()方法，获得录音文件的Base64编码字符串
			content = Base64Util.encodeBase64File(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// However the screen is left, the last player is let go of.
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Back releases the player before finishing and still passes the event on to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 监听返回键
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (player != null) {
				if (player.isPlaying()) {
					player.stop();
				}
				player.release();
				player = null;
			}
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
