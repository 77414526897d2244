/*
 * Static helpers for null-safe string checks, number parsing, image URLs and sizes, and input
 * validation, shared by the screens.
 */
package com.solnoro.user.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Text and number helpers shared by the screens.
 */
public class StringUtils {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Gives the same answer as isNullOrEmpty, as does isEmpty; whitespace counts as content, so "
	 * " is not empty.
	 */
	public static boolean isEmptyOrNull(String str) {
		return isNullOrEmpty(str);
	}

	public static boolean isEmpty(String str) {
		return isNullOrEmpty(str);
	}

	public static boolean isEquals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int toInt(Object obj) {
		// Parses the object's text. Null, non-numbers and out-of-range values give 0, while " 42 "
		// gives 42 after trimming.
		return obj == null ? 0 : toInt(obj.toString(), 0);
	}

	public static int toInt(String str, int defValue) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	/**
	 * The address of the image scaled to size ("78x78").
	 */
	public static String GetImgHeadUrl(String url, String size) {
		if (isNullOrEmpty(url)) {
			return url;
		}
		// Joins with & when the URL already has a query, so "a.jpg?x=1" with "78x78" gives
		// "a.jpg?x=1&size=78x78".
		return url + (url.contains("?") ? "&" : "?") + "size=" + size;
	}

	/**
	 * An 11-digit mainland mobile number starting with 1.
	 */
	public static boolean isPhoneNumberValid2(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * Decodes the image file, scaled down to at most w x h.
	 */
	public static Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int scale = 1;
		// Doubles the sample size while the halved image still covers w by h. For a 4000x3000 file
		// and 1000x1000, scale becomes 2 and gives 2000x1500, because scale 4 would leave only 750
		// high.
		while (opts.outWidth / (scale * 2) >= w && opts.outHeight / (scale * 2) >= h) {
			scale *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * True when the password is too weak: shorter than six characters.
	 */
	public static boolean checkPassword(String pwd) {
		return pwd == null || pwd.length() < 6;
	}
}
