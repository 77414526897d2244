/*
 * Offers camera, gallery and cancel buttons. Both sources come back through onActivityResult. A
 * camera bitmap is written to a cache file by save, and a gallery Uri is turned into a file path
 * by getPath. Only a non-null path ends the screen with RESULT_OK, and any other button finishes
 * without a result.
 */
package com.solnoro.user.widget;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the camera or picks one from the gallery and hands back its file path as
 * "photo_path". Cancelled: no Intent is handed back.
 */
public class SetPhotoActivity extends BaseActivity implements View.OnClickListener {
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_photo_layout);
		SetTitle("选择照片");
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// With no output Uri given, the camera app returns only a small bitmap in the "data"
			// extra, which is what onActivityResult reads.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
			break;
		case R.id.btn_pick_photo:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO && data != null && data.getParcelableExtra("data") != null) {
			path = save((Bitmap) data.getParcelableExtra("data"));
		} else if (resultCode == RESULT_OK && requestCode == PICK_PHOTO && data != null && data.getData() != null) {
			path = getPath(data.getData());
		}
		// With no path, such as after a cancelled camera or a failed lookup, the screen stays open
		// so the user can try again.
		if (path != null) {
			setResult(RESULT_OK, new Intent().putExtra("photo_path", path));
			finish();
		}
	}

	/** Keeps the camera's picture in a file and returns its path. */
	private String save(Bitmap bitmap) {
		// Uses the external cache folder when present, else the internal cache; the file is named
		// by the current time in milliseconds.
		File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
				System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			return null;
		}
		return file.getAbsolutePath();
	}

	/** The file behind a gallery Uri. */
	private String getPath(Uri uri) {
		// A file Uri already carries the path; a content Uri is looked up in the DATA column, and
		// an empty or missing row gives null.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
