/*
 * Robolectric tests drive the person tab and its screens against the in-process test server. Each
 * test seeds rows in server.state, logs in through Person.login, builds an activity, waits for
 * asynchronous loads with TestSupport.await, and then checks views, toasts, launched intents and
 * server rows. Rows the app changes are read back from the same map objects the test inserted,
 * always under the state's lock. Screens the app starts are not built; the test checks their
 * intents and feeds results back with receiveResult.
 */
package com.solnoro.user.person;

import static com.solnoro.user.person.Person.click;
import static com.solnoro.user.person.Person.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solnoro.server.Server;
import com.solnoro.user.MainActivity;
import com.solnoro.user.R;
import com.solnoro.user.TestSupport;
import com.solnoro.user.adapter.CommentAdapter;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.FoundCommentEntity;
import com.solnoro.user.login.ChooseProvinceActivity;
import com.solnoro.user.login.LoginActivity;
import com.solnoro.user.person.ui.FarAwayActivity;
import com.solnoro.user.person.ui.MyFootActivity;
import com.solnoro.user.person.ui.MyMessageActivity;
import com.solnoro.user.person.ui.PersonalInformationActivity;
import com.solnoro.user.person.ui.QRCodeActivity;
import com.solnoro.user.person.ui.RealTimeSharingActivity;
import com.solnoro.user.widget.SetPhotoActivity;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PersonTest {
	/**
	 * A fresh server is fetched before each test; its state holds the member and group tables the
	 * screens read.
	 */
	private Server server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	/**
	 * Checking the tab's radio button does not build the profile views at once, so the helper
	 * waits until rl_pf_01 exists before callers look up views in the tab.
	 */
	private static MainActivity personTab(ActivityController<MainActivity> c) {
		MainActivity main = c.get();
		((RadioGroup) main.findViewById(R.id.radiogroup)).check(R.id.tab_person);
		TestSupport.await(() -> main.findViewById(R.id.rl_pf_01) != null);
		return main;
	}

	/** Makes the member the replacement knows a woman from the province and city. */
	private void woman(Map<String, Object> row, String province, String city) {
		// This edits the stored row in place under the lock, so the next profile request sees the
		// sex, province and city without a new insert.
		synchronized (server.state) {
			row.put("sex", "女");
			row.put("provinceName", province);
			row.put("cityName", city);
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * When logged out, the tab shows the login row and clicking it opens LoginActivity. After a
	 * real login and a pause and resume, the login row is gone and the profile fields are filled.
	 */
	@Test
	public void personTabOffersLoginThenShowsTheProfileAndOpensItsScreens() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = personTab(c);
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_pf_02).getVisibility());
		click(main, R.id.rl_pf_02);
		assertEquals(LoginActivity.class.getName(), started(main));

		Map<String, Object> row = Person.login("13855000001", "阿明");
		woman(row, "上海", "上海");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.edit_name)).setText("13855000001");
		((TextView) login.findViewById(R.id.edit_psw)).setText("abc123");
		// The login is asynchronous, so the test waits for LoginActivity to finish. Pausing and
		// resuming the main activity is what makes the tab show the new profile here.
		click(login, R.id.btn_login);
		TestSupport.await(login::isFinishing);
		c.pause().resume();
		assertEquals(View.GONE, main.findViewById(R.id.rl_pf_02).getVisibility());
		assertEquals("阿明", text(main, R.id.tv_pf_name01));
		// Index 2 of getCompoundDrawables is the right-hand drawable. The shadow reports the
		// resource it came from, which is the girl icon because woman() set the sex.
		Drawable sex = ((TextView) main.findViewById(R.id.tv_pf_name01)).getCompoundDrawables()[2];
		assertEquals(R.drawable.ico_girl, shadowOf(sex).getCreatedFromResId());
		// The empty constellation saved by login shows the placeholder text. The address is the
		// province and city joined by a dash.
		assertEquals("星座：暂无", text(main, R.id.tv_pf_constellation01));
		assertEquals("地址：上海-上海", text(main, R.id.tv_pf_address01));
		// The two arrays are parallel: clicking rows[i] must start screens[i], one click per
		// launch, because started() consumes each intent.
		int[] rows = { R.id.rl_pf_01, R.id.rl_pf_myfoot, R.id.rl_pf_mymessage, R.id.rl_pf_personalinformation,
				R.id.rl_pf_bodyhasnotmoved };
		Class<?>[] screens = { QRCodeActivity.class, MyFootActivity.class, MyMessageActivity.class,
				PersonalInformationActivity.class, FarAwayActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(main, rows[i]);
			assertEquals(screens[i].getName(), started(main));
		}
		// The scan result is handed back to the main activity. The test passes as long as handling
		// that result does not throw.
		click(main, R.id.rl_pf_sweep);
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "13855000009"));
	}

	@Test
	public void qrCodeScreenShowsTheMemberAndTheQrCodeMadeForIt() throws Exception {
		Map<String, Object> row = Person.login("13855000002", "阿青");
		woman(row, "云南", "大理");
		QRCodeActivity a = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
		// The screen fills its fields asynchronously, so the test waits on the name before it
		// reads the address and constellation.
		TestSupport.await(() -> text(a, R.id.tv_pf_name).equals("阿青"));
		assertEquals("地址:云南-大理", text(a, R.id.tv_pf_address));
		assertEquals("星座：暂无", text(a, R.id.tv_pf_constellation));
		assertEquals(View.VISIBLE, a.findViewById(R.id.pf_user_qrcode).getVisibility());

		// login never set qRCode, so it is the screen's load that fills that field in the shared
		// row. The field holds a URL ImageIO can read, and decoding the image with ZXing must give
		// back the member's mobile.
		BufferedImage qr = ImageIO.read(new URL((String) row.get("qRCode")));
		int w = qr.getWidth(), h = qr.getHeight();
		// getRGB with scansize w fills a row-major array of w*h pixels, which is the layout
		// RGBLuminanceSource takes.
		RGBLuminanceSource source = new RGBLuminanceSource(w, h, qr.getRGB(0, 0, w, h, null, 0, w));
		assertEquals("13855000002", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
	}

	/**
	 * Save checks the nickname first, then the sex. An empty nickname gives the first toast, and a
	 * nickname without a sex gives the second.
	 */
	@Test
	public void personalInformationSetsHeadSexAndCityThenSavesAndThePersonTabShowsThem() throws Exception {
		Map<String, Object> row = Person.login("13855000003", "阿杰");
		PersonalInformationActivity a = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
		EditText name = (EditText) a.findViewById(R.id.username);
		TestSupport.await(() -> name.getText().toString().equals("阿杰"));
		name.setText("");
		click(a, R.id.Right_Layout);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		name.setText("杰克");
		click(a, R.id.Right_Layout);
		assertEquals("性别不能为空", ShadowToast.getTextOfLatestToast());

		// The rl_mysex row starts SetPhotoActivity, not the sex dialog. After the returned
		// photo_path, the head image ends up as a readable URL that is the same in preferences and
		// in the member row.
		click(a, R.id.rl_mysex);
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(SetPhotoActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photo_path", Person.photo()));
		TestSupport.await(() -> !PreferenceHelper.getHeadimg(a).isEmpty());
		assertEquals(row.get("headImage"), PreferenceHelper.getHeadimg(a));
		assertTrue(ImageIO.read(new URL(PreferenceHelper.getHeadimg(a))) != null);

		// The sex dialog is confirmed with "man" checked. The province chooser's result extras
		// then set the address text to province, dash, city.
		click(a, R.id.person_sex);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(R.id.man)).setChecked(true);
		dialog.findViewById(R.id.my_btn_sure).performClick();
		click(a, R.id.person_address);
		Intent choose = shadowOf(a).getNextStartedActivity();
		assertEquals(ChooseProvinceActivity.class.getName(), choose.getComponent().getClassName());
		shadowOf(a).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("cityid", "201")
				.putExtra("cityname", "上海").putExtra("provincename", "上海").putExtra("provinceid", "2"));
		assertEquals("上海-上海", text(a, R.id.addres));
		// Saving is asynchronous, so the test waits for the saved sex in preferences. After that,
		// the shared row must hold the new nickname, sex and city.
		click(a, R.id.Right_Layout);
		TestSupport.await(() -> PreferenceHelper.getSex(a).equals("男"));
		synchronized (server.state) {
			assertEquals("杰克", row.get("nickName"));
			assertEquals("男", row.get("sex"));
			assertEquals("上海", row.get("cityName"));
		}

		// A new MainActivity reads the saved profile, so its tab shows the edited name, a sex icon
		// and the new address.
		MainActivity main = personTab(Robolectric.buildActivity(MainActivity.class).setup());
		assertEquals("杰克", text(main, R.id.tv_pf_name01));
		assertNotNull(((TextView) main.findViewById(R.id.tv_pf_name01)).getCompoundDrawables()[2]);
		assertEquals("地址：上海-上海", text(main, R.id.tv_pf_address01));
	}

	/**
	 * Only groups whose members list contains the logged-in id are listed. The third group's only
	 * member is "0", so the count is 2.
	 */
	@Test
	public void messagesListTheMembersGroupsAndDeleteRemovesARow() throws Exception {
		String me = (String) Person.login("13855000004", "阿梅").get("id");
		String[][] groups = { { "驴友群", "一起走", me }, { "摄影群", "拍遍天下", me }, { "别人的群", "", "0" } };
		synchronized (server.state) {
			for (String[] g : groups) {
				// Each members list is a mutable ArrayList, so code that removes a member from a
				// stored group can change it.
				server.state.insert("group", Map.of("groupName", g[0], "slogan", g[1], "groupNumber", "1",
						"members", new ArrayList<>(List.of(g[2]))));
			}
		}
		MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.mymessage_listview01);
		TestSupport.await(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Building row 0 straight from the adapter gives the same view the list would show. The
		// unread badge stays hidden, and the row's delete button drops the count from 2 to 1.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("驴友群", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.txt_num)).getText().toString());
		assertEquals("群组口号：一起走", ((TextView) row.findViewById(R.id.txt_sign)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.unreadmsg).getVisibility());
		row.findViewById(R.id.recent_del_btn).performClick();
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void realTimeSharingOpens() {
		// This test only checks that the screen builds and gets a window.
		assertNotNull(Robolectric.buildActivity(RealTimeSharingActivity.class).setup().get().getWindow());
	}

	/**
	 * The adapter reuses convertView. Position 0 loads an avatar into the row, then the same view
	 * is bound to a comment with no headImage and must end with no drawable, not the old one.
	 */
	@Test
	public void aRecycledCommentRowWithoutAHeadImageDropsTheLastAvatar() throws Exception {
		// keepFile stores the JPEG bytes and returns the string the comment entity carries as its
		// headImage.
		String head = server.state.keepFile(Files.readAllBytes(Paths.get(Person.photo())), "jpg");
		CommentAdapter adapter = new CommentAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(
				new Gson().fromJson("{headImage:'" + head + "'}", FoundCommentEntity.class), new FoundCommentEntity())));
		View row = adapter.getView(0, null, null);
		ImageView avatar = (ImageView) row.findViewById(R.id.findIcon);
		TestSupport.await(() -> avatar.getDrawable() != null);
		adapter.getView(1, row, null);
		assertNull(avatar.getDrawable());
	}
}
