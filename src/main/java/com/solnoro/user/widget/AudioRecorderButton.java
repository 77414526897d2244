/*
 * A button that records from the microphone while it is held. ACTION_DOWN creates the recorder and
 * a new AMR file in a folder on external storage. ACTION_UP or ACTION_CANCEL stops it and passes
 * the elapsed seconds and the file path to the listener. mRecorder is non-null only while a
 * recording runs, so a start that fails reports nothing on release.
 */
package com.solnoro.user.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

/**
 * 按住录音的按钮：按下开始录音，松开结束并把时长（秒）和文件路径交给监听者
 */
public class AudioRecorderButton extends Button {
	private static final String APP_DIR_VOICE = "JYUserDB";
	private AudioFinshRecorderListener mListener;
	private MediaRecorder mRecorder;
	private String mFilePath;
	/**
	 * Taken from elapsedRealtime right after start, so changes to the wall clock do not affect the
	 * reported length.
	 */
	private long mStartTime;

	public interface AudioFinshRecorderListener {
		void OnFinshRecorder(float seconds, String filePath);
	}

	public AudioRecorderButton(Context context) {
		super(context);
		setText("按住 说话");
	}

	public AudioRecorderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("按住 说话");
	}

	public void setOnAudioFinshRecorderListener(AudioFinshRecorderListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startRecord();
			setText("松开 结束");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setText("按住 说话");
			if (mRecorder != null) {
				stopRecord();
				// 2500 ms between start and release gives 2.5 seconds.
				float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
				if (mListener != null) {
					mListener.OnFinshRecorder(seconds, mFilePath);
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void startRecord() {
		File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR_VOICE);
		dir.mkdirs();
		// Each file is named by the current time in milliseconds, so recordings started in
		// different milliseconds get separate files.
		mFilePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mFilePath);
			mRecorder.prepare();
			mRecorder.start();
			mStartTime = SystemClock.elapsedRealtime();
		} catch (Exception e) {
			Log.e("AudioRecorderButton", "录音失败", e);
			mRecorder.release();
			mRecorder = null;
		}
	}

	private void stopRecord() {
		try {
			// stop throws when no audio was captured. The exception is only logged and the
			// recorder is still released, so the listener is still called with the file path.
			mRecorder.stop();
		} catch (RuntimeException e) {
			Log.e("AudioRecorderButton", "录音太短", e);
		}
		mRecorder.release();
		mRecorder = null;
	}
}
