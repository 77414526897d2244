/*
 * Turns a file's bytes, or a bitmap compressed to JPEG, into Base64 text.
 */
package com.solnoro.user.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Base64 text of a file or an image, the form in which photos and voices are posted.
 */
public class Base64Util {

	public static String encodeBase64File(String path) throws Exception {
		File file = new File(path);
		FileInputStream in = new FileInputStream(file);
		// The whole file goes into one array sized by its length. The loop keeps reading until the
		// array is full, because one read may return fewer bytes than asked.
		byte[] buffer = new byte[(int) file.length()];
		try {
			int read = 0;
			while (read < buffer.length) {
				read += in.read(buffer, read, buffer.length - read);
			}
		} finally {
			in.close();
		}
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	}

	public static String Bitmap2StrByBase64(Bitmap bit) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality 80 of 100; Base64.DEFAULT wraps the output text with line breaks.
		bit.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
	}
}
