/*
 * Seeds a member row in the test server's state and writes the same identity into the app's
 * preferences, so screens start as if a login had already happened. The other helpers click a
 * view, report which screen an activity launched, and make a small JPEG on disk for picker
 * results.
 */
package com.solnoro.user.person;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.solnoro.server.Server;
import com.solnoro.user.TestSupport;
import com.solnoro.user.app.PreferenceHelper;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** Helpers for the person tab's tests: a member the replacement knows, logged in as LoginActivity does. */
class Person {
	/**
	 * The returned map is the inserted row, and its id becomes the saved user ID. The hash is "h"
	 * plus the mobile on both sides, so the preferences and the server row match. The password is
	 * fixed so a test can type it into the login screen.
	 */
	static Map<String, Object> login(String mobile, String nickName) throws Exception {
		Server server = TestSupport.server();
		Map<String, Object> row = new HashMap<>();
		row.put("mobile", mobile);
		row.put("pwd", "abc123");
		row.put("nickName", nickName);
		row.put("hash", "h" + mobile);
		row.put("headImage", "");
		row.put("constellation", "");
		// The insert holds the state's monitor, the same lock the tests take when they edit or
		// read rows.
		synchronized (server.state) {
			row = server.state.insert("member", row);
		}
		Context c = RuntimeEnvironment.getApplication();
		PreferenceHelper.saveUserName(c, nickName);
		PreferenceHelper.saveConstellation(c, "");
		PreferenceHelper.saveHash(c, "h" + mobile);
		PreferenceHelper.saveUserID(c, (String) row.get("id"));
		PreferenceHelper.saveMobile(c, mobile);
		PreferenceHelper.saveHeadimg(c, "");
		return row;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The class name of the next screen the activity started. */
	static String started(Activity a) {
		// Robolectric removes the intent from the started queue, so repeated calls walk the
		// launches in order. If nothing was started, the chained calls throw.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** A photo file, as the picker hands back. */
	static String photo() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		// A 40 by 30 RGB image is enough for ImageIO to write a JPEG that decodes again.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file.getAbsolutePath();
	}
}
