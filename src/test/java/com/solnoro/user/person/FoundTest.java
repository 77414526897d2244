/*
 * Exercises the footprint, discovery and comment screens under Robolectric against the server that
 * setUp fetches from TestSupport before each test. Each test logs in a new phone number and, where
 * it needs data, seeds discoveries into the server's discover table while holding its lock. It
 * then reads what the pull-to-refresh list shows through adapter and rows, helpers shared with
 * FarAwayTest, together with FarAwayTest's pull. Positions on the list view count its header, so
 * the first data row sits at position 1.
 */
package com.solnoro.user.person;

import static com.solnoro.user.person.FarAwayTest.pull;
import static com.solnoro.user.person.Person.click;
import static com.solnoro.user.person.Person.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnoro.server.Server;
import com.solnoro.user.ImageViewPageActivity;
import com.solnoro.user.R;
import com.solnoro.user.TestSupport;
import com.solnoro.user.entity.FoundCommentEntity;
import com.solnoro.user.entity.FoundEntity;
import com.solnoro.user.person.ui.AddFindActivity;
import com.solnoro.user.person.ui.CommentShareActivity;
import com.solnoro.user.person.ui.FindDetailActivity;
import com.solnoro.user.person.ui.MyFootActivity;
import com.solnoro.user.person.ui.MyJoinActivity;
import com.solnoro.user.person.ui.MyOrderActivity;
import com.solnoro.user.tourism.ui.FoundActivity;
import com.solnoro.user.tourism.ui.SearchCityActivity;
import com.solnoro.user.widget.SetPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FoundTest {
	private Server server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	/** The adapter of the pull-to-refresh list's rows, without its header and footer. */
	static ListAdapter adapter(PullToRefreshListView list) {
		// A list view with header or footer views reports a HeaderViewListAdapter; unwrapping it
		// gives counts of data rows only, without header or footer.
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Rows the pull-to-refresh list shows (-1 before it has an adapter). */
	static int rows(PullToRefreshListView list) {
		// Returning -1 instead of failing lets await conditions such as rows(list) == 10 simply
		// stay false until the first load sets an adapter.
		return adapter(list) == null ? -1 : adapter(list).getCount();
	}

	private static void enter(EditText box) {
		// Sends only the key-down of Enter; the tests below show this is enough to start a search.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	private void discover(String name, String objType, Object memberId) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("name", name);
		row.put("objType", objType);
		row.put("memberId", memberId);
		// The insert into server.state runs inside its lock, as every edit of server.state does in
		// these tests.
		synchronized (server.state) {
			server.state.insert("discover", row);
		}
	}

	@Test
	public void footprintRowsOpenOrdersJoinedDiscoveriesAndCommentShare() throws Exception {
		Person.login("13866000001", "阿福");
		MyFootActivity foot = Robolectric.buildActivity(MyFootActivity.class).setup().get();
		assertEquals("阿福", ((TextView) foot.findViewById(R.id.tv_pf_name)).getText().toString());
		// The row ids and screens are parallel arrays: clicking each row must start the screen at
		// the same index.
		int[] rows = { R.id.rl_pf_orderform, R.id.rl_pf_join, R.id.rl_pf_found, R.id.rl_pf_comment };
		Class<?>[] screens = { MyOrderActivity.class, MyJoinActivity.class, FoundActivity.class,
				CommentShareActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(foot, rows[i]);
			assertEquals(screens[i].getName(), started(foot));
		}
		// These counts come from data the server already holds, not from rows this test inserts:
		// ten orders, three entries in each joined list and eleven children in the comment layout.
		MyOrderActivity order = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		assertEquals(10, rows((PullToRefreshListView) order.findViewById(R.id.listView_myorder)));
		MyJoinActivity join = Robolectric.buildActivity(MyJoinActivity.class).setup().get();
		for (int id : new int[] { R.id.listView_newroute, R.id.listView_privatecircle, R.id.listView_populargroup }) {
			assertEquals(3, ((ListView) join.findViewById(id)).getAdapter().getCount());
		}
		CommentShareActivity share = Robolectric.buildActivity(CommentShareActivity.class).setup().get();
		assertEquals(11, ((LinearLayout) share.findViewById(R.id.layout_main)).getChildCount());
		click(share, R.id.Right_Layout);
		assertEquals(AddFindActivity.class.getName(), started(share));
	}

	@Test
	public void addsADiscoveryWithAPhotoThenFindsItAndComments() throws Exception {
		Person.login("13866000002", "阿发");
		AddFindActivity add = Robolectric.buildActivity(AddFindActivity.class).setup().get();
		((EditText) add.findViewById(R.id.edit_find_name)).setText("海景酒店");
		((EditText) add.findViewById(R.id.edit_find_address)).setText("上海外滩");
		GridView photos = (GridView) add.findViewById(R.id.gridView_addfind);
		// Tapping the first grid cell asks SetPhotoActivity for a photo; returning a photo_path
		// leaves two grid entries.
		shadowOf(photos).performItemClick(0);
		Intent pick = shadowOf(add).getNextStartedActivity();
		assertEquals(SetPhotoActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photo_path", Person.photo()));
		assertEquals(2, photos.getAdapter().getCount());
		// Saving finishes the screen and shows the success toast.
		click(add, R.id.Right_Layout);
		TestSupport.await(add::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) found.findViewById(R.id.list_found_listView);
		// The new user's one discovery sits at position 1, since the header takes position 0;
		// tapping it passes its id as foundid.
		TestSupport.await(() -> rows(list) == 1);
		FoundEntity bean = (FoundEntity) list.getRefreshableView().getItemAtPosition(1);
		assertEquals("海景酒店", bean.getName());
		assertEquals("阿发", bean.getDiscoverer());
		list.getRefreshableView().performItemClick(null, 1, 0);
		Intent open = shadowOf(found).getNextStartedActivity();
		assertEquals(bean.getId(), open.getStringExtra("foundid"));

		FindDetailActivity detail = Robolectric.buildActivity(FindDetailActivity.class, open).setup().get();
		GridView grid = (GridView) detail.findViewById(R.id.persone_grid_img);
		TestSupport.await(() -> grid.getAdapter() != null);
		assertEquals("阿发", ((TextView) detail.findViewById(R.id.tv_yhname)).getText().toString());
		// The detail grid holds the one photo, and tapping it opens ImageViewPageActivity.
		assertEquals(1, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.photoimg).performClick();
		assertEquals(ImageViewPageActivity.class.getName(), started(detail));
		((EditText) detail.findViewById(R.id.edit_comment)).setText("房间很干净");
		// Sending a comment finishes this detail screen and starts a new one; building that
		// started intent gives a screen whose list holds the comment under the sender's nickname.
		click(detail, R.id.tv_sendmessage);
		TestSupport.await(detail::isFinishing);
		FindDetailActivity again = Robolectric.buildActivity(FindDetailActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView comments = (ListView) again.findViewById(R.id.findlistView);
		TestSupport.await(() -> comments.getAdapter() != null);
		FoundCommentEntity comment = (FoundCommentEntity) comments.getAdapter().getItem(0);
		assertEquals("房间很干净", comment.getContent());
		assertEquals("阿发", comment.getNickName());
	}

	@Test
	public void pullUpAddsTheNextPageOfDiscoveriesAndAFilterStartsAgainFromTheFirst() throws Exception {
		Object me = Person.login("13866000004", "阿页").get("id");
		// Twelve rows with pages of ten: the first load shows 10, a pull-up appends the remaining
		// 2, and position 12 is the twelfth row, 景点11, because position 0 is the header.
		for (int i = 0; i < 12; i++) {
			discover("景点" + i, "1", me);
		}
		FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) found.findViewById(R.id.list_found_listView);
		TestSupport.await(() -> rows(list) == 10);
		pull(list, true);
		TestSupport.await(() -> rows(list) == 12);
		assertEquals("景点11", ((FoundEntity) list.getRefreshableView().getItemAtPosition(12)).getName());
		// Picking a filter from the popup reloads from the first page, so the list drops back to
		// 10 rows.
		click(found, R.id.tv_found_choose);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.layout_found_space).performClick();
		TestSupport.await(() -> rows(list) == 10);
	}

	@Test
	public void pullUpAfterAFailedFirstLoadShowsTheRowsAndVolumeKeysAreLeftToTheSystem() throws Exception {
		Object me = Person.login("13866000005", "阿断").get("id");
		for (int i = 0; i < 12; i++) {
			discover("断网" + i, "1", me);
		}
		// The active network is removed before the screen is created so its first load fails and
		// shows a toast, then restored. The following pull-up yields 2 rows, the size of the
		// second page of twelve, not the first 10.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
		TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
		shadowOf(cm).setActiveNetworkInfo(net);
		PullToRefreshListView list = (PullToRefreshListView) found.findViewById(R.id.list_found_listView);
		pull(list, true);
		TestSupport.await(() -> rows(list) == 2);
		// onKeyDown returning false for volume-up means the screen does not consume that key.
		assertFalse(found.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void discoveriesFilterByTypeAndSearchAWordFromTheBoxOrTheSearchScreen() throws Exception {
		Object me = Person.login("13866000003", "阿达").get("id");
		// Two rows belong to the logged-in user and one to another member; the unfiltered list
		// shows only the two own rows, and the hotel filter leaves only the own objType "2" row.
		discover("湖畔酒店", "2", me);
		discover("湖心公园", "1", me);
		discover("湖景酒店", "2", "someone else");
		FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) found.findViewById(R.id.list_found_listView);
		TestSupport.await(() -> rows(list) == 2);
		click(found, R.id.tv_found_choose);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.layout_found_hotel).performClick();
		TestSupport.await(() -> rows(list) == 1);
		assertEquals("湖畔酒店", ((FoundEntity) list.getRefreshableView().getItemAtPosition(1)).getName());

		EditText box = (EditText) found.findViewById(R.id.edit_found_search);
		// Enter on an empty box only shows a toast; with 湖 the search returns two rows.
		enter(box);
		assertEquals("关键字不能未空", ShadowToast.getTextOfLatestToast());
		box.setText("湖");
		enter(box);
		TestSupport.await(() -> rows(list) == 2);
		// btn_found_voice opens SearchCityActivity, and its searchStr result fills the box; the
		// test then presses Enter, and the search finds the other member's hotel.
		click(found, R.id.btn_found_voice);
		Intent search = shadowOf(found).getNextStartedActivity();
		assertEquals(SearchCityActivity.class.getName(), search.getComponent().getClassName());
		shadowOf(found).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("searchStr", "湖景"));
		assertEquals("湖景", box.getText().toString());
		enter(box);
		TestSupport.await(() -> rows(list) == 1);
		assertEquals("湖景酒店", ((FoundEntity) list.getRefreshableView().getItemAtPosition(1)).getName());
	}
}
