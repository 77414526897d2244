/*
 * Records a voice clip while the button is held, then on release opens a playback screen and
 * passes on the "type" extra it was given. Touch down calls startRecord, which creates a
 * MediaRecorder and writes AMR-NB audio to MySound.amr in the hq_100 folder on external storage.
 * Touch up calls stopRecord, which releases the recorder and reports whether a usable clip exists.
 * The recorder field is the shared state, and null means nothing is being recorded.
 */
package com.solnoro.user.call.voice;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.call.MyRecordingActivity;

import java.io.File;
import java.io.IOException;

/**
 * 语音吼：按住按钮录音到 <SD>/hq_100/MySound.amr，松开后进入 MyRecordingActivity 试听并发布。
 */
public class CustomSoundActivity extends BaseActivity {
	private Button btn_record;
	/**
	 * Non-null only between a successful start and the next stopRecord call.
	 */
	private MediaRecorder recorder;
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry a "type" extra, which is passed unchanged to
		// MyRecordingActivity.
		type = getIntent().getStringExtra("type").toString();
		setContentView(R.layout.layout_custom_sound);
		SetTitle("详情扩散");
		btn_record = (Button) findViewById(R.id.btn_record);
		btn_record.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_record.setText("松开 结束");
					startRecord();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_record.setText("按住 说话");
					if (stopRecord()) {
						startActivity(new Intent(CustomSoundActivity.this, MyRecordingActivity.class).putExtra("type", type));
					}
				}
				// Returning true consumes the whole gesture, so the matching up event also arrives
				// here.
				return true;
			}
		});
	}

	private void startRecord() {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hq_100");
		// The result of mkdirs is ignored, so a missing folder only shows up as an exception from
		// prepare or start below.
		dir.mkdirs();
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(new File(dir, "MySound.amr").getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			showText("录音失败");
		}
	}

	private boolean stopRecord() {
		if (recorder == null) {
			return false;
		}
		try {
			recorder.stop();
			return true;
		} catch (RuntimeException e) {
			// 按得太短，没有录到声音
			showText("录音时间太短");
			return false;
		} finally {
			recorder.release();
			recorder = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends any recording in progress when the screen is paused, and the result is dropped, so
		// no playback screen opens from here.
		stopRecord();
	}
}
