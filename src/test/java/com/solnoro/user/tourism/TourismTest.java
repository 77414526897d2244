/*
 * Robolectric tests cover the tourism tab's group list, a group's line list with paging and
 * search, line details and joining, the city and destination pickers, and the whole publish flow.
 * Helpers seed member, group and line rows in server.state and log in by writing the member's id,
 * hash and mobile to preferences. The me field always holds the latest login and becomes each new
 * line's member_id. Lists are PullToRefreshListViews, so rows() strips the header adapter and
 * pull() fires the library's refresh callback directly and then waits. Child screens are built
 * from the intents their parent started, and their results are handed back with receiveResult.
 */
package com.solnoro.user.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnoro.server.Server;
import com.solnoro.user.MainActivity;
import com.solnoro.user.R;
import com.solnoro.user.TestSupport;
import com.solnoro.user.adapter.ChooseCityListAdapter;
import com.solnoro.user.adapter.DestinationAdapter;
import com.solnoro.user.adapter.MyLineSharingAdapter;
import com.solnoro.user.adapter.MyLineSharingTwoAdapter;
import com.solnoro.user.adapter.TeamAdapter;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.calendar.DateWidget;
import com.solnoro.user.entity.ChooseCityListEntity;
import com.solnoro.user.entity.CircleDetailListEntity;
import com.solnoro.user.entity.GroupEntity;
import com.solnoro.user.entity.MyLineSharingEntity;
import com.solnoro.user.entity.MyLineSharingTwoEntity;
import com.solnoro.user.entity.TeamEntity;
import com.solnoro.user.entity.UserEntity;
import com.solnoro.user.login.ChooseProvinceActivity;
import com.solnoro.user.tourism.ui.ActionDetailActivity;
import com.solnoro.user.tourism.ui.AddLineActivity;
import com.solnoro.user.tourism.ui.ChooseCityListActivity;
import com.solnoro.user.tourism.ui.CircleDetailActivity;
import com.solnoro.user.tourism.ui.DestinationActivty;
import com.solnoro.user.tourism.ui.EditInfromationActivity;
import com.solnoro.user.tourism.ui.PublishCircleActivity;
import com.solnoro.user.tourism.ui.ReleaseTypeActivity;
import com.solnoro.user.tourism.ui.SearchCityActivity;
import com.solnoro.user.tourism.ui.TeamDetailActivity;
import com.solnoro.user.tourism.ui.TravelOrderActivty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TourismTest {
	private Server server;
	/**
	 * This field holds the member from the latest login(). line() reads me.get("id"), so a test
	 * must log in before it seeds lines, and a second login changes who later lines belong to.
	 */
	private Map<String, Object> me;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	/** A member the server knows, logged in the way LoginActivity saves it. */
	private void login(String mobile) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("mobile", mobile);
		// The nickname is a fixed prefix plus the mobile from index 7 on, which is the last four
		// digits of an 11-digit number. For example, a number ending 0005 gives the prefix plus
		// "0005", which the join test expects.
		row.put("nickName", "游客" + mobile.substring(7));
		row.put("hash", "h" + mobile);
		me = server.state.insert("member", row);
		Context context = RuntimeEnvironment.getApplication();
		PreferenceHelper.saveUserID(context, (String) me.get("id"));
		PreferenceHelper.saveHash(context, (String) me.get("hash"));
		PreferenceHelper.saveMobile(context, mobile);
	}

	private Map<String, Object> group(String name, String city, Object... members) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("groupName", name);
		row.put("groupImage", "");
		// groupNumber is the member count as a string. members is a mutable copy so joins can add
		// to it, and a group seeded with no varargs has an empty list and a count of "0".
		row.put("groupNumber", String.valueOf(members.length));
		row.put("introduction", name + "的简介");
		row.put("cityName", city);
		row.put("members", new ArrayList<>(List.of(members)));
		return server.state.insert("group", row);
	}

	private Map<String, Object> line(Object groupId, String name, String destinations) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("travelLineName", name);
		row.put("destinationName", destinations);
		row.put("groupId", groupId);
		// Every line gets the same start and end, budget, mode and introduction. Its empty,
		// mutable members list is what a join appends to.
		row.put("startTime", "2015-05-01");
		row.put("endTime", "2015-05-03");
		row.put("budget", "900");
		row.put("travelMode", "2");
		row.put("introduction", "三天两晚");
		row.put("member_id", me.get("id"));
		row.put("members", new ArrayList<>());
		return server.state.insert("line", row);
	}

	private static void idle(int millis) {
		// This advances the main looper's clock and runs everything it has scheduled within that
		// span. Tests call it before waiting on a screen's first load.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static View click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		return v;
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The adapter behind a list, without the pull-to-refresh header. */
	private static Adapter rows(PullToRefreshListView list) {
		Adapter a = list.getRefreshableView().getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static int count(PullToRefreshListView list) {
		// A list with no adapter yet counts as zero rows.
		return rows(list) == null ? 0 : rows(list).getCount();
	}

	/** Pulls the list down or up the way a finger would, and waits until the reply is shown. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void pull(PullToRefreshListView list, boolean up) throws Exception {
		// The refresh listener is private in PullToRefreshBase, so reflection reads
		// mOnRefreshListener2 instead of simulating a drag.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(list);
		// setRefreshing(false) puts the view into its refreshing state without scrolling.
		// isRefreshing() is then true until the screen finishes its load.
		list.setRefreshing(false);
		if (up) {
			listener.onPullUpToRefresh(list);
		} else {
			listener.onPullDownToRefresh(list);
		}
		// This returns only after the screen ends the refresh, so callers can count rows at once.
		// It blocks if the callback never finishes.
		TestSupport.await(() -> !list.isRefreshing());
	}

	/** Opens the home screen (tourism tab first) and waits for its first list of groups. */
	private MainActivity home() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The 600 ms lets the first group load start, and the wait then lasts until that load has
		// finished refreshing.
		idle(600);
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.listView_quanzi);
		TestSupport.await(() -> !list.isRefreshing());
		return main;
	}

	/** Takes the phone off the network (null) or puts it back on; returns the network it had. */
	private static NetworkInfo network(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The old info is returned so a test can put it back. Passing null makes
		// getActiveNetworkInfo report no network until then.
		NetworkInfo had = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(info);
		return had;
	}

	private static Intent started(Activity a, Class<?> type) {
		// Robolectric removes the intent from its queue, so each launch can be checked once. The
		// test fails if nothing was started or the target class differs.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * The first page holds 10 groups. Pull-ups then add pages until every group is shown exactly
	 * once, and a pull-down goes back to the first page. Opening a row passes its title and id and
	 * saves its group number.
	 */
	@Test
	public void groupListPagesWithoutRepeatsAndOpensAGroup() throws Exception {
		login("13822000001");
		for (int i = 0; i < 12; i++) {
			group("翻页圈子" + i, "浙江-杭州");
		}
		int all = server.state.table("group").size();
		MainActivity main = home();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.listView_quanzi);
		assertEquals(10, count(list));
		int shown;
		do {
			shown = count(list);
			pull(list, true);
		} while (count(list) > shown && count(list) <= all);
		assertEquals(all, count(list));
		// A set of ids catches pages that repeat a group: any duplicate would leave the set
		// smaller than the table.
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < count(list); i++) {
			ids.add(((GroupEntity) rows(list).getItem(i)).getId());
		}
		assertEquals(all, ids.size());
		assertEquals(View.VISIBLE, list.getVisibility());
		pull(list, false);
		assertEquals(10, count(list));

		GroupEntity first = (GroupEntity) rows(list).getItem(0);
		// Position 1 is the first data row, because the refreshable list's header takes position
		// 0.
		list.getRefreshableView().performItemClick(null, 1, 0);
		Intent open = started(main, CircleDetailActivity.class);
		assertEquals(first.getGroupName(), open.getStringExtra("title"));
		assertEquals(first.getId(), open.getStringExtra("groupId"));
		assertEquals(first.getGroupNumber(), PreferenceHelper.getGroupNumber(main));
	}

	@Test
	public void departureFilterListsTheCitysGroupsOrTheHint() throws Exception {
		login("13822000002");
		group("绵阳一圈", "四川-绵阳");
		group("绵阳二圈", "四川-绵阳");
		MainActivity main = home();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.listView_quanzi);
		click(main, R.id.btn_set_out);
		Intent pick = started(main, ChooseProvinceActivity.class);
		assertEquals("3", pick.getStringExtra("chufadi"));
		assertEquals("出发地", pick.getStringExtra("title"));

		// The picker returns only the city name and id. The button then shows that name, and the
		// list reloads with the two seeded groups whose province-city cityName contains it.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("cityname", "绵阳").putExtra("cityid", "602"));
		idle(600);
		TestSupport.await(() -> !list.isRefreshing());
		assertEquals("绵阳", text(main, R.id.btn_set_out));
		assertEquals(2, count(list));
		assertEquals("绵阳一圈", ((GroupEntity) rows(list).getItem(0)).getGroupName());

		click(main, R.id.btn_set_out);
		pick = started(main, ChooseProvinceActivity.class);
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("cityname", "丽江").putExtra("cityid", "703"));
		idle(600);
		// A city with no groups shows the toast and swaps the list for the Listtishi hint view.
		TestSupport.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.Listtishi).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void groupLinesSearchByDestinationAndByTheSearchScreen() throws Exception {
		login("13822000003");
		String groupId = (String) group("搜索圈", "云南-大理").get("id");
		line(groupId, "大理三日", "大理,丽江");
		Object kunming = line(groupId, "昆明一游", "昆明").get("id");
		CircleDetailActivity a = Robolectric.buildActivity(CircleDetailActivity.class,
				new Intent().putExtra("title", "搜索圈").putExtra("groupId", groupId)).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.group_listView);
		idle(600);
		// The first load needs the idle, and it lists both lines of the group.
		TestSupport.await(() -> count(list) == 2);

		type(a, R.id.edit_search, "丽江");
		// Pressing Enter in the search box runs a destination search. The first line's
		// destinations are comma-joined, and it is still found by a term that matches only its
		// second entry.
		a.findViewById(R.id.edit_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		TestSupport.await(() -> count(list) == 1);
		assertEquals("大理三日", ((CircleDetailListEntity) rows(list).getItem(0)).getTravelLineName());

		// btn_voice opens SearchCityActivity. The test builds it from the started intent, types a
		// term, saves it, and relays the screen's own result code and intent back.
		click(a, R.id.btn_voice);
		Intent search = started(a, SearchCityActivity.class);
		SearchCityActivity s = Robolectric.buildActivity(SearchCityActivity.class, search).setup().get();
		type(s, R.id.edit_search_str, "昆明");
		click(s, R.id.Right_Layout);
		shadowOf(a).receiveResult(search, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		TestSupport.await(() -> "昆明一游".equals(((CircleDetailListEntity) rows(list).getItem(0)).getTravelLineName()));
		assertEquals("昆明", text(a, R.id.edit_search));
		CircleDetailListEntity row = (CircleDetailListEntity) rows(list).getItem(0);
		// No one has joined the line, so getRoupnumber reports "0".
		assertEquals("0", row.getRoupnumber());

		list.getRefreshableView().performItemClick(null, 1, 0);
		Intent open = started(a, TeamDetailActivity.class);
		// Opening a line passes its own id, its name as the title, and the group id.
		assertEquals(kunming, open.getStringExtra("id"));
		assertEquals("昆明一游", open.getStringExtra("title"));
		assertEquals(groupId, open.getStringExtra("groupId"));
	}

	/**
	 * The 12 lines are 11 matching the first term and one other. With the network off the first
	 * load only shows a toast; after the network is restored, a pull-up shows the 2 rows beyond
	 * the first page of 10.
	 */
	@Test
	public void lineListPagesAfterAFailedFirstPageAndEachSearchKeepsItsOwnTerm() throws Exception {
		login("13822000008");
		String groupId = (String) group("翻页线路圈", "云南-昆明").get("id");
		for (int i = 0; i < 11; i++) {
			line(groupId, "昆明" + i, "昆明");
		}
		line(groupId, "大理游", "大理");
		NetworkInfo net = network(null);
		CircleDetailActivity a = Robolectric.buildActivity(CircleDetailActivity.class,
				new Intent().putExtra("title", "翻页线路圈").putExtra("groupId", groupId)).setup().get();
		idle(600);
		TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
		network(net);
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.group_listView);
		pull(list, true);
		assertEquals(2, count(list));

		click(a, R.id.btn_voice);
		Intent search = started(a, SearchCityActivity.class);
		shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("searchStr", "昆明"));
		// A relayed search term gives the first 10 of its 11 matches, and a pull-up adds the
		// eleventh. The pull keeps using the same term.
		TestSupport.await(() -> count(list) == 10);
		pull(list, true);
		assertEquals(11, count(list));

		type(a, R.id.edit_search, "");
		a.findViewById(R.id.edit_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Clearing the box and pressing Enter reloads without a filter: 10 rows, then 12 after a
		// pull. The pull must therefore use the empty term, not the earlier one.
		TestSupport.await(() -> count(list) != 11);
		assertEquals(10, count(list));
		pull(list, true);
		assertEquals(12, count(list));
	}

	@Test
	public void reusedRowsShowTheirOwnDetailsPicturesAndPrice() {
		// The adapters are given a plain Activity and a bare ListView parent, so no screen logic
		// is involved.
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		Gson gson = new Gson();
		ListView parent = new ListView(context);
		String withPicture = "{\"startTime\":\"2015-05-01\",\"regionObject\":{\"name\":\"滇池\",\"images\":\"a.jpg\"}}";
		MyLineSharingEntity[] days = gson.fromJson("[{\"dayNum\":\"1\",\"detailList\":[" + withPicture
				+ "]},{\"dayNum\":\"2\",\"detailList\":[]}]", MyLineSharingEntity[].class);
		MyLineSharingAdapter dayRows = new MyLineSharingAdapter(context, new ArrayList<>(List.of(days)));
		// A day with details gets a nested list adapter. Binding the same view to a day with an
		// empty detailList must leave it with no adapter, not the old one.
		View row = dayRows.getView(0, null, parent);
		assertNotNull(((ListView) row.findViewById(R.id.myline_list)).getAdapter());
		assertNull(((ListView) dayRows.getView(1, row, parent).findViewById(R.id.myline_list)).getAdapter());

		MyLineSharingTwoEntity[] spots = gson.fromJson("[" + withPicture
				+ ",{\"regionObject\":{\"name\":\"洱海\",\"images\":\"\"}}]", MyLineSharingTwoEntity[].class);
		MyLineSharingTwoAdapter spotRows = new MyLineSharingTwoAdapter(context, new ArrayList<>(List.of(spots)));
		// Spot rows behave the same way: a spot with images gets a grid adapter, and a recycled
		// view bound to a spot whose images string is empty must have none.
		row = spotRows.getView(0, null, parent);
		assertNotNull(((GridView) row.findViewById(R.id.gridView_mylinesharing)).getAdapter());
		assertNull(((GridView) spotRows.getView(1, row, parent).findViewById(R.id.gridView_mylinesharing)).getAdapter());

		PreferenceHelper.saveGroupNumber(context, "6");
		TeamEntity team = gson.fromJson("{\"budget\":\"900\",\"travelDays\":\"3\"}", TeamEntity.class);
		View teamRow = new TeamAdapter(context, new ArrayList<>(List.of(team))).getView(0, null, parent);
		// The price line is built from the entity's budget of 900.
		assertEquals("预计900元/人", ((TextView) teamRow.findViewById(R.id.tv_txt04)).getText().toString());
	}

	@Test
	public void lineDetailShowsTheLineAndJoiningAddsTheMember() {
		login("13822000004");
		String groupId = (String) group("详情圈", "北京-北京").get("id");
		// The line is seeded by the first member, then a second login makes me the viewer who
		// joins.
		Map<String, Object> line = line(groupId, "北京两日", "北京,天津");
		login("13822000005");
		Intent intent = new Intent().putExtra("title", "北京两日").putExtra("id", (String) line.get("id")).putExtra("groupId", groupId);
		TeamDetailActivity a = Robolectric.buildActivity(TeamDetailActivity.class, intent).setup().get();
		TestSupport.await(() -> text(a, R.id.txt_describe).length() > 0);
		assertEquals("出发时间：2015-05-01", text(a, R.id.txt_time));
		// The line has no departure field, so the placeholder text shows. Its destination string
		// splits on the comma into 2 grid cells.
		assertEquals("出发地：不限", text(a, R.id.txt_addr01));
		assertEquals("团长", text(a, R.id.txt_type));
		assertEquals("人均消费900元", text(a, R.id.txt_pay_num));
		assertEquals("三天两晚", text(a, R.id.txt_describe));
		assertEquals(2, ((GridView) a.findViewById(R.id.gridview_adrr)).getAdapter().getCount());
		// The member grid has no adapter while the line has no members.
		assertNull(((GridView) a.findViewById(R.id.grid)).getAdapter());

		// The first join appends me's id to the stored line's members. A second join only shows
		// the already-joined toast and leaves one member.
		click(a, R.id.Right_Layout);
		TestSupport.await(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(List.of(me.get("id")), line.get("members"));
		click(a, R.id.Right_Layout);
		TestSupport.await(() -> "您已加入该线路".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ((List<?>) line.get("members")).size());
		// A freshly built detail screen loads the members grid, and the joined member's nickname
		// is the login prefix plus the last four digits.
		TeamDetailActivity again = Robolectric.buildActivity(TeamDetailActivity.class, intent).setup().get();
		GridView members = (GridView) again.findViewById(R.id.grid);
		TestSupport.await(() -> members.getAdapter() != null);
		assertEquals("游客0005", ((UserEntity) members.getAdapter().getItem(0)).getNickName());

		click(a, R.id.btn_detail);
		Intent days = started(a, ActionDetailActivity.class);
		assertEquals(line.get("id"), days.getStringExtra("id"));
		ActionDetailActivity d = Robolectric.buildActivity(ActionDetailActivity.class, days).setup().get();
		ListView list = (ListView) d.findViewById(R.id.list_action);
		TestSupport.await(() -> list.getAdapter() != null);
		// The day list has 3 rows, matching the three-day span every seeded line has.
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void picksOneToThreeCitiesAndOpensAddLine() {
		login("13822000006");
		// A city chooser opened offline shows a toast. A touch on the middle of its side index
		// bar, with no cities loaded, must not throw.
		NetworkInfo net = network(null);
		ChooseCityListActivity offline = Robolectric.buildActivity(ChooseCityListActivity.class,
				new Intent().putExtra("mytype", "1")).setup().get();
		TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
		View bar = offline.findViewById(R.id.sidrbar);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 2f, 0));
		network(net);
		CircleDetailActivity a = Robolectric.buildActivity(CircleDetailActivity.class,
				new Intent().putExtra("title", "选城圈").putExtra("groupId", "0")).setup().get();
		// With groupId "0", Right_Layout opens a dialog. Confirming it before any city is chosen
		// gives the at-least-one toast.
		click(a, R.id.Right_Layout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_sure).performClick();
		assertEquals("请最少选择一个目的地", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.ed_choosecity).performClick();
		Intent choose = started(a, ChooseCityListActivity.class);

		ChooseCityListActivity c = Robolectric.buildActivity(ChooseCityListActivity.class, choose).setup().get();
		ListView list = (ListView) c.findViewById(R.id.country_lvcountry);
		TestSupport.await(() -> list.getAdapter() != null);
		ChooseCityListAdapter cities = (ChooseCityListAdapter) list.getAdapter();
		// Cities are grouped by initial letter: the first row shows its catalog letter "B", and
		// getPositionForSection('K') lands on the first K city.
		assertEquals("北京", ((ChooseCityListEntity) cities.getItem(0)).getName());
		assertEquals("B", ((TextView) cities.getView(0, null, list).findViewById(R.id.catalog)).getText().toString());
		assertEquals("珠海", ((ChooseCityListEntity) cities.getItem(cities.getCount() - 1)).getName());
		assertEquals(cities.getPositionForSection('K'), position(cities, "昆明"));

		click(c, R.id.Right_Layout);
		assertEquals("请选择城市,最少一个,最多三个", ShadowToast.getTextOfLatestToast());
		// Typing a filter narrows the adapter in place to one city, and clearing the filter brings
		// back the full list.
		type(c, R.id.filter_edit, "li");
		assertEquals(1, cities.getCount());
		type(c, R.id.filter_edit, "");
		// The fourth different pick hits the three-city cap and toasts. The repeated pick then
		// unticks that city, leaving two; since unticking shows no toast, the cap message stays
		// the latest.
		for (String city : new String[] { "大理", "昆明", "丽江", "北京", "丽江" }) {
			cities.getView(position(cities, city), null, list).findViewById(R.id.ll_choosecity).performClick();
		}
		assertEquals("最多选着三个城市", ShadowToast.getTextOfLatestToast());
		click(c, R.id.Right_Layout);
		// The chooser finishes with result code 3, not RESULT_OK, and that same code is relayed to
		// the detail screen.
		assertEquals(3, shadowOf(c).getResultCode());
		shadowOf(a).receiveResult(choose, 3, shadowOf(c).getResultIntent());

		// The dialog shows the chosen names, each followed by a comma. Confirming passes names and
		// ids in the same trailing-comma form to AddLineActivity.
		assertEquals("昆明,大理,", ((TextView) dialog.findViewById(R.id.ed_choosecity)).getText().toString());
		dialog.findViewById(R.id.btn_sure).performClick();
		Intent add = started(a, AddLineActivity.class);
		assertEquals("昆明,大理,", add.getStringExtra("cityName"));
		assertEquals("701,702,", add.getStringExtra("cityId"));
	}

	/**
	 * This returns -1 when no city has that name; building a view at -1 would then throw.
	 */
	private static int position(ChooseCityListAdapter cities, String name) {
		for (int i = 0; i < cities.getCount(); i++) {
			if (name.equals(((ChooseCityListEntity) cities.getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	/** Hands a started child screen's result back to the screen that started it. */
	private static void back(Activity parent, Intent started, Activity child) {
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static void pickFromPopup(int index) {
		// This reads the list inside the most recent popup window the application has shown; index
		// is its list position.
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popListView);
		choices.performItemClick(null, index, 0);
	}

	private static void date(EditInfromationActivity info, int field, int day) {
		click(info, field);
		Intent pick = started(info, DateWidget.class);
		DateWidget w = Robolectric.buildActivity(DateWidget.class, pick).setup().get();
		((DatePicker) w.findViewById(R.id.date_picker)).updateDate(2015, 4, day);
		click(w, R.id.Right_Layout);
		back(info, pick, w);
	}

	@Test
	public void publishesALineToTheTickedGroupWithItsBasicInfo() {
		login("13822000007");
		Object first = group("发布一圈", "云南-昆明", me.get("id")).get("id");
		Object second = group("发布二圈", "云南-昆明", me.get("id")).get("id");
		AddLineActivity a = Robolectric.buildActivity(AddLineActivity.class,
				new Intent().putExtra("cityName", "昆明,大理,").putExtra("cityId", "701,702,")).setup().get();
		for (String name : new String[] { "滇池", "石林", "翠湖" }) {
			// The spots are seeded after AddLineActivity opens but before DestinationActivty loads
			// its list.
			server.state.insert("discover", new LinkedHashMap<>(Map.of("name", name, "objType", "1")));
		}
		click(a, R.id.txt_line_destination);
		Intent spots = started(a, DestinationActivty.class);
		DestinationActivty d = Robolectric.buildActivity(DestinationActivty.class, spots).setup().get();
		ListView spotList = (ListView) d.findViewById(R.id.listView);
		TestSupport.await(() -> spotList.getAdapter() != null);
		DestinationAdapter spotRows = (DestinationAdapter) spotList.getAdapter();
		// Spots are ticked in the order named, and the destination text lists them in that order
		// with a trailing comma.
		for (String name : new String[] { "翠湖", "滇池" }) {
			for (int i = 0; i < spotRows.getCount(); i++) {
				if (name.equals(spotRows.getItem(i).getName())) {
					spotRows.getView(i, null, spotList).findViewById(R.id.cb_chosemdd).performClick();
				}
			}
		}
		click(d, R.id.tv_mddsx);
		back(a, spots, d);
		assertEquals("目的地：翠湖,滇池,", text(a, R.id.txt_line_destination));
		type(a, R.id.edit_line_name, "云南五日");
		click(a, R.id.Right_Layout);
		// Saving with a name and spots but no group shows the choose-a-group toast.
		assertEquals("请选择发布圈子", ShadowToast.getTextOfLatestToast());

		click(a, R.id.txt_line_circle);
		Intent circles = started(a, PublishCircleActivity.class);
		PublishCircleActivity p = Robolectric.buildActivity(PublishCircleActivity.class, circles).setup().get();
		ListView groups = (ListView) p.findViewById(R.id.listView);
		TestSupport.await(() -> groups.getAdapter() != null);
		// Ticking first, second, then first again toggles first off. Only second is returned,
		// followed by a semicolon.
		for (Object id : new Object[] { first, second, first }) {
			for (int i = 0; i < groups.getAdapter().getCount(); i++) {
				if (id.equals(((GroupEntity) groups.getAdapter().getItem(i)).getId())) {
					groups.getAdapter().getView(i, null, groups).findViewById(R.id.myrlre).performClick();
				}
			}
		}
		click(p, R.id.Right_Layout);
		assertEquals(second + ";", shadowOf(p).getResultIntent().getStringExtra("groupId"));
		back(a, circles, p);

		click(a, R.id.txt_line_type);
		Intent type = started(a, ReleaseTypeActivity.class);
		ReleaseTypeActivity r = Robolectric.buildActivity(ReleaseTypeActivity.class, type).setup().get();
		click(r, R.id.tv_ksfb);
		back(a, type, r);

		click(a, R.id.txt_line_order);
		// The order screen is only opened and waited on until its confirm button shows; no result
		// is passed back.
		TravelOrderActivty order = Robolectric.buildActivity(TravelOrderActivty.class, started(a, TravelOrderActivty.class)).setup().get();
		TestSupport.await(() -> order.findViewById(R.id.destination_sure).getVisibility() == View.VISIBLE);

		click(a, R.id.txt_line_info);
		Intent info = started(a, EditInfromationActivity.class);
		EditInfromationActivity e = Robolectric.buildActivity(EditInfromationActivity.class, info).setup().get();
		click(e, R.id.txt_man_num);
		// In the stored line, popup index 1 for men gives male "2", index 2 for women gives female
		// "3", and index 1 for the way type gives travelMode "1".
		pickFromPopup(1);
		click(e, R.id.txt_woman_num);
		pickFromPopup(2);
		type(e, R.id.edit_price, "1500");
		date(e, R.id.txt_start_time, 1);
		date(e, R.id.txt_end_time, 5);
		click(e, R.id.txt_way_type);
		pickFromPopup(1);
		click(e, R.id.Right_Layout);
		back(a, info, e);

		click(a, R.id.Right_Layout);
		TestSupport.await(a::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> line = server.state.find("line", "travelLineName", "云南五日");
		assertEquals(second, line.get("groupId"));
		// destinationName comes from the city extras with the trailing comma dropped, not from the
		// ticked spots. publishMode "2" follows the tv_ksfb choice.
		assertEquals("昆明,大理", line.get("destinationName"));
		assertEquals("2015-05-01", line.get("startTime"));
		assertEquals("5", line.get("travelDays"));
		assertEquals("2", line.get("male"));
		assertEquals("3", line.get("female"));
		assertEquals("1500", line.get("budget"));
		assertEquals("1", line.get("travelMode"));
		assertEquals("2", line.get("publishMode"));

		// The published line then appears as the only line in the chosen group's list.
		CircleDetailActivity lines = Robolectric.buildActivity(CircleDetailActivity.class,
				new Intent().putExtra("title", "发布二圈").putExtra("groupId", second.toString())).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) lines.findViewById(R.id.group_listView);
		idle(600);
		TestSupport.await(() -> count(list) == 1);
		assertEquals("云南五日", ((CircleDetailListEntity) rows(list).getItem(0)).getTravelLineName());
	}
}
