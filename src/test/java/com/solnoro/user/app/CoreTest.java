/*
 * Covers pieces shared across screens under Robolectric: MessageDB and RecentDB on the test
 * application, ApiClient._post against a local HttpServer, AsyncTask cancellation by its what
 * code, the AppException crash handler, and ImageViewPageActivity's taps, title bar and EXIF
 * rotation. Tests that change JVM-wide state (app.host, the default uncaught-exception handler)
 * put it back in finally.
 */
package com.solnoro.user.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.solnoro.user.Dao.MessageDB;
import com.solnoro.user.Dao.RecentDB;
import com.solnoro.user.ImageViewPageActivity;
import com.solnoro.user.R;
import com.solnoro.user.adapter.UserCenterPhotoGridViewAdapter;
import com.solnoro.user.entity.MessageItem;
import com.solnoro.user.entity.RecentItem;
import com.solnoro.user.entity.UserPhotoEntity;
import com.solnoro.user.net.ApiClient;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What every screen shares: the chat databases, requests, tasks, crash handler and image viewer. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	@Test
	public void databasesKeepEachChatAndSaveARecentContactAgain() {
		// Opening a second MessageDB for u2 must leave u1's messages alone, so the message read
		// back through first is still there.
		MessageDB first = new MessageDB(RuntimeEnvironment.getApplication(), "u1");
		first.saveMsg(new MessageItem(1, "me", "u1", "甲", 1L, "你好", "", 1, 1));
		new MessageDB(RuntimeEnvironment.getApplication(), "u2");
		assertEquals("你好", first.getMsg(0).get(0).getMessage());
		first.DropAndCreateTable();
		assertTrue(first.getMsg(0).isEmpty());

		RecentDB recent = new RecentDB(RuntimeEnvironment.getApplication());
		// Two saves for the same user u1 must leave one row holding the later message, so a second
		// save replaces the first rather than appending.
		recent.SaveRecent(new RecentItem("u1", "", "甲", "一", 1, 1L));
		recent.SaveRecent(new RecentItem("u1", "", "甲", "二", 2, 2L));
		assertEquals(1, recent.getRecentList().size());
		assertEquals("二", recent.getRecentList().get(0).getMessage());
	}

	@Test
	public void postFailsOnAnErrorStatusOrABadAddress() throws Exception {
		// Port 0 lets the OS choose a free port. The handler answers every path with a valid JSON
		// body but status 500, so only the status can make _post fail.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = "{\"Flag\":1}".getBytes();
			ex.sendResponseHeaders(500, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		String host = System.getProperty("app.host");
		// The test relies on _post sending to app.host rather than to the host in its URL. That is
		// how the request reaches this local server and yields code 500.
		System.setProperty("app.host", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			ApiClient._post("https://www.app.example/a/b.cawis?", Collections.emptyMap(), "UTF-8");
			fail("500 taken as an answer");
		} catch (AppException e) {
			assertEquals(AppException.TYPE_HTTP_CODE, e.getType());
			assertEquals(500, e.getCode());
		} finally {
			server.stop(0);
			if (host == null) {
				System.clearProperty("app.host");
			} else {
				System.setProperty("app.host", host);
			}
		}
		try {
			// A space makes the address invalid, and the IllegalArgumentException must reach the
			// caller as thrown.
			ApiClient._post("https://www.app.example/a b", Collections.emptyMap(), "UTF-8");
			fail("bad address taken");
		} catch (IllegalArgumentException e) {
			// the request's own error, not one from releasing a request that was never made
		}
	}

	@Test
	public void aTaskCancelledByItsWhatDeliversNothing() throws Exception {
		// started proves doInBackground is running before cancle is called, and release holds it
		// there so the cancel lands mid-run. The 300 ms sleep and the looper idle then give any
		// late result time to be posted and delivered.
		CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1);
		boolean[] delivered = { false };
		AsyncTask<Void, String> task = new AsyncTask<Void, String>() {
			@Override
			protected String doInBackground(int what, Void... params) {
				started.countDown();
				try {
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				return "done";
			}

			@Override
			protected void onResult(int what, String result) {
				delivered[0] = true;
			}
		};
		task.execute(7);
		assertTrue(started.await(5, TimeUnit.SECONDS));
		task.cancle(7);
		release.countDown();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(delivered[0]);
	}

	@Test
	public void crashHandlerHandsEveryCrashOnToTheDefaultHandler() {
		// Both an Error and a RuntimeException must be forwarded to whatever default handler is
		// installed, so a recording lambda replaces it for the test.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] seen = { null };
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen[0] = e);
		try {
			AppException handler = AppException.getAppExceptionHandler();
			Error error = new OutOfMemoryError();
			handler.uncaughtException(Thread.currentThread(), error);
			assertSame(error, seen[0]);
			RuntimeException crash = new IllegalStateException();
			handler.uncaughtException(Thread.currentThread(), crash);
			assertSame(crash, seen[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	/**
	 * Builds a single-pointer event at y 100 with down and event time 0 and passes it through the
	 * activity's dispatchTouchEvent, where its tap detection runs.
	 */
	private static void touch(ImageViewPageActivity activity, int action, float x) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
	}

	@Test
	public void imageViewerClosesOnATapNotOnADrag() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewPageActivity.class)
				.putExtra(ImageViewPageActivity.TAG, 0)
				.putStringArrayListExtra(ImageViewPageActivity.TAG_IMAGELIST, new ArrayList<>(Arrays.asList("a", "b")));
		ImageViewPageActivity activity = Robolectric.buildActivity(ImageViewPageActivity.class, intent).setup().get();
		// The first gesture moves 200 px and the second 202 px in two steps, so neither counts as
		// a tap. The last moves only 2 px between down and up and must finish the activity.
		touch(activity, MotionEvent.ACTION_DOWN, 100);
		touch(activity, MotionEvent.ACTION_MOVE, 300);
		touch(activity, MotionEvent.ACTION_UP, 300);
		touch(activity, MotionEvent.ACTION_DOWN, 300);
		touch(activity, MotionEvent.ACTION_MOVE, 302);
		touch(activity, MotionEvent.ACTION_MOVE, 500);
		touch(activity, MotionEvent.ACTION_UP, 500);
		assertFalse(activity.isFinishing());
		touch(activity, MotionEvent.ACTION_DOWN, 200);
		touch(activity, MotionEvent.ACTION_UP, 202);
		assertTrue(activity.isFinishing());

		// the title bar's right camera text, and a photo's rotation from its EXIF orientation
		activity.SetRightTitleImageAndListener(v -> {
		});
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_camera).getVisibility());
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		// ImageIO writes a real 4×4 JPEG so that ExifInterface has a file to store tags in. Each
		// pass rewrites the orientation, and getBitmapDegree must give 90 × (i + 1); for example,
		// i = 2 (rotate 270) gives 270.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		int[] orientations = { ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_180,
				ExifInterface.ORIENTATION_ROTATE_270 };
		for (int i = 0; i < orientations.length; i++) {
			ExifInterface exif = new ExifInterface(photo.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientations[i]));
			exif.saveAttributes();
			assertEquals(90 * (i + 1), activity.getBitmapDegree(photo.getPath()));
		}
	}

	@Test
	public void photoWithoutAddressShowsTheFallback() {
		UserCenterPhotoGridViewAdapter adapter = new UserCenterPhotoGridViewAdapter(RuntimeEnvironment.getApplication(),
				new ArrayList<>(Collections.singletonList(new UserPhotoEntity(null))));
		// The entity was built with a null address, yet getView must still set a background on
		// photoimg.
		View row = adapter.getView(0, null, null);
		assertNotNull(row.findViewById(R.id.photoimg).getBackground());
	}
}
