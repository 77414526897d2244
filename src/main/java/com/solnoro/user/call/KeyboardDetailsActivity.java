/*
 * Shows one item's details, chosen by the "title" and "id" intent extras, and lets the user send a
 * response to it. On create, MyAsyc runs with code ONE to fetch the details, and onResult fills in
 * one of two panels. Message type "1" shows text plus a photo grid, and type "2" downloads a voice
 * file to external storage and sets up press-to-play through soundUse. The right title button runs
 * MyAsyc with code TWO to post the response. A single shared MediaPlayer is replaced on each press
 * and released on back or destroy.
 */
package com.solnoro.user.call;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.UserCenterPhotoGridViewAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.HouYiHouUserEntity;
import com.solnoro.user.entity.KeyboardReservationDetailsEntity;
import com.solnoro.user.entity.UserPhotoEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.FileUtils;
import com.solnoro.user.util.HttpDownloader;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyboardDetailsActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Both values come from the launching intent; id is sent with both requests.
	 */
	private String title = "", id = "";
	private RoundImageView userheadimg;
	private TextView edit_commment01, my_show_sound, tv_myphoto;
	private LinearLayout wbmeaagae01, yymeaagae02, sound_file;
	private List<UserPhotoEntity> imgList = new ArrayList<UserPhotoEntity>();
	private UserCenterPhotoGridViewAdapter adapter;
	GridView mygridview;
	private String content = "";
	/**
	 * The request codes are passed to execute and come back as what in doInBackground and
	 * onResult, where they choose the branch.
	 */
	private static final int ONE = 0x01;
	private static final int TWO = 0x02;
	FileUtils fileUtils = new FileUtils();
	/**
	 * At most one player is kept: each press releases the previous one before creating the next.
	 */
	private MediaPlayer player;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry both "title" and "id"; toString is called on each value directly.
		title = getIntent().getStringExtra("title").toString();
		id = getIntent().getStringExtra("id").toString();
		setContentView(R.layout.layout_keyboard_details);
		SetTitle(title);
		initview();
		// Every click starts a new response request; nothing stops repeated clicks from sending it
		// again.
		SetRightTitleAndListener("响应", new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new MyAsyc().execute(TWO);
			}
		});
		// The details request starts only after initview, so onResult always finds its views
		// bound.
		new MyAsyc().execute(ONE);
	}

	private void initview() {
		edit_commment01 = (TextView) findViewById(R.id.edit_commment01);
		mygridview = (GridView) findViewById(R.id.gridView_kbd);
		tv_myphoto = (TextView) findViewById(R.id.tv_myphoto);
		my_show_sound = (TextView) findViewById(R.id.my_show_sound);
		userheadimg = (RoundImageView) findViewById(R.id.userheadimg);
		wbmeaagae01 = (LinearLayout) findViewById(R.id.wbmeaagae01);
		yymeaagae02 = (LinearLayout) findViewById(R.id.yymeaagae02);
		sound_file = (LinearLayout) findViewById(R.id.mysound_file);
		// When FileUtils reports MySound.amr under "file", playback is wired up at once, before
		// the details request returns.
		if (fileUtils.isFileExist("MySound.amr", "file") == true) {
			soundUse("MySound.amr", "file");
		} else {
			Log.i("My Tag", "MySound.amr文件不存在不存在");
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Shows the progress dialog in onPreExecute and dismisses it in onPreResult, so each request
	 * brackets the dialog whether or not it succeeds.
	 */
	class MyAsyc extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			// Stays null for any code other than ONE or TWO.
			Object t = null;
			switch (what) {
			case ONE:
				// Both requests send the stored hash and mobile plus the item id; this one also
				// sends the fixed "size" value.
				Map<String, String> map = new HashMap<String, String>();
				map.put("hash", PreferenceHelper
						.getHash(KeyboardDetailsActivity.this.mActivity));
				map.put("mobile", PreferenceHelper
						.getmobile(KeyboardDetailsActivity.this.mActivity));
				map.put("id", KeyboardDetailsActivity.this.id);
				map.put("size", "100x100");
				// The entity's simple name tells CommonPostBean what to build, and onResult casts
				// to Result of that same entity, so the two must change together.
				t = BaseApplication.mApplication.task
						.CommonPostBean(
								"https://www.api.example/app-mobile/roar/roarView.cawis?",
								map,
								KeyboardReservationDetailsEntity.class
										.getSimpleName());
				break;
			case TWO:
				Map<String, String> map1 = new HashMap<String, String>();
				map1.put("hash", PreferenceHelper
						.getHash(KeyboardDetailsActivity.this.mActivity));
				map1.put("mobile", PreferenceHelper
						.getmobile(KeyboardDetailsActivity.this.mActivity));
				map1.put("id", KeyboardDetailsActivity.this.id);
				// The response request sends the fixed "type" value "1".
				map1.put("type", "1");
				t = BaseApplication.mApplication.task
						.CommonPostBean("https://www.api.example/app-mobile/roar/response.cawis?",
								map1,
								HouYiHouUserEntity.class
										.getSimpleName());
				break;

			default:
				break;
			}
			return t;
		}

		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			showProgressDialog(KeyboardDetailsActivity.this.mActivity);
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);

			switch (what) {
			case ONE:
				// This unchecked cast holds only because request ONE asked for
				// KeyboardReservationDetailsEntity.
				Result<KeyboardReservationDetailsEntity> re = (Result<KeyboardReservationDetailsEntity>) result;
				// Type 1 means success; any other type just shows the server's message.
				if (re.getType() == 1) {
					KeyboardReservationDetailsEntity bean = re.getT();
					// Any message type other than "1" or "2" leaves both panels as the layout set
					// them.
					if (StringUtils.isEquals(bean.getMessageType(), "1")) {
						wbmeaagae01.setVisibility(View.VISIBLE);
						yymeaagae02.setVisibility(View.GONE);
						mygridview.setVisibility(View.VISIBLE);
						tv_myphoto.setVisibility(View.GONE);
						// Empty or missing content shows a placeholder instead of a blank field.
						if (!StringUtils.isNullOrEmpty(bean.getContent())) {
							edit_commment01.setText(bean.getContent());
						} else {
							edit_commment01.setText("暂无");
						}

						// Img1 to Img9 are appended in order, skipping empty ones. For example,
						// only img1 and img4 set gives a two-cell grid with img1 first.
						if (!StringUtils.isNullOrEmpty(bean.getImg1())) {
							imgList.add(new UserPhotoEntity(bean.getImg1()
									.toString()));
						}
						if (!StringUtils.isNullOrEmpty(bean.getImg2())) {

							imgList.add(new UserPhotoEntity(bean.getImg2()
									.toString()));
						}
						if (!StringUtils.isNullOrEmpty(bean.getImg3())) {
							imgList.add(new UserPhotoEntity(bean.getImg3()
									.toString()));
						}
						if (!StringUtils.isNullOrEmpty(bean.getImg4())) {
							imgList.add(new UserPhotoEntity(bean.getImg4()
									.toString()));
						}
						if (!StringUtils.isNullOrEmpty(bean.getImg5())) {
							imgList.add(new UserPhotoEntity(bean.getImg5()
									.toString()));
						}
						if (!StringUtils.isNullOrEmpty(bean.getImg6())) {
							imgList.add(new UserPhotoEntity(bean.getImg6()
									.toString()));
						}
						if (!StringUtils.isNullOrEmpty(bean.getImg7())) {
							imgList.add(new UserPhotoEntity(bean.getImg7()
									.toString()));
						}
						if (!StringUtils.isNullOrEmpty(bean.getImg8())) {
							imgList.add(new UserPhotoEntity(bean.getImg8()
									.toString()));
						}
						if (!StringUtils.isNullOrEmpty(bean.getImg9())) {
							imgList.add(new UserPhotoEntity(bean.getImg9()
									.toString()));
						}
						// With no photos, the grid is hidden and tv_myphoto is shown in its place.
						if (imgList.size() > 0) {
							adapter = new UserCenterPhotoGridViewAdapter(
									KeyboardDetailsActivity.this, imgList);
							mygridview.setAdapter(adapter);
						} else {
							mygridview.setVisibility(View.GONE);
							tv_myphoto.setVisibility(View.VISIBLE);
						}
					} else if (StringUtils.isEquals(bean.getMessageType(), "2")) {
						wbmeaagae01.setVisibility(View.GONE);
						yymeaagae02.setVisibility(View.VISIBLE);
						// For a voice item, content holds the audio source handed to
						// HttpDownloader, which saves it as file/MySound.amr before soundUse wires
						// playback.
						if (!StringUtils.isNullOrEmpty(re.getT().getContent())) {
							HttpDownloader.downfile(re.getT().getContent(),
									"file", "MySound.amr");
							soundUse("MySound.amr", "file");
						}

					}
				} else {
					showText(re.getMsg());
				}
				break;
			case TWO:
				Result<HouYiHouUserEntity> re1 = (Result<HouYiHouUserEntity>) result;
				// Success and failure both end by showing the server's message.
				if (re1.getType() == 1) {
					StringUtils.isNullOrEmpty(re1.getT().getContent()
							.toString());
					showText(re1.getMsg());
				} else {
					showText(re1.getMsg());
				}
				break;

			}
		}

		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(KeyboardDetailsActivity.this.mActivity);
		}
	}

	/**
	 * Builds the path external storage / filepath / fileName. The play area is shown and wired
	 * when that file exists or when the voice panel is visible. The ISUSED flag is then recorded.
	 */
	private void soundUse(String fileName, String filepath) {
		String SDCard = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// For example, ("MySound.amr", "file") gives the external storage root followed by
		// /file/MySound.amr.
		final String path = SDCard + "/" + filepath + "/" + fileName;
		final File file = new File(path);
		// A voice roar being shown plays the file its download is writing.
		if (file.exists() || yymeaagae02.getVisibility() == View.VISIBLE) {
			sound_file.setVisibility(View.VISIBLE);
			String voiceName = file.getName(); // 得到录音的文件名
			sound_file.setOnTouchListener(new OnTouchListener() {

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View arg0, MotionEvent motionEvent) {
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						sound_file.setBackgroundColor(getResources().getColor(
								R.color.bule));
						// Releasing first keeps only one player alive, so a second press restarts
						// playback from the beginning.
						if (player != null) {
							player.release();
						}
						player = new MediaPlayer();
						try {
							player.setDataSource(path);
							// prepare is synchronous. Any failure is only printed, which leaves
							// player assigned but not started.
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
					// Returning true consumes the touch, so the ACTION_UP that restores the white
					// background is delivered.
					return true;
				}
			});
			// Set to true every time playback is wired; this file never reads it back.
			sp = getSharedPreferences("customSound", MODE_PRIVATE);// 保存在该app私有目录下的shared_prefs/customSound.xml文件中
			Editor editor = sp.edit();
			editor.putBoolean("ISUSED", true); // 用于记录
			editor.commit();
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
	 * Back stops and releases the player and resets the highlight before finishing; the event
	 * still goes on to super.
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
				sound_file.setBackgroundColor(getResources().getColor(
						R.color.white));
			}
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
