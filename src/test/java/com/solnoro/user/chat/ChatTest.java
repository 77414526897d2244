/*
 * Robolectric tests that drive the chat screen, push delivery, the conversations tab and the local
 * message store against a test server. Each test seeds member rows in server.state and writes a
 * login into PreferenceHelper. It then builds activities from intents and checks adapters, the
 * MessageDB and RecentDB tables and the rows the server kept. Text leaves through a ChatActivity
 * send or the push helper and waits on the server until XGPushManager.deliver hands it to the app,
 * where it reaches the open chat or the recent list. setUp must rebuild the emoji table before any
 * screen is built.
 */
package com.solnoro.user.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnoro.server.Server;
import com.solnoro.user.Dao.MessageDB;
import com.solnoro.user.MainActivity;
import com.solnoro.user.Dao.RecentDB;
import com.solnoro.user.R;
import com.solnoro.user.TestSupport;
import com.solnoro.user.adapter.MessageAdapter;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.chat.ui.ChatActivity;
import com.solnoro.user.entity.BaseBean;
import com.solnoro.user.entity.MessageItem;
import com.solnoro.user.entity.RecentItem;
import com.solnoro.user.mail.ui.LineListActivity;
import com.solnoro.user.mail.ui.TravelNotesListActivity;
import com.solnoro.user.net.Result;
import com.solnoro.user.reciver.PushMessageReceiver;
import com.solnoro.user.tourism.ui.AddLineActivity;
import com.solnoro.user.tourism.ui.ChooseCityListActivity;
import com.solnoro.user.util.SmileHandler;
import com.solnoro.user.widget.AudioRecorderButton;
import com.solnoro.user.widget.MsgListView;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * Fetched from TestSupport before every test: its url() is the base for pushMessage posts, and
	 * its state holds the rows the tests seed and check.
	 */
	private Server server;
	private Application ctx;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		ctx = RuntimeEnvironment.getApplication();
		SmileHandler smiles = new SmileHandler();
		// Parses R.raw.emoji through SmileHandler as a SAX handler and reassigns
		// BaseApplication.dataSmile from that new parse, so the change the emoji test makes to
		// entry 3 does not reach the tests after it.
		SAXParserFactory.newInstance().newSAXParser().parse(ctx.getResources().openRawResource(R.raw.emoji), smiles);
		BaseApplication.dataSmile = smiles.getData();
		PushMessageReceiver.SetOnGetMessageListener(null); // no screen of an earlier test takes pushes
	}

	/**
	 * Seeds only a mobile and a nickname; these members get no password from the test, which the
	 * chat tests never need.
	 */
	private void member(String mobile, String nick) {
		Map<String, Object> row = new HashMap<>();
		row.put("mobile", mobile);
		row.put("nickName", nick);
		server.state.insert("member", row);
	}

	/**
	 * Writes the login into preferences only, with an empty head image; no server call is made,
	 * and unlike the contacts tests no user id or hash is saved.
	 */
	private void logIn(String mobile, String nick) {
		PreferenceHelper.saveMobile(ctx, mobile);
		PreferenceHelper.saveUserName(ctx, nick);
		PreferenceHelper.saveHeadimg(ctx, "");
	}

	/**
	 * setup() runs the activity through create, start and resume, so its views and message adapter
	 * are ready when this returns; the peer's mobile goes in the "mobile" extra and the title in
	 * "title".
	 */
	private ActivityController<ChatActivity> chat(String peer, String title) {
		return Robolectric.buildActivity(ChatActivity.class, new Intent(ctx, ChatActivity.class).putExtra("flag", "1")
				.putExtra("title", title).putExtra("mobile", peer).putExtra("HeadIco", "")).setup();
	}

	/**
	 * Only the Enter key-down is dispatched; the screen sends on that single event, and the tests
	 * read the effect from the cleared field, the adapter and the stores.
	 */
	private static void send(Activity a, String text) {
		EditText edit = a.findViewById(R.id.edit_msg);
		edit.setText(text);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/**
	 * MsgListView wraps its adapter in a HeaderViewListAdapter because it carries a header at
	 * position 0 (the pull hint); unwrapping makes getItem(0) the first message rather than the
	 * header.
	 */
	private static MessageAdapter messages(Activity a) {
		MsgListView list = a.findViewById(R.id.msg_list);
		return (MessageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Posts a text message as the sender's chat does; the server keeps it for the recipient. */
	private void push(String from, String nick, String to, String text) throws Exception {
		// filetype "1" is the value the first test finds in customContent for a typed text
		// message, so pushed rows look like ones the chat screen sent.
		Map<String, String> msg = new HashMap<>();
		msg.put("filetype", "1");
		msg.put("user_id", from);
		msg.put("to_user_id", to);
		msg.put("nick", nick);
		msg.put("message", text);
		// Posts to the same pushMessage endpoint through the application's task, asking for a
		// "BaseBean" reply; the recipient sees nothing until the test calls XGPushManager.deliver.
		BaseApplication.mApplication.task.ParseSendMsg(server.url() + "/xingge/pushMessage.cawis?", msg, "BaseBean");
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted, so assertions see its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(View v, int action, float y) {
		// Down time 0 and x fixed at 10; only y varies, which is all the pull and hold gestures
		// here need.
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
	}

	@Test
	public void sendsTextShowsStoresAndPostsIt() throws Exception {
		member("13822000001", "甲");
		member("13822000002", "乙");
		logIn("13822000001", "甲");
		ChatActivity a = chat("13822000002", "乙").get();
		// An empty text is refused with a toast before anything is stored or posted.
		send(a, "");
		assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast());
		send(a, "你好[微笑]");
		assertEquals("", ((EditText) a.findViewById(R.id.edit_msg)).getText().toString());
		// getIsComMeg 0 marks the user's own outgoing message; the pushed-message test reads 1 for
		// incoming ones.
		assertEquals(0, messages(a).getItem(0).getIsComMeg());
		// MessageDB is opened per peer mobile, so the sent text sits in the table of 13822000002.
		assertEquals("你好[微笑]", new MessageDB(ctx, "13822000002").getMsg(0).get(0).getMessage());
		assertEquals("乙", new RecentDB(ctx).getRecentList().getFirst().getNick());
		// The post reaches the server off the main thread, so the test polls until the message row
		// for the recipient's account exists.
		TestSupport.await(() -> server.state.find("message", "account", "13822000002") != null);
		// customContent is stored as a JSON string, parsed here into a Map to read the sender's
		// id, nick and filetype.
		Map<?, ?> custom = new Gson().fromJson((String) server.state.find("message", "account", "13822000002")
				.get("customContent"), Map.class);
		assertEquals("13822000001", custom.get("user_id"));
		assertEquals("甲", custom.get("nick"));
		assertEquals("1", custom.get("filetype"));
		// the reply is read: Flag and Msg
		Result<BaseBean> re = BaseBean.ParsSendMsg(new Gson().toJson(Server.fail("接收人不存在")), BaseBean.class);
		// Server.fail maps to type 0 with its message kept, and Server.ok maps to type 1.
		assertEquals(0, re.getType());
		assertEquals("接收人不存在", re.getMsg());
		assertEquals(1, BaseBean.ParsSendMsg(new Gson().toJson(Server.ok("发送成功")), BaseBean.class).getType());
	}

	@Test
	public void pushedMessageIsStoredListedFirstWithUnreadAndShownInChat() throws Exception {
		member("13822000070", "甲");
		member("13822000071", "乙");
		logIn("13822000070", "甲");
		// Kept as a controller so the sending screen can be paused, stopped and destroyed before
		// the login switches to the recipient.
		ActivityController<ChatActivity> sender = chat("13822000071", "乙");
		send(sender.get(), "你好[微笑]");
		TestSupport.await(() -> server.state.find("message", "account", "13822000071") != null);
		sender.pause().stop().destroy();
		logIn("13822000071", "乙");
		// Registering binds the recipient's mobile as the push account; deliver's return is
		// checked against what is waiting: 1 here, 2 after the two pushes below.
		XGPushManager.registerPush(ctx, "13822000071", new XGIOperateCallback() {
			public void onSuccess(Object data, int flag) {
			}

			public void onFail(Object data, int errCode, String msg) {
			}
		});
		assertEquals(1, XGPushManager.deliver(ctx));
		// Storing the delivered message is asynchronous, so the test polls the unread count in the
		// table kept for the sender, 13822000070, until it reaches 1.
		TestSupport.await(() -> new MessageDB(ctx, "13822000070").getNewCount() == 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tab_mail);
		ListView recent = main.findViewById(R.id.recent_listview);
		RecentItem first = (RecentItem) recent.getAdapter().getItem(0);
		assertEquals("13822000070", first.getUserId());
		assertEquals("你好[微笑]", first.getMessage());
		assertEquals("1", ((TextView) recent.getChildAt(0).findViewById(R.id.unreadmsg)).getText().toString());
		// Tapping the row's front view only records the started intent, so the test builds
		// ChatActivity from that intent itself.
		recent.getChildAt(0).findViewById(R.id.front).performClick();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Opening the conversation resets its unread count to 0.
		assertEquals(0, new MessageDB(ctx, "13822000070").getNewCount());
		assertEquals("甲", ((TextView) chat.findViewById(R.id.title)).getText().toString());
		assertEquals(1, messages(chat).getItem(0).getIsComMeg());
		MsgListView list = chat.findViewById(R.id.msg_list);
		// Child 0 is the header, so child 1 is the first message row; its emoji key has been
		// rendered as at least one ImageSpan.
		TextView row = list.getChildAt(1).findViewById(R.id.chat_content);
		assertTrue(((Spanned) row.getText()).getSpans(0, row.length(), ImageSpan.class).length > 0);
		// with the chat open, the next message shows there at once
		// and another member's, delivered with it, waits unread in the conversations tab
		member("13822000072", "丙");
		// The first push comes from the peer of the open chat and the second from a third member,
		// so one delivery exercises both routes.
		push("13822000070", "甲", "13822000071", "在吗");
		push("13822000072", "丙", "13822000071", "我是丙");
		assertEquals(2, XGPushManager.deliver(ctx));
		TestSupport.await(() -> messages(chat).getCount() == 2);
		assertEquals("在吗", messages(chat).getItem(1).getMessage());
		assertEquals(1, messages(chat).getItem(1).getIsComMeg());
		// The third member's message is counted unread in its own table and becomes the first
		// conversation row.
		assertEquals(1, new MessageDB(ctx, "13822000072").getNewCount());
		assertEquals("我是丙", new RecentDB(ctx).getRecentList().getFirst().getMessage());
	}

	@Test
	public void conversationsTabKeepsOneRowPerContact() throws Exception {
		member("13822000080", "甲");
		member("13822000081", "乙");
		logIn("13822000081", "乙");
		// The push account is set directly instead of through registerPush; the boot test reads
		// the same field to see what was registered.
		XGPushManager.account = "13822000081";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tab_mail);
		ListView recent = main.findViewById(R.id.recent_listview);
		for (String text : new String[] { "一", "二" }) {
			push("13822000080", "甲", "13822000081", text);
			XGPushManager.deliver(ctx);
			// Each text must reach the top row before the next is sent, so the final count of 1
			// shows the second message replaced the row rather than adding one.
			TestSupport.await(() -> recent.getAdapter().getCount() > 0
					&& text.equals(((RecentItem) recent.getAdapter().getItem(0)).getMessage()));
		}
		assertEquals(1, recent.getAdapter().getCount());
	}

	@Test
	public void historyShowsNewestTenAndPullDownAddsTen() {
		logIn("13822000010", "甲");
		MessageDB db = new MessageDB(ctx, "13822000011");
		// Saves m0 to m24 oldest first, alternating the incoming flag with i % 2.
		for (int i = 0; i < 25; i++) {
			db.saveMsg(new MessageItem(1, "13822000010", "13822000011", "甲", i, "m" + i, "", i % 2, 0));
		}
		ChatActivity a = chat("13822000011", "乙").get();
		assertEquals(10, messages(a).getCount());
		// With 25 messages the first page holds the newest ten, m15 to m24, oldest at the top.
		assertEquals("m15", messages(a).getItem(0).getMessage());
		assertEquals("m24", messages(a).getItem(9).getMessage());
		MsgListView list = a.findViewById(R.id.msg_list);
		View hint = list.getAdapter().getView(0, null, list); // shows only while a pull is under way
		// Width is exactly 480 and the height spec is 0, which is UNSPECIFIED with size 0, so the
		// measured height reflects the hint's collapsed state.
		hint.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
		assertEquals(0, hint.getMeasuredHeight());
		// Each pull adds up to ten older messages: 10 becomes 20, then 25 when only five remain.
		for (int n : new int[] { 20, 25 }) {
			touch(list, MotionEvent.ACTION_DOWN, 0);
			for (int y = 200; y <= 4000; y += 200) { // drag to the top, then beyond
				touch(list, MotionEvent.ACTION_MOVE, y);
			}
			// The count is checked right after the release with no waiting, so the older page is
			// loaded within the touch handling.
			touch(list, MotionEvent.ACTION_UP, 4000);
			assertEquals(n, messages(a).getCount());
		}
		// After both pulls the oldest message, m0, sits at the top.
		assertEquals("m0", messages(a).getItem(0).getMessage());
	}

	@Test
	public void messageDbPagesNewestFirstAndCountsUnread() {
		logIn("13822000020", "甲");
		MessageDB db = new MessageDB(ctx, "13822000021");
		for (int i = 0; i < 12; i++) {
			// The last argument marks m0 to m4 as new, so five of the twelve count as unread.
			db.saveMsg(new MessageItem(1, "13822000020", "13822000021", "乙", i, "m" + i, "", 1, i < 5 ? 1 : 0));
		}
		List<MessageItem> page = db.getMsg(0);
		assertEquals(10, page.size());
		// Page 0 is the newest ten of twelve, m2 to m11, so m2 comes first.
		assertEquals("m2", page.get(0).getMessage());
		// getMsg(1) returns all twelve: each page number takes another ten, up to twenty, and only
		// twelve exist.
		assertEquals(12, db.getMsg(1).size());
		assertEquals(5, db.getNewCount());
		// Unread counts are kept per peer, so a peer with no saved messages reads 0.
		assertEquals(0, new MessageDB(ctx, "13822000022").getNewCount());
		db.clearNewCount();
		assertEquals(0, db.getNewCount());
	}

	@Test
	public void emojiCellsInsertKeysAndDeleteCellRemovesLastEmojiOrChar() {
		logIn("13822000030", "甲");
		BaseApplication.dataSmile.get(3).put("string", "missing.png"); // no such icon: its cell is drawn blank
		ChatActivity a = chat("13822000031", "乙").get();
		click(a, R.id.btn_face);
		View bottom = a.findViewById(R.id.bottom_view);
		assertEquals(View.VISIBLE, bottom.getVisibility());
		GridView grid = bottom.findViewById(R.id.ico_grid);
		// Building the cell whose icon is missing must not throw; the test needs no more from it.
		grid.getAdapter().getView(3, null, grid);
		EditText edit = a.findViewById(R.id.edit_msg);
		edit.setText("ab");
		// The cursor is placed at the end so emoji keys are appended after "ab".
		edit.setSelection(2);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 0);
		assertEquals("ab[微笑][撇嘴]", edit.getText().toString());
		// Cell 20 deletes: the first tap removes "[撇嘴]" whole, the second "[微笑]", and the third
		// the single char "b", leaving "a".
		grid.performItemClick(null, 20, 0);
		grid.performItemClick(null, 20, 0);
		grid.performItemClick(null, 20, 0);
		assertEquals("a", edit.getText().toString());
		grid.performItemClick(null, 2, 0);
		assertEquals("a[色]", edit.getText().toString());
		// A second tap on the face button hides the panel it opened.
		click(a, R.id.btn_face);
		assertEquals(View.GONE, bottom.getVisibility());
	}

	@Test
	public void voiceButtonRecordsWhileHeldAndReportsSecondsAndFile() {
		logIn("13822000040", "甲");
		ChatActivity a = chat("13822000041", "乙").get();
		// The voice button swaps text input for the recorder: frame_layout shows and the edit
		// field goes.
		click(a, R.id.img_voice);
		assertEquals(View.VISIBLE, a.findViewById(R.id.frame_layout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.edit_msg).getVisibility());
		AudioRecorderButton button = a.findViewById(R.id.id_recorder_button);
		final Object[] got = new Object[2];
		button.setOnAudioFinshRecorderListener((seconds, path) -> {
			got[0] = seconds;
			got[1] = path;
		});
		touch(button, MotionEvent.ACTION_DOWN, 10);
		assertEquals("松开 结束", button.getText().toString());
		// The reported duration follows the main looper's clock: idling it for 3 seconds between
		// press and release yields 3.0 within 0.01.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		touch(button, MotionEvent.ACTION_UP, 10);
		assertEquals(3f, (Float) got[0], 0.01f);
		assertTrue(((String) got[1]).endsWith(".amr"));
		assertEquals("按住 说话", button.getText().toString());
	}

	@Test
	public void plusPanelOpensLinesNotesAndAddLineDialog() {
		logIn("13822000050", "甲");
		ChatActivity a = chat("13822000051", "乙").get();
		click(a, R.id.btn_add);
		// The photo button only shows a toast and starts no screen.
		click(a, R.id.btn_photo);
		assertEquals("照片", ShadowToast.getTextOfLatestToast());
		click(a, R.id.btn_road);
		assertEquals(LineListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a, R.id.btn_book);
		assertEquals(TravelNotesListActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a, R.id.btn_add_line);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_sure).performClick();
		// Confirming the add-line dialog with no destination is refused with a toast and the
		// dialog stays usable.
		assertEquals("请最少选择一个目的地", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.ed_choosecity).performClick();
		Intent choose = shadowOf(a).getNextStartedActivity();
		assertEquals(ChooseCityListActivity.class.getName(), choose.getComponent().getClassName());
		// The city picker is started with mytype "1", and its result, fed back through the
		// activity, fills the dialog's city field.
		assertEquals("1", choose.getStringExtra("mytype"));
		shadowOf(a).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("myid", "12").putExtra("myname", "成都"));
		assertEquals("成都", ((TextView) dialog.findViewById(R.id.ed_choosecity)).getText().toString());
		dialog.findViewById(R.id.btn_sure).performClick();
		// With a city chosen, confirming starts AddLineActivity with the picked city's name and
		// id.
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(AddLineActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("成都", add.getStringExtra("cityName"));
		assertEquals("12", add.getStringExtra("cityId"));
	}

	@Test
	public void bootRegistersSavedMobileWithPushService() {
		logIn("13822000060", "甲");
		ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is dispatched on the main looper, so idling runs the boot receiver before
		// the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("13822000060", XGPushManager.account);
		// logged out: nothing to register
		XGPushManager.account = null;
		PreferenceHelper.saveMobile(ctx, "");
		ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(XGPushManager.account);
	}
}
