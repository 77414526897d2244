/*
 * Drives the screens for lines currently under way, end to end under Robolectric, against the
 * in-process server from TestSupport. A leader creates a line on the real add screen and a second
 * user is added to its members. The test then follows that line from the paged list into its day
 * view, the share screen and the tracking list. Rows are seeded straight into server.state while
 * holding its lock and read back through the screens. A second test empties the line table to
 * reach the empty screen and puts the rows back afterwards.
 */
package com.solnoro.user.person;

import static com.solnoro.user.person.FoundTest.adapter;
import static com.solnoro.user.person.FoundTest.rows;
import static com.solnoro.user.person.Person.click;
import static com.solnoro.user.person.Person.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnoro.server.Server;
import com.solnoro.user.R;
import com.solnoro.user.TestSupport;
import com.solnoro.user.entity.FarAwayEntity;
import com.solnoro.user.entity.MyLineSharingEntity;
import com.solnoro.user.entity.MyTrackingEntity;
import com.solnoro.user.person.ui.FarAwayActivity;
import com.solnoro.user.person.ui.MyTrackingActivity;
import com.solnoro.user.person.ui.ShareLineActivity;
import com.solnoro.user.tourism.ui.AddLineActivity;
import com.solnoro.user.tourism.ui.MyLineSharingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FarAwayTest {

	/**
	 * Builds a line row that started yesterday and ends tomorrow, so it counts as under way
	 * whenever the test runs, and today is always its second day.
	 */
	private static Map<String, Object> line(String name, Object owner, List<String> members) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("travelLineName", name);
		row.put("destinationName", "大理");
		row.put("startTime", LocalDate.now().minusDays(1).toString());
		row.put("endTime", LocalDate.now().plusDays(1).toString());
		row.put("member_id", owner);
		row.put("members", members);
		return row;
	}

	/**
	 * Fires the list's two-way refresh listener directly instead of a touch gesture, reading it
	 * from PullToRefreshBase's private mOnRefreshListener2 field by reflection; up true asks for
	 * the next page, false reloads from the top. If the activity registered no OnRefreshListener2,
	 * the field is null and the call throws NullPointerException. The listener gets null as its
	 * refresh view.
	 */
	static void pull(PullToRefreshListView list, boolean up) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<?> l = (PullToRefreshBase.OnRefreshListener2<?>) f.get(list);
		if (up) {
			l.onPullUpToRefresh(null);
		} else {
			l.onPullDownToRefresh(null);
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	public void linesUnderWayPageAndOpenADayWithTrackingAndItsShare() throws Exception {
		Server server = TestSupport.server();
		Object owner = Person.login("13877000002", "领队").get("id");
		// The leader creates the line through the add screen: the circle picker answers with
		// result code 7 and a groupId, the date picker with yesterday to tomorrow, and
		// Right_Layout saves, after which the screen finishes.
		AddLineActivity add = Robolectric.buildActivity(AddLineActivity.class,
				new Intent().putExtra("cityName", "大理,").putExtra("cityId", "702,")).setup().get();
		((TextView) add.findViewById(R.id.edit_line_name)).setText("大理之旅");
		click(add, R.id.txt_line_circle);
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 7, new Intent().putExtra("groupId", "9;"));
		click(add, R.id.txt_line_info);
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
				.putExtra("starttime", LocalDate.now().minusDays(1).toString())
				.putExtra("endtime", LocalDate.now().plusDays(1).toString()));
		click(add, R.id.Right_Layout);
		TestSupport.await(add::isFinishing);
		// The second login comes after the save; its id is then added to the members of the
		// leader's line.
		String me = (String) Person.login("13877000001", "阿远").get("id");
		String id;
		// The ten extra lines owned by the leader make more than one page, so the first load stops
		// at 10 rows and the pull-up must append the rest.
		synchronized (server.state) {
			Map<String, Object> shared = server.state.find("line", "travelLineName", "大理之旅");
			((List<Object>) shared.get("members")).add(me);
			id = (String) shared.get("id");
			for (int i = 0; i < 10; i++) {
				server.state.insert("line", line("线路" + i, owner, new ArrayList<>()));
			}
		}
		FarAwayActivity far = Robolectric.buildActivity(FarAwayActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) far.findViewById(R.id.pl_pull_refresh_list);
		TestSupport.await(() -> rows(list) == 10);
		pull(list, true);
		TestSupport.await(() -> rows(list) > 10);
		// Position 0 of the refreshable view is the list's header, so the scan for the shared
		// line's id starts at 1.
		int at = 1;
		while (!id.equals(((FarAwayEntity) list.getRefreshableView().getItemAtPosition(at)).getId())) {
			at++;
		}
		FarAwayEntity bean = (FarAwayEntity) list.getRefreshableView().getItemAtPosition(at);
		assertEquals("大理之旅", bean.getLineName());
		assertEquals("领队", bean.getMemberName());
		// The line started yesterday, so today is shown as day 2.
		assertEquals("第2天", bean.getDayNum());
		list.getRefreshableView().performItemClick(null, at, 0);
		Intent open = shadowOf(far).getNextStartedActivity();
		assertEquals(id, open.getStringExtra("lineid"));
		// Pulling down replaces the appended rows with the first page of 10 again.
		pull(list, false);
		TestSupport.await(() -> rows(list) == 10);
		// The title bar's right button opens a popup whose pop_myforword entry starts
		// MyTrackingActivity.
		click(far, R.id.Right_Layout);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_myforword).performClick();
		assertEquals(MyTrackingActivity.class.getName(), started(far));

		// The day screen is built from the intent the list item started, so it gets the same
		// lineid.
		MyLineSharingActivity day = Robolectric.buildActivity(MyLineSharingActivity.class, open).setup().get();
		ListView days = (ListView) day.findViewById(R.id.listView_mylines);
		TestSupport.await(() -> days.getAdapter() != null);
		MyLineSharingEntity entry = (MyLineSharingEntity) days.getAdapter().getItem(0);
		// The first entry is today's: day number 2, its first detail starting today, and the
		// rendered row shows the same day label as the list.
		assertEquals("2", entry.getDayNum());
		assertEquals(LocalDate.now().toString(), entry.getDetailList().get(0).getStartTime());
		assertEquals("第2天", ((TextView) days.getAdapter().getView(0, null, days).findViewById(R.id.tv_datanum))
				.getText().toString());
		shadowOf(days).performItemClick(0);
		assertEquals(MyTrackingActivity.class.getName(), started(day));
		click(day, R.id.tv_myline_track);
		// Tracking first asks for confirmation in a dialog; the test presses btn_cancel and then
		// waits for a toast.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("您确定要追踪此次线路吗？", ((TextView) confirm.findViewById(R.id.tv_mytext)).getText().toString());
		confirm.findViewById(R.id.btn_cancel).performClick();
		TestSupport.await(() -> ShadowToast.shownToastCount() > 0);
		click(day, R.id.tv_myline_share);
		Intent toShare = shadowOf(day).getNextStartedActivity();
		assertEquals(ShareLineActivity.class.getName(), toShare.getComponent().getClassName());

		// Yesterday to tomorrow gives three dates in the grid and three shared rows; tapping the
		// second date narrows the list to that date's single entry. Row 2 is rendered once before
		// the tap to run the adapter's getView on it.
		ShareLineActivity share = Robolectric.buildActivity(ShareLineActivity.class, toShare).setup().get();
		GridView dates = (GridView) share.findViewById(R.id.sharegrid);
		PullToRefreshListView shared = (PullToRefreshListView) share.findViewById(R.id.share_list);
		TestSupport.await(() -> dates.getAdapter() != null);
		assertEquals(3, dates.getAdapter().getCount());
		assertEquals(3, rows(shared));
		adapter(shared).getView(2, null, shared.getRefreshableView());
		dates.getAdapter().getView(1, null, dates).findViewById(R.id.shareline).performClick();
		TestSupport.await(() -> rows(shared) == 1);
		assertEquals("大理", ((TextView) adapter(shared).getView(0, null, shared.getRefreshableView())
				.findViewById(R.id.sharename)).getText().toString());

		// The tracking screen lists exactly one line, the leader's.
		MyTrackingActivity tracking = Robolectric.buildActivity(MyTrackingActivity.class).setup().get();
		ListView tracked = (ListView) tracking.findViewById(R.id.lv_mytracking);
		TestSupport.await(() -> tracked.getAdapter() != null);
		assertEquals(1, tracked.getAdapter().getCount());
		assertEquals("大理之旅", ((MyTrackingEntity) tracked.getAdapter().getItem(0)).getLineName());
	}

	@Test
	public void noLinesUnderWayThenPullUpKeepsTheEmptyScreen() throws Exception {
		Server server = TestSupport.server();
		List<Map<String, Object>> lines;
		// The rows are copied before clearing, because clear empties the very list the table
		// returns; the finally block adds the copy back so other tests still find their lines.
		synchronized (server.state) {
			lines = new ArrayList<>(server.state.table("line"));
			server.state.table("line").clear();
		}
		try {
			Person.login("13877000003", "阿空");
			FarAwayActivity far = Robolectric.buildActivity(FarAwayActivity.class).setup().get();
			// Waits for the loading dialog to close after the empty first load, pulls up, and
			// waits again; the empty view must still be visible.
			Dialog loading = ShadowDialog.getLatestDialog();
			TestSupport.await(() -> !loading.isShowing());
			pull((PullToRefreshListView) far.findViewById(R.id.pl_pull_refresh_list), true);
			TestSupport.await(() -> !loading.isShowing());
			assertEquals(View.VISIBLE, far.findViewById(R.id.empty).getVisibility());
		} finally {
			synchronized (server.state) {
				server.state.table("line").addAll(lines);
			}
		}
	}
}
