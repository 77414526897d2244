/*
 * Robolectric tests for the contacts side: the conversations tab, friend search and requests, the
 * sorted friend list, groups, photo picking, chat settings with reports, and group management.
 * Members, friendships, groups and lines are inserted into server.state under its monitor, and a
 * login is written into PreferenceHelper. open() then builds and runs an activity from a given
 * intent or a plain one for the class. Started screens are read with next(), results are fed back
 * with receiveResult, and server replies are waited for with TestSupport.await, mostly on toast
 * text or an adapter appearing.
 */
package com.solnoro.user.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnoro.server.Server;
import com.solnoro.user.Dao.RecentDB;
import com.solnoro.user.ListViewformAtoZ.SortAdapter;
import com.solnoro.user.MainActivity;
import com.solnoro.user.R;
import com.solnoro.user.TestSupport;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.chat.ui.ChatActivity;
import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.entity.GroupEntity;
import com.solnoro.user.entity.RecentItem;
import com.solnoro.user.fragmentTabHost.CopyOfMailListFragment;
import com.solnoro.user.mail.ui.ApplyListActivity;
import com.solnoro.user.mail.ui.ChatSettingActivity;
import com.solnoro.user.mail.ui.CreateTeamActivity;
import com.solnoro.user.mail.ui.FriendListActivity;
import com.solnoro.user.mail.ui.LineListActivity;
import com.solnoro.user.mail.ui.LineManageActivity;
import com.solnoro.user.mail.ui.NewFriendListActivity;
import com.solnoro.user.mail.ui.PersonalTeamActivity;
import com.solnoro.user.mail.ui.PersonalTeamDetailActivity;
import com.solnoro.user.mail.ui.ReportActivity;
import com.solnoro.user.mail.ui.SupplyActivity;
import com.solnoro.user.mail.ui.TeamManageActivity;
import com.solnoro.user.mail.ui.TravelNotesListActivity;
import com.solnoro.user.mail.ui.UserCenterActivity;
import com.solnoro.user.widget.SetPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	private Server server;
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * headImage is set to an empty string; the inserted row is returned so callers can read its id
	 * and mobile.
	 */
	private Map<String, Object> member(String mobile, String nick) {
		Map<String, Object> row = new HashMap<>();
		row.put("mobile", mobile);
		row.put("nickName", nick);
		row.put("headImage", "");
		synchronized (server.state) {
			return server.state.insert("member", row);
		}
	}

	/** Logged in the way LoginActivity keeps it. */
	private void logIn(Map<String, Object> member) {
		PreferenceHelper.saveMobile(ctx, (String) member.get("mobile"));
		// The id is read from the row the insert returned and cast to String; the hash is a fixed
		// "h".
		PreferenceHelper.saveUserID(ctx, (String) member.get("id"));
		PreferenceHelper.saveUserName(ctx, (String) member.get("nickName"));
		PreferenceHelper.saveHash(ctx, "h");
	}

	/**
	 * Friendship is stored as two rows, one for each direction, so either member's list finds the
	 * other.
	 */
	private void friends(Map<String, Object> a, Map<String, Object> b) {
		synchronized (server.state) {
			// Map.of throws on null values, so both members must have a mobile.
			server.state.insert("friend", Map.of("mobile", a.get("mobile"), "friendMobile", b.get("mobile")));
			server.state.insert("friend", Map.of("mobile", b.get("mobile"), "friendMobile", a.get("mobile")));
		}
	}

	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		// A null intent becomes an explicit intent for the class, so screens needing no extras
		// open without one.
		return Robolectric.buildActivity(c, intent == null ? new Intent(RuntimeEnvironment.getApplication(), c) : intent)
				.setup().get();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent next(Activity a) {
		// Reading the next started intent also removes it, so each call returns the following one.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void awaitToast(String text) {
		// Matches only the latest toast, so a toast with the same text already showing would end
		// the wait at once.
		TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	private static String photo() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		// Writes a 40 by 30 JPEG to a temporary file so photo results can carry a real file path.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file.getAbsolutePath();
	}

	@Test
	public void conversationsSwipeToDeleteForGoodAndMenusOpenScreens() {
		logIn(member("13700000001", "甲"));
		// The second item, with the larger last value (2000 against 1000), is expected at the top
		// of the list.
		new RecentDB(ctx).SaveRecent(new RecentItem("13700000002", "", "乙", "早", 0, 1000));
		new RecentDB(ctx).SaveRecent(new RecentItem("13700000003", "", "丙", "晚", 0, 2000));
		MainActivity main = open(MainActivity.class, null);
		click(main, R.id.tab_mail);
		ListView recent = main.findViewById(R.id.recent_listview);
		assertEquals("13700000003", ((RecentItem) recent.getAdapter().getItem(0)).getUserId());
		View front = recent.getChildAt(0).findViewById(R.id.front);
		// Dragging left along y 30, inside the first row, from x 200 to 20 slides the front view
		// off by exactly the back view's width.
		touch(recent, MotionEvent.ACTION_DOWN, 200, 30);
		touch(recent, MotionEvent.ACTION_MOVE, 120, 30);
		touch(recent, MotionEvent.ACTION_MOVE, 20, 30);
		touch(recent, MotionEvent.ACTION_UP, 20, 30);
		assertEquals(-recent.getChildAt(0).findViewById(R.id.back).getWidth(), front.getTranslationX(), 0.5);
		// Deleting removes the row from the adapter and from RecentDB, and a new MainActivity
		// confirms it stays gone.
		recent.getChildAt(0).findViewById(R.id.recent_del_btn).performClick();
		assertEquals(1, recent.getAdapter().getCount());
		assertEquals(1, new RecentDB(ctx).getRecentList().size());
		MainActivity again = open(MainActivity.class, null);
		click(again, R.id.tab_mail);
		assertEquals(1, ((ListView) again.findViewById(R.id.recent_listview)).getAdapter().getCount());

		click(main, R.id.btn_add);
		// The add button shows a popup, read back from the application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View pop = popup.getContentView();
		pop.findViewById(R.id.btn_02).performClick();
		assertEquals(FriendListActivity.class.getName(), next(main).getComponent().getClassName());
		assertFalse(popup.isShowing()); // the popup closes with the screen it opened
		// The same popup view is reused for the second button after the first one closed it.
		pop.findViewById(R.id.btn_03).performClick();
		assertEquals(NewFriendListActivity.class.getName(), next(main).getComponent().getClassName());
		click(main, R.id.layout_tuijian);
		assertEquals(PersonalTeamActivity.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void searchAskAcceptThenFriendListHoldsFriendUnderLetterAndOpensChat() {
		Map<String, Object> a = member("13700000011", "阿甲");
		Map<String, Object> b = member("13700000012", "赵乙");
		// Typing a mobile is enough to search; no button is pressed, so the test polls until one
		// match appears.
		PreferenceHelper.saveMobile(ctx, "13700000010"); // no such member: the server's refusal is shown
		open(NewFriendListActivity.class, null);
		awaitToast("请先登录");
		logIn(a);
		NewFriendListActivity search = open(NewFriendListActivity.class, null);
		ListView found = search.findViewById(R.id.friend_listView);
		TestSupport.await(() -> found.getAdapter() != null);
		assertEquals(0, found.getAdapter().getCount());
		((EditText) search.findViewById(R.id.friend_edit_search)).setText("13700000012");
		TestSupport.await(() -> found.getAdapter().getCount() == 1);
		// The row is built with getView just to press its add button; no layout pass is needed.
		found.getAdapter().getView(0, null, found).findViewById(R.id.btn_add01).performClick();
		awaitToast("添加成功");

		logIn(b);
		// The other member now sees the request and accepts it the same way.
		NewFriendListActivity asks = open(NewFriendListActivity.class, null);
		ListView askers = asks.findViewById(R.id.friend_listView);
		TestSupport.await(() -> askers.getAdapter() != null && askers.getAdapter().getCount() == 1);
		assertEquals("阿甲", ((FriendBean) askers.getAdapter().getItem(0)).getNickName());
		askers.getAdapter().getView(0, null, askers).findViewById(R.id.btn_add01).performClick();
		awaitToast("添加成功");

		logIn(a);
		FriendListActivity list = open(FriendListActivity.class, null);
		ListView friends = list.findViewById(R.id.country_lvcountry);
		TestSupport.await(() -> friends.getAdapter() != null);
		FriendBean bean = (FriendBean) friends.getAdapter().getItem(0);
		// The nickname 赵乙 sorts under the letter Z.
		assertEquals("Z", bean.getSortLetters());
		friends.performItemClick(null, 0, 0);
		Intent chat = next(list);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("13700000012", chat.getStringExtra("mobile"));
		assertEquals("赵乙", chat.getStringExtra("title"));
	}

	@Test
	public void friendListSortsByPinyinWithHashLastFiltersAndShowsHintWhenEmpty() {
		Map<String, Object> me = member("13700000021", "我");
		for (String[] f : new String[][] { { "13700000022", "张三" }, { "13700000023", "bob" },
				{ "13700000024", "123" }, { "13700000025", "阿明" } }) {
			friends(me, member(f[0], f[1]));
		}
		logIn(me);
		FriendListActivity a = open(FriendListActivity.class, null);
		ListView list = a.findViewById(R.id.country_lvcountry);
		TestSupport.await(() -> list.getAdapter() != null);
		SortAdapter adapter = (SortAdapter) list.getAdapter();
		List<String> order = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			order.add(((FriendBean) adapter.getItem(i)).getSortLetters() + ((FriendBean) adapter.getItem(i)).getNickName());
		}
		// Sort letters come from the pinyin of each nickname: 阿明 gives A, bob gives B, 张三 gives Z,
		// and 123 goes under "#", which sorts after every letter.
		assertEquals(List.of("A阿明", "Bbob", "Z张三", "#123"), order);
		// Z's first row is index 2; a letter with no friends, Q, gives -1.
		assertEquals(2, adapter.getPositionForSection('Z'));
		assertEquals(-1, adapter.getPositionForSection('Q'));
		View row = adapter.getView(0, null, list);
		assertEquals("A", ((TextView) row.findViewById(R.id.catalog)).getText().toString());
		View sideBar = a.findViewById(R.id.sidrbar);
		// 25.5/27 of the side bar's height falls in slot 25 of its 27 slots; with A at slot 0,
		// that slot is Z, which the dialog then shows.
		touch(sideBar, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * 25.5f / 27);
		assertEquals("Z", ((TextView) a.findViewById(R.id.dialog)).getText().toString());

		EditText filter = a.findViewById(R.id.filter_edit);
		// Filtering changes the same adapter in place: pinyin "zhang" keeps only 张三, a Chinese
		// substring also matches, and an empty filter brings back all four.
		filter.setText("zhang");
		assertEquals(1, adapter.getCount());
		assertEquals("张三", ((FriendBean) adapter.getItem(0)).getNickName());
		filter.setText("明");
		assertEquals("阿明", ((FriendBean) adapter.getItem(0)).getNickName());
		filter.setText("");
		assertEquals(4, adapter.getCount());

		logIn(member("13700000026", "孤"));
		FriendListActivity none = open(FriendListActivity.class, null);
		// A member with no friends gets the tv_ts hint and the list frame hidden.
		TestSupport.await(() -> none.findViewById(R.id.tv_ts).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.framelayout).getVisibility());
	}

	@Test
	public void listsTouchedWhileLoadingAndFilterPastAFriendWithoutNickname() {
		Map<String, Object> me = member("13700000061", "我");
		friends(me, member("13700000062", "张三"));
		// A friend whose nickname is null must be passed over by sorting and filtering.
		friends(me, member("13700000063", null));
		logIn(me);
		FriendListActivity a;
		synchronized (server.state) { // the server answers no request meanwhile
			a = open(FriendListActivity.class, null);
			View sideBar = a.findViewById(R.id.sidrbar);
			touch(sideBar, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * 25.5f / 27);
			// The side bar touch and the select-all click happen before any reply arrives and must
			// not throw.
			click(open(ApplyListActivity.class, null), R.id.cb_all);
		}
		ListView list = a.findViewById(R.id.country_lvcountry);
		TestSupport.await(() -> list.getAdapter() != null);
		((EditText) a.findViewById(R.id.filter_edit)).setText("zhang");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("张三", ((FriendBean) list.getAdapter().getItem(0)).getNickName());
	}

	@Test
	public void oldMailTabLoadsFriendsIntoItsFourthListAndOpensTheirChat() {
		Map<String, Object> me = member("13700000071", "我");
		friends(me, member("13700000072", "张三"));
		logIn(me);
		FragmentActivity host = open(FragmentActivity.class, null);
		// Hosts the fragment in a plain FragmentActivity; executePendingTransactions attaches it
		// now so its views exist.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CopyOfMailListFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		ListView friends = host.findViewById(R.id.recent_listview04);
		TestSupport.await(() -> friends.getAdapter() != null);
		assertEquals(1, friends.getAdapter().getCount());
		host.findViewById(R.id.recent_listview).setVisibility(View.GONE); // the layout shows the live tab's list
		friends.setVisibility(View.VISIBLE);
		// The layout pass after showing the fourth list creates its child rows, so getChildAt(0)
		// is not null.
		shadowOf(Looper.getMainLooper()).idle();
		friends.getChildAt(0).findViewById(R.id.front).performClick();
		Intent chat = next(host);
		assertEquals("张三", chat.getStringExtra("title"));
		assertEquals("13700000072", chat.getStringExtra("mobile"));
	}

	@Test
	public void createGroupWithPhotoAndCityThenListOpenAndJoinIt() throws Exception {
		Map<String, Object> a = member("13700000031", "群主");
		logIn(a);
		CreateTeamActivity create = open(CreateTeamActivity.class, null);
		click(create, R.id.Right_Layout);
		// Checks run in order: with neither city nor name set, the city is asked for first.
		assertEquals("请输入发布城市", ShadowToast.getTextOfLatestToast());
		click(create, R.id.edit_city);
		Intent pick = next(create);
		// The stored cityName joins province and city with a hyphen, here "广东-广州".
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("cityid", "402")
				.putExtra("cityname", "广州").putExtra("provincename", "广东").putExtra("provinceid", "4"));
		((EditText) create.findViewById(R.id.edit_des)).setText("周末爬山");
		click(create, R.id.Right_Layout);
		assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.edit_name)).setText("山友群");
		click(create, R.id.btn_img);
		Intent photo = next(create);
		assertEquals(SetPhotoActivity.class.getName(), photo.getComponent().getClassName());
		shadowOf(create).receiveResult(photo, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo()));
		click(create, R.id.Right_Layout);
		awaitToast("创建成功");
		assertTrue(create.isFinishing());
		Map<String, Object> group = server.state.find("group", "groupName", "山友群");
		assertEquals("广东-广州", group.get("cityName"));
		String image = (String) group.get("groupImage");
		// The last path segment of groupImage is the key of the uploaded file in
		// server.state.files.
		assertNotNull(server.state.files.get(image.substring(image.lastIndexOf('/') + 1)));

		PersonalTeamActivity mine = open(PersonalTeamActivity.class, null);
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listView)).getRefreshableView();
		TestSupport.await(() -> list.getAdapter() != null);
		// Only one group exists, so index 0 holds the pull-to-refresh list's header and the group
		// is at 1.
		assertEquals("山友群", ((GroupEntity) list.getAdapter().getItem(1)).getGroupName());
		list.performItemClick(null, 1, 0);
		Intent detail = next(mine);
		assertEquals(group.get("id"), detail.getStringExtra("groupid"));

		PersonalTeamDetailActivity owner = open(PersonalTeamDetailActivity.class, detail);
		GridView members = owner.findViewById(R.id.grid);
		TestSupport.await(() -> members.getAdapter() != null);
		// The owner is the group's only member.
		assertEquals(1, members.getAdapter().getCount());
		assertTrue(((TextView) owner.findViewById(R.id.txt_create_time)).getText().toString().startsWith("创建时间：20"));
		assertEquals("周末爬山", ((TextView) owner.findViewById(R.id.txt_des)).getText().toString());

		logIn(member("13700000032", "新人"));
		PersonalTeamDetailActivity join = open(PersonalTeamDetailActivity.class, detail);
		// A second member joins with Right_Layout; reopening the detail screen shows two members.
		click(join, R.id.Right_Layout);
		awaitToast("加入成功");
		PersonalTeamDetailActivity again = open(PersonalTeamDetailActivity.class, detail);
		GridView now = again.findViewById(R.id.grid);
		TestSupport.await(() -> now.getAdapter() != null);
		assertEquals(2, now.getAdapter().getCount());
	}

	@Test
	public void setPhotoHandsBackThePickedFileAndNothingWhenCancelled() throws Exception {
		SetPhotoActivity a = open(SetPhotoActivity.class, null);
		click(a, R.id.btn_pick_photo);
		Intent pick = next(a);
		// Picking from the gallery starts ACTION_PICK; a file Uri in the result is handed back as
		// the same path in photo_path.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		String path = photo();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new File(path))));
		assertTrue(a.isFinishing());
		assertEquals(path, shadowOf(a).getResultIntent().getStringExtra("photo_path"));

		SetPhotoActivity camera = open(SetPhotoActivity.class, null);
		click(camera, R.id.btn_take_photo);
		shadowOf(camera).receiveResult(next(camera), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra("photo_path")).length() > 0);

		SetPhotoActivity cancel = open(SetPhotoActivity.class, null);
		click(cancel, R.id.btn_take_photo);
		shadowOf(cancel).receiveResult(next(cancel), Activity.RESULT_CANCELED, null);
		// A cancelled camera leaves the screen open; btn_cancel then closes it with no result.
		assertFalse(cancel.isFinishing());
		click(cancel, R.id.btn_cancel);
		assertTrue(cancel.isFinishing());
		assertNull(shadowOf(cancel).getResultIntent());
	}

	@Test
	public void chatSettingsDeleteFriendReportAndUserCentre() {
		Map<String, Object> a = member("13700000041", "甲方");
		Map<String, Object> b = member("13700000042", "乙方");
		friends(a, b);
		logIn(a);
		Intent in = new Intent(ctx, ChatSettingActivity.class).putExtra("flag", "好友")
				.putExtra("friendId", "13700000042").putExtra("groupid", "");
		ChatSettingActivity settings = open(ChatSettingActivity.class, in);
		// With flag "好友" the delete button reads as deleting a friend.
		assertEquals("删除好友", ((TextView) settings.findViewById(R.id.btn_delete)).getText().toString());

		click(settings, R.id.layout03);
		ReportActivity report = open(ReportActivity.class, next(settings));
		click(report, R.id.Right_Layout);
		// Submitting a report with no reason ticked is refused.
		assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
		report.findViewById(R.id.cb02).performClick();
		click(report, R.id.txt02);
		Intent supplyIntent = next(report);
		SupplyActivity supply = open(SupplyActivity.class, supplyIntent);
		((EditText) supply.findViewById(R.id.edit_supply)).setText("骗了定金");
		click(supply, R.id.Right_Layout);
		// The supplement typed in SupplyActivity returns to the report screen through its result
		// intent.
		shadowOf(report).receiveResult(supplyIntent, Activity.RESULT_OK, shadowOf(supply).getResultIntent());
		click(report, R.id.Right_Layout);
		awaitToast("举报成功");
		Map<String, Object> row = server.state.find("report", "friend", "13700000042");
		// Ticking cb02 stores the reason "欺诈骗钱".
		assertEquals("欺诈骗钱", row.get("reason"));
		assertEquals("骗了定金", row.get("introductions"));

		click(settings, R.id.user_img);
		UserCenterActivity centre = open(UserCenterActivity.class, next(settings));
		TestSupport.await(() -> "甲方".equals(((TextView) centre.findViewById(R.id.txt_name)).getText().toString()));
		// The user centre shows the logged-in member's name and a joined-group count of 0.
		assertEquals("参团数（0）", ((TextView) centre.findViewById(R.id.btn_01)).getText().toString());

		click(settings, R.id.btn_delete);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pop_sure).performClick();
		// Confirming in the popup deletes the friendship, after which the friend list shows its
		// empty hint.
		awaitToast("删除成功");
		FriendListActivity list = open(FriendListActivity.class, null);
		TestSupport.await(() -> list.findViewById(R.id.tv_ts).getVisibility() == View.VISIBLE);
	}

	@Test
	public void groupManagementListsMembersDeletesGroupAndListsLinesAndNotes() {
		Map<String, Object> a = member("13700000051", "管理员");
		Map<String, Object> b = member("13700000052", "组员");
		logIn(a);
		Map<String, Object> group = new HashMap<>();
		group.put("groupName", "管理群");
		group.put("member_id", a.get("id"));
		group.put("members", new ArrayList<>(List.of(a.get("id"), b.get("id"))));
		Map<String, Object> line = new HashMap<>();
		// The line's start and end times are shown joined by "至" in the first travel-notes row.
		line.put("members", List.of(a.get("id")));
		line.put("startTime", "2015-06-01");
		line.put("endTime", "2015-06-10");
		synchronized (server.state) {
			group = server.state.insert("group", group);
			server.state.insert("line", line);
		}
		TeamManageActivity team = open(TeamManageActivity.class, new Intent(ctx, TeamManageActivity.class)
				.putExtra("title", "管理群").putExtra("friendId", (String) group.get("id")).putExtra("groupid", (String) group.get("id")));
		GridView grid = team.findViewById(R.id.gridView);
		TestSupport.await(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 is the second member, 组员; clicking removes them, leaving only the manager in
		// the group row.
		grid.performItemClick(null, 1, 1);
		awaitToast("删除成功");
		assertEquals(List.of(a.get("id")), server.state.find("group", "id", group.get("id")).get("members"));
		click(team, R.id.layout01);
		ApplyListActivity apply = open(ApplyListActivity.class, next(team));
		ListView applications = apply.findViewById(R.id.listView);
		TestSupport.await(() -> applications.getAdapter() != null);
		assertEquals(0, applications.getAdapter().getCount());
		// Dissolving the group deletes its row from server.state.
		click(team, R.id.btn_delete);
		awaitToast("群组已解散");
		assertNull(server.state.find("group", "id", group.get("id")));

		// These counts are read without waiting, so both adapters are filled while the screens are
		// set up.
		assertEquals(30, ((GridView) open(LineManageActivity.class, null).findViewById(R.id.gridView)).getAdapter().getCount());
		assertEquals(10, ((ListView) open(LineListActivity.class, null).findViewById(R.id.listView)).getAdapter().getCount());
		TravelNotesListActivity notes = open(TravelNotesListActivity.class, null);
		ListView mineNotes = notes.findViewById(R.id.travel_listView01);
		TestSupport.await(() -> mineNotes.getAdapter() != null);
		ListAdapter adapter = mineNotes.getAdapter();
		View first = adapter.getView(0, null, mineNotes);
		assertEquals("2015-06-01至2015-06-10", ((TextView) first.findViewById(R.id.txt_time)).getText().toString());
	}
}
