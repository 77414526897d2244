/*
 * Drives the roar and appointment screens end to end against the shared test server. Members,
 * posts and responses are written straight into server.state tables. The app is driven through
 * Robolectric activity controllers, clicks and list item picks, and results are read back from
 * those tables, toasts, started intents and view texts. Each test first logs in through
 * PreferenceHelper, because post() and the screens use the saved user ID. Each test uses its own
 * mobile numbers, since the server and its tables persist across tests.
 */
package com.solnoro.user.call;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solnoro.server.Server;
import com.solnoro.user.ImageViewPageActivity;
import com.solnoro.user.MainActivity;
import com.solnoro.user.R;
import com.solnoro.user.TestSupport;
import com.solnoro.user.adapter.ResponseAdapter;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.call.voice.CustomSoundActivity;
import com.solnoro.user.entity.ResponseMeListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RoarTest {
	/**
	 * Same instance for every test in the JVM, so its tables still hold rows from earlier tests.
	 */
	private Server server;
	private Application ctx;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		ctx = RuntimeEnvironment.getApplication();
	}

	/** A member the server knows, logged in on this phone as LoginActivity would. */
	private Map<String, Object> logIn(String mobile, String nick) {
		// An already known mobile reuses its row, so a repeat call only switches the logged-in
		// user. The nick is then saved locally but not written to the server row.
		Map<String, Object> row = server.state.find("member", "mobile", mobile);
		if (row == null) {
			row = new LinkedHashMap<>();
			row.put("mobile", mobile);
			row.put("nickName", nick);
			row.put("sex", "女");
			row.put("label", "背包客,吃货");
			// insert returns the stored row with the id it assigned, which the saved user ID
			// needs.
			row = server.state.insert("member", row);
		}
		PreferenceHelper.saveMobile(ctx, mobile);
		PreferenceHelper.saveUserID(ctx, (String) row.get("id"));
		PreferenceHelper.saveUserName(ctx, nick);
		return row;
	}

	/**
	 * Relies on insert appending, so the newest roar is the last row; an empty table throws
	 * IndexOutOfBoundsException.
	 */
	private Map<String, Object> lastRoar() {
		List<Map<String, Object>> rows = server.state.table("roar");
		return rows.get(rows.size() - 1);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling runs whatever the click posted, such as a toast, before the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void pick(ListView list, int position) {
		// Fires the item-click listener with no row view, using the position as the id as well.
		list.performItemClick(null, position, position);
	}

	private static void touch(View v, int action) {
		// Touches at (5, 5) with the current uptime, then idles the looper so the handler's
		// effects are visible.
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view of the given id in row `position` of the list, as built by its adapter. */
	private static void clickInRow(ListView list, int position, int id) {
		// The row is freshly built, so the test relies on getView attaching the click listener to
		// every row it returns.
		list.getAdapter().getView(position, null, list).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void awaitToast(String text) {
		// Polls because the toast appears only after the request answers. A text already shown
		// earlier in the test would satisfy it at once.
		TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String next(Activity a) {
		// Consumes the next started activity; if none was started, it fails with a
		// NullPointerException.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Posts a roar (kind 1) or appointment (kind 2) as the logged-in member, through the server. */
	private Map<String, Object> post(String kind, String objType, String content) {
		// messageType 1 marks text content, as opposed to the 2 the voice test expects for a
		// recording. memberId comes from the preferences, so logIn must run first.
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("memberId", PreferenceHelper.getUserID(ctx));
		row.put("kind", kind);
		row.put("objType", objType);
		row.put("messageType", "1");
		row.put("content", content);
		row.put("time", "2024-05-01 10:00");
		return server.state.insert("roar", row);
	}

	@Test
	public void hallListsRoarsAndAppointmentsRespondsAndOpensDetails() {
		logIn("13922000001", "阿甲");
		Map<String, Object> roar = post("1", "2", "看日出");
		Map<String, Object> appointment = post("2", "1", "一起吃饭");
		// Logging in as a second member means the hall lists another member's posts and the
		// responses come from someone else.
		logIn("13922000002", "阿乙");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RadioGroup tabs = main.findViewById(R.id.radiogroup);
		// Child 1 of the radio group opens the hall. The await ends once listView2 exists and has
		// an adapter, which means the lists' data has arrived.
		tabs.check(tabs.getChildAt(1).getId());
		TestSupport.await(() -> main.findViewById(R.id.listView2) != null
				&& ((ListView) main.findViewById(R.id.listView2)).getAdapter() != null);
		ListView roars = main.findViewById(R.id.listView1), appointments = main.findViewById(R.id.listView2);
		// Row 0 must be the roar just posted. Its objType 2 shows as 景点, and the member's two
		// comma-separated labels become two label views; the appointment's objType 1 shows as 小伙伴.
		View row = roars.getAdapter().getView(0, null, roars);
		assertEquals("阿甲", ((TextView) row.findViewById(R.id.userName)).getText().toString());
		assertEquals("景点", ((TextView) row.findViewById(R.id.type_name)).getText().toString());
		assertEquals(2, ((ViewGroup) row.findViewById(R.id.layout_label)).getChildCount());
		View row2 = appointments.getAdapter().getView(0, null, appointments);
		assertEquals("小伙伴", ((TextView) row2.findViewById(R.id.type_name)).getText().toString());

		// The roar's response is confirmed by its toast, the appointment's by polling the response
		// table, and the roar's row is then checked too.
		clickInRow(roars, 0, R.id.xiangying);
		awaitToast("响应成功");
		clickInRow(appointments, 0, R.id.xiangying);
		TestSupport.await(() -> server.state.table("response").stream()
				.anyMatch(r -> r.get("roarId").equals(appointment.get("id"))));
		assertTrue(server.state.table("response").stream().anyMatch(r -> r.get("roarId").equals(roar.get("id"))));

		// A roar row opens KeyboardDetailsActivity with the roar's id, and an appointment row
		// opens RoarFriendDetailsActivity.
		roars.performItemClick(null, 0, 0);
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(KeyboardDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(roar.get("id"), details.getStringExtra("id"));
		appointments.performItemClick(null, 0, 0);
		assertEquals(RoarFriendDetailsActivity.class.getName(), next(main));
	}

	@Test
	public void searchTypeNeedsACategoryAndOpensTheStepOfEachPath() {
		// Each path gives the houtype, the list position picked, the screen expected next and its
		// type extra. For example, houtype 1 with position 5 opens CompanyAppointmentActivity with
		// type 6; in every path the type is position plus one.
		String[][] paths = { { "1", "5", CompanyAppointmentActivity.class.getName(), "6" },
				{ "1", "0", FriendsAppointmentActivity.class.getName(), "1" },
				{ "1", "3", OtherAppointmentActivity.class.getName(), "4" },
				{ "2", "0", KeyboardAppointmentActivity.class.getName(), "1" },
				{ "3", "2", CustomSoundActivity.class.getName(), "3" } };
		for (String[] path : paths) {
			SearchTypeActivity a = Robolectric.buildActivity(SearchTypeActivity.class,
					new Intent(ctx, SearchTypeActivity.class).putExtra("houtype", path[0])).setup().get();
			assertEquals(7, ((ListView) a.findViewById(R.id.listView)).getCount());
			// Pressing the right title button before any pick must only toast, after which the
			// same activity goes on to the picked screen.
			click(a, R.id.Right_Layout);
			assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
			pick(a.findViewById(R.id.listView), Integer.parseInt(path[1]));
			click(a, R.id.Right_Layout);
			Intent in = shadowOf(a).getNextStartedActivity();
			assertEquals(path[2], in.getComponent().getClassName());
			assertEquals(path[3], in.getStringExtra("type"));
		}
	}

	@Test
	public void friendsAppointmentChecksFieldsPostsAndShowsInDetails() {
		logIn("13922000011", "阿丙");
		FriendsAppointmentActivity a = Robolectric.buildActivity(FriendsAppointmentActivity.class,
				new Intent(ctx, FriendsAppointmentActivity.class).putExtra("type", "1")).setup().get();
		// Each submit toasts the first unset field, so the fields are checked in order: theme,
		// destination, time, then budget.
		click(a, R.id.bt_submit);
		assertEquals("请选择主题", ShadowToast.getTextOfLatestToast());
		click(a, R.id.ll_choose_theme);
		pick(a.mlistView04, 1);
		click(a, R.id.bt_submit);
		assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
		click(a, R.id.et_choose_mdd);
		// The city picker is answered by feeding a result to the intent that the click started for
		// a result.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("cityid", "501").putExtra("cityname", "杭州").putExtra("provincename", "浙江"));
		click(a, R.id.bt_submit);
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		click(a, R.id.et_choose_time);
		pick(a.mlistView05, 1);
		// Picks 1, 8 and 5, committed by tv_sure, are what the details screen later shows as
		// 明天08点05分.
		pick(a.mlistView06, 8);
		pick(a.mlistView07, 5);
		a.mPopupWindow05.getContentView().findViewById(R.id.tv_sure).performClick();
		click(a, R.id.bt_submit);
		assertEquals("请选择预算金额", ShadowToast.getTextOfLatestToast());
		click(a, R.id.ll_choose_ys);
		// Budget position 2 shows as 200~500元 in details, and people position 1 as 2.
		pick(a.mlistView03, 2);
		click(a, R.id.tv_man_num);
		pick(a.mlistView01, 1);
		type(a, R.id.et_choose_yq, "AA制");
		click(a, R.id.bt_submit);
		awaitToast("发布成功");

		Map<String, Object> row = lastRoar();
		// Theme position 1 is stored as subject 旅游.
		assertEquals("旅游", row.get("subject"));
		RoarFriendDetailsActivity d = Robolectric.buildActivity(RoarFriendDetailsActivity.class,
				new Intent(ctx, RoarFriendDetailsActivity.class).putExtra("id", (String) row.get("id")).putExtra("title", "阿丙"))
				.setup().get();
		// Waiting on the last filled field means the details request has answered; the start place
		// was never set and shows 暂无.
		TestSupport.await(() -> text(d, R.id.tv_roar_fd_yq).equals("AA制"));
		assertEquals("浙江-杭州", text(d, R.id.tv_roar_fd_mdd));
		assertEquals("200~500元", text(d, R.id.tv_roar_fd_ys));
		assertEquals("明天08点05分", text(d, R.id.tv_roar_fd_sj));
		assertEquals("2", text(d, R.id.tv_roar_fd_rs));
		assertEquals("暂无", text(d, R.id.tv_roar_fd_cfd));
	}

	@Test
	public void companyAndOtherAppointmentsCheckFieldsPostAndGoHome() {
		logIn("13922000021", "阿丁");
		CompanyAppointmentActivity c = Robolectric.buildActivity(CompanyAppointmentActivity.class,
				new Intent(ctx, CompanyAppointmentActivity.class).putExtra("type", "7")).setup().get();
		// Each pass submits, expects the toast of the first unset field, and then sets that field.
		// The places come from city results, so i = 1 sends 401 and 城1, stored as 省-城1. People and
		// budget are set by list picks, and the last click opens the time picker used below.
		String[] toasts = { "请选择出发地", "请选着目的地", "请选择人数", "请选择预算", "请选择时间" };
		int[] fields = { R.id.start_space, R.id.end_space, R.id.peopleNum, R.id.money, R.id.ettime };
		for (int i = 0; i < fields.length; i++) {
			click(c, R.id.bt_submit_appoint);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			click(c, fields[i]);
			if (i < 2) {
				shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
						new Intent().putExtra("cityid", "40" + i).putExtra("cityname", "城" + i).putExtra("provincename", "省"));
			} else if (i == 2) {
				pick(c.mlistView04, 3);
			} else if (i == 3) {
				pick(c.mlistView05, 0);
			}
		}
		// Picks 24, 2 and 4, committed by tv_sure, are stored as startTime 2024年03月05日.
		pick(c.mlistView01, 24);
		pick(c.mlistView02, 2);
		pick(c.mlistView03, 4);
		c.mPopupWindow01.getContentView().findViewById(R.id.tv_sure).performClick();
		click(c, R.id.bt_submit_appoint);
		awaitToast("发布成功");
		// After posting, both appointment screens start MainActivity.
		assertEquals(MainActivity.class.getName(), next(c));
		Map<String, Object> row = lastRoar();
		assertEquals("7", row.get("objType"));
		assertEquals("省-城1", row.get("destinationName"));
		assertEquals("2024年03月05日", row.get("startTime"));

		OtherAppointmentActivity o = Robolectric.buildActivity(OtherAppointmentActivity.class,
				new Intent(ctx, OtherAppointmentActivity.class).putExtra("type", "3")).setup().get();
		// This screen checks city, then people, then time, and the people count is typed rather
		// than picked.
		click(o, R.id.submit1);
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
		click(o, R.id.et_choose_city1);
		shadowOf(o).receiveResult(shadowOf(o).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("cityid", "101").putExtra("cityname", "北京").putExtra("provincename", "北京"));
		click(o, R.id.submit1);
		assertEquals("请填写人数", ShadowToast.getTextOfLatestToast());
		type(o, R.id.et_choose_number, "3");
		click(o, R.id.submit1);
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		click(o, R.id.et_choose_time1);
		// Picks 0, 9 and 30 are stored as startTime 今天09点30分, so this screen saves the time in
		// words where the company screen saved a date.
		pick(o.mlistView05, 0);
		pick(o.mlistView06, 9);
		pick(o.mlistView07, 30);
		o.mPopupWindow05.getContentView().findViewById(R.id.tv_sure).performClick();
		click(o, R.id.submit1);
		awaitToast("发布成功");
		assertEquals(MainActivity.class.getName(), next(o));
		assertEquals("北京-北京", lastRoar().get("cityName"));
		assertEquals("今天09点30分", lastRoar().get("startTime"));
	}

	@Test
	public void textRoarPostsTypedTextAndDetailsShowItAndItsPhotos() {
		logIn("13922000031", "阿戊");
		KeyboardAppointmentActivity a = Robolectric.buildActivity(KeyboardAppointmentActivity.class,
				new Intent(ctx, KeyboardAppointmentActivity.class).putExtra("type", "4").putExtra("biaoji", "0")).setup().get();
		// An empty comment only toasts, and nothing is posted.
		click(a, R.id.bt_submit_keyboard);
		assertEquals("请输入介绍内容", ShadowToast.getTextOfLatestToast());
		type(a, R.id.edit_commment, "这家面馆很好吃");
		click(a, R.id.bt_submit_keyboard);
		awaitToast("发布成功");
		Map<String, Object> row = lastRoar();
		assertEquals("这家面馆很好吃", row.get("content"));
		KeyboardDetailsActivity d = details(row);
		TestSupport.await(() -> text(d, R.id.edit_commment01).equals("这家面馆很好吃"));
		// tv_myphoto is expected to be visible even though this roar has no images.
		assertEquals(View.VISIBLE, d.findViewById(R.id.tv_myphoto).getVisibility());

		// The test relies on this map being the row server.state holds, so adding two images needs
		// no new post.
		row.put("img1", server.url() + "/files/a.jpg");
		row.put("img2", server.url() + "/files/b.jpg");
		KeyboardDetailsActivity p = details(row);
		GridView grid = p.findViewById(R.id.gridView_kbd);
		TestSupport.await(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		// Tapping the second photo opens the viewer with lastPositon 1 and both addresses, so the
		// pager starts on page 1 of 2.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.photoimg).performClick();
		Intent viewer = shadowOf(p).getNextStartedActivity();
		assertEquals(1, viewer.getIntExtra("lastPositon", -1));
		ImageViewPageActivity v = Robolectric.buildActivity(ImageViewPageActivity.class, viewer).setup().get();
		ViewPager pager = v.findViewById(R.id.imageBig_viewpage);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	private KeyboardDetailsActivity details(Map<String, Object> row) {
		return Robolectric.buildActivity(KeyboardDetailsActivity.class, new Intent(ctx, KeyboardDetailsActivity.class)
				.putExtra("id", (String) row.get("id")).putExtra("title", "阿戊")).setup().get();
	}

	@Test
	public void voiceRoarIsRecordedPostedDownloadedAndPlayed() throws Exception {
		logIn("13922000041", "阿己");
		CustomSoundActivity s = Robolectric.buildActivity(CustomSoundActivity.class,
				new Intent(ctx, CustomSoundActivity.class).putExtra("type", "5")).setup().get();
		View button = s.findViewById(R.id.btn_record);
		// A press starts recording and relabels the button; the release below stops it and opens
		// MyRecordingActivity.
		touch(button, MotionEvent.ACTION_DOWN);
		assertEquals("松开 结束", ((TextView) button).getText().toString());
		// The shadow recorder writes no sound: put what the microphone would have given in its file.
		File recording = new File(Environment.getExternalStorageDirectory(), "hq_100/MySound.amr");
		// Written before the release, so these bytes are what gets uploaded and are later compared
		// with the server's copy and the download.
		byte[] voice = "#!AMR\n voice".getBytes();
		Files.write(recording.toPath(), voice);
		touch(button, MotionEvent.ACTION_UP);
		Intent in = shadowOf(s).getNextStartedActivity();
		assertEquals(MyRecordingActivity.class.getName(), in.getComponent().getClassName());

		ActivityController<MyRecordingActivity> rc = Robolectric.buildActivity(MyRecordingActivity.class, in).setup();
		MyRecordingActivity r = rc.get();
		assertEquals(View.VISIBLE, r.findViewById(R.id.sound_file).getVisibility());
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Every player created from here on is collected in order. The MediaInfo gives the
		// recording's path a 1000 ms duration with no preparation delay, so the shadow can prepare
		// it.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		playTwiceThenGoBack(r, r.findViewById(R.id.sound_file), players);
		// Cleared so that index 0 is the player this touch creates, which must be ended when the
		// screen is destroyed after the post.
		players.clear();
		touch(r.findViewById(R.id.sound_file), MotionEvent.ACTION_DOWN);
		click(r, R.id.btn_onsubmit);
		awaitToast("发布成功");
		// leaving after the post lets go of the player too
		rc.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		players.clear();
		Map<String, Object> row = lastRoar();
		assertEquals("2", row.get("messageType"));
		assertEquals("5", row.get("objType"));
		String url = (String) row.get("content");
		// content holds the upload's URL, and its last path segment is the key of the stored bytes
		// in server.state.files.
		assertArrayEquals(voice, server.state.files.get(url.substring(url.lastIndexOf('/') + 1)));

		// Details download the voice to this path, so its MediaInfo is registered before the
		// screen opens. The await ends once the file reaches the full length.
		File downloaded = new File(Environment.getExternalStorageDirectory(), "file/MySound.amr");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(downloaded.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		KeyboardDetailsActivity d = details(row);
		TestSupport.await(() -> downloaded.length() == voice.length);
		assertEquals(View.VISIBLE, d.findViewById(R.id.yymeaagae02).getVisibility());
		assertArrayEquals(voice, Files.readAllBytes(downloaded.toPath()));
		playTwiceThenGoBack(d, d.findViewById(R.id.mysound_file), players);

		// The title bar's back, a plain finish, lets go of the playing player once the screen is gone.
		players.clear();
		// A fresh controller is used so that pause, stop and destroy can be driven after the back
		// click finishes the activity.
		ActivityController<KeyboardDetailsActivity> c = Robolectric.buildActivity(KeyboardDetailsActivity.class,
				d.getIntent()).setup();
		touch(c.get().findViewById(R.id.mysound_file), MotionEvent.ACTION_DOWN);
		c.get().findViewById(R.id.Left_Layout).performClick();
		c.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		// A touch while the file can't be read yet leaves a player never prepared: back still leaves.
		ShadowMediaPlayer.addException(DataSource.toDataSource(downloaded.getAbsolutePath()), new IOException("partial"));
		d = details(row);
		touch(d.findViewById(R.id.mysound_file), MotionEvent.ACTION_DOWN);
		// as on a device, stop() on a player that was never prepared throws
		players.get(1).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(d.isFinishing());
	}

	/** Each touch plays anew and lets go of the player before it; back lets go of the last one. */
	private static void playTwiceThenGoBack(Activity a, View sound, List<ShadowMediaPlayer> players) {
		// The indexes assume players was empty before this first touch.
		touch(sound, MotionEvent.ACTION_DOWN);
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		touch(sound, MotionEvent.ACTION_DOWN);
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}

	@Test
	public void responsesToMeAreGroupedByCategoryFilteredAndAddedAsFriends() {
		// b and c log in first only so that their rows exist; a logs in last, so it owns the posts
		// and receives the responses.
		Map<String, Object> b = logIn("13922000052", "小乙"), c = logIn("13922000053", "小丙");
		Map<String, Object> a = logIn("13922000051", "小甲");
		Map<String, Object> roar = post("1", "1", "约饭"), hotel = post("2", "3", "订房");
		// b responds to the roar, while c and b respond to the hotel appointment. The roar's
		// objType 1 groups as 小伙伴 with one member, and the appointment's objType 3 as 酒店 with two.
		String[][] responses = { { (String) b.get("id"), (String) roar.get("id") },
				{ (String) c.get("id"), (String) hotel.get("id") }, { (String) b.get("id"), (String) hotel.get("id") } };
		for (String[] r : responses) {
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("roarId", r[1]);
			row.put("memberId", r[0]);
			server.state.insert("response", row);
		}
		ResponseMeActivity m = Robolectric.buildActivity(ResponseMeActivity.class).setup().get();
		ListView groups = m.findViewById(R.id.responselistView);
		TestSupport.await(() -> groups.getAdapter() != null);
		assertEquals("小伙伴", group(groups, 0).getTypename());
		assertEquals("小乙", group(groups, 0).getList().get(0).getNickName());
		assertEquals("酒店", group(groups, 1).getTypename());
		assertEquals(2, group(groups, 1).getList().size());
		assertEquals(2, groups.getAdapter().getCount());
		// The select icon of a row of the first group redraws that group, though the second was bound later.
		ListView first = groups.getAdapter().getView(0, null, groups).findViewById(R.id.list);
		groups.getAdapter().getView(1, null, groups);
		boolean[] redrawn = { false };
		first.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redrawn[0] = true;
			}
		});
		clickInRow(first, 0, R.id.select);
		assertTrue(redrawn[0]);

		click(m, R.id.Right_Layout);
		PopupWindow popup = m.widown;
		// The foot option must bring up the remind bar reading 餐饮. The hotel option then shows its
		// group of two in screeninglistView.
		popup.getContentView().findViewById(R.id.layout_foot).performClick();
		TestSupport.await(() -> m.findViewById(R.id.ll_remind).getVisibility() == View.VISIBLE);
		assertEquals("餐饮", text(m, R.id.tv_remind));
		click(m, R.id.Right_Layout);
		m.widown.getContentView().findViewById(R.id.layout_hotel).performClick();
		ListView screened = m.findViewById(R.id.screeninglistView);
		TestSupport.await(() -> screened.getVisibility() == View.VISIBLE);
		assertEquals(2, group(screened, 0).getList().size());

		click(m, R.id.response_ok);
		// Nothing is checked yet, so response_ok only toasts.
		assertEquals("请选择要添加的好友", ShadowToast.getTextOfLatestToast());
		// The select icon of a row of the only group picks that user.
		ListView rows = screened.getAdapter().getView(0, null, screened).findViewById(R.id.list);
		clickInRow(rows, 1, R.id.select);
		// Row 1 is b. response_ok then requests b, and addFrineds on row 0 requests that row's
		// member, c, at once.
		assertTrue(group(screened, 0).getList().get(1).isIscheck());
		assertEquals(b.get("id"), group(screened, 0).getList().get(1).getId());
		click(m, R.id.response_ok);
		TestSupport.await(() -> asked(a, b));
		clickInRow(rows, 0, R.id.addFrineds);
		TestSupport.await(() -> asked(a, c));
	}

	@Test
	public void responsesToMeBearSelectAllWhenTheirLoadFailed() {
		logIn("13922000071", "阿壬");
		// With no active network the loads fail, and select-all on either screen must then select
		// nothing that response_ok could send.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ResponseMeActivity m = Robolectric.buildActivity(ResponseMeActivity.class).setup().get();
		CopyOfResponseMeActivity c = Robolectric.buildActivity(CopyOfResponseMeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((CheckBox) m.findViewById(R.id.selectAll)).performClick();
		((CheckBox) c.findViewById(R.id.selectAll)).performClick();
		click(m, R.id.response_ok);
		assertEquals("请选择要添加的好友", ShadowToast.getTextOfLatestToast());
	}

	private static ResponseMeListEntity group(ListView list, int position) {
		// The cast means this only suits lists whose adapter is a ResponseAdapter.
		return ((ResponseAdapter) list.getAdapter()).getItem(position);
	}

	/** Whether the contacts area's friend table holds my request to the member. */
	private boolean asked(Map<String, Object> me, Map<String, Object> friend) {
		// Matches mobiles on both sides and scans the whole friend table, which also holds rows
		// from other tests.
		for (Map<String, Object> row : server.state.table("friend")) {
			if (me.get("mobile").equals(row.get("mobile")) && friend.get("mobile").equals(row.get("friendMobile"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void oldScreensOpenAndTheOldResponsesAddTheCheckedFriends() {
		Map<String, Object> b = logIn("13922000062", "阿辛"), c2 = logIn("13922000063", "阿癸");
		Map<String, Object> a = logIn("13922000061", "阿庚");
		// One roar with responses from b and then c2, so the old screen's only group holds both.
		String roarId = (String) post("1", "1", "爬山").get("id");
		for (Map<String, Object> member : List.of(b, c2)) {
			Map<String, Object> response = new LinkedHashMap<>();
			response.put("roarId", roarId);
			response.put("memberId", member.get("id"));
			server.state.insert("response", response);
		}
		CitySearchActivity c = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
		assertEquals("吼一吼", text(c, R.id.title));
		assertTrue(c.findViewById(R.id.image_big).isShown());
		CopyOfResponseMeActivity r = Robolectric.buildActivity(CopyOfResponseMeActivity.class).setup().get();
		assertEquals("响应我的", text(r, R.id.title));
		assertEquals("筛选", text(r, R.id.txt_right));
		ListView groups = r.findViewById(R.id.responselistView);
		TestSupport.await(() -> groups.getAdapter() != null);
		// Selecting row 0 (b) and confirming must request b only; c2 stays unasked until
		// select-all.
		clickInRow(groups.getAdapter().getView(0, null, groups).findViewById(R.id.list), 0, R.id.select);
		click(r, R.id.response_ok);
		TestSupport.await(() -> asked(a, b));
		assertFalse(asked(a, c2));
		// The screen's own select-all, not the one of a group row.
		((View) r.findViewById(R.id.response_ok).getParent()).findViewById(R.id.selectAll).performClick();
		click(r, R.id.response_ok);
		TestSupport.await(() -> asked(a, c2));
	}
}
