/*
 * Robolectric tests for login, three-step registration, password reset and province-then-city
 * picking against the test server. Helpers seed member rows and read verification codes from
 * server.state while holding its monitor, then type into fields and click buttons. Replies arrive
 * off the main thread, so waits poll with TestSupport.await on finishing, on the toast count or on
 * a started intent. Multi-screen flows are chained by hand: each started intent builds the next
 * activity, and results are fed back with receiveResult from the last screen to the first.
 */
package com.solnoro.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solnoro.server.Server;
import com.solnoro.user.MainActivity;
import com.solnoro.user.R;
import com.solnoro.user.TestSupport;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.ProvinceEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private Server server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	@Test
	public void logsInSavesProfileAndOpensHomeOnce() {
		Map<String, Object> row = member("13811000001", "abc123");
		LoginActivity a = login("13811000001", "abc123");
		// A good login finishes the login screen and starts MainActivity; the second read is null,
		// so home was started only once.
		assertTrue(a.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(a).getNextStartedActivity());
		// Nickname, id and hash come from the seeded row, showing the profile is saved from the
		// server's reply.
		assertEquals("小明", PreferenceHelper.getUserName(a));
		assertEquals(row.get("id"), PreferenceHelper.getUserID(a));
		assertEquals(row.get("hash"), PreferenceHelper.getHash(a));
		assertEquals("13811000001", PreferenceHelper.getmobile(a));
	}

	@Test
	public void refusesEmptyMalformedAndWrongLogin() {
		member("13811000002", "abc123");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The three empty or malformed cases are asserted straight after the click without
		// waiting, so they are refused on the device before any request.
		click(a, R.id.btn_login);
		assertEquals("请填写登录账号", ShadowToast.getTextOfLatestToast());
		// Seven digits are too short to pass as a mobile number.
		type(a, R.id.edit_name, "1381100");
		click(a, R.id.btn_login);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(a, R.id.edit_name, "13811000002");
		click(a, R.id.btn_login);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// A wrong password keeps the screen open, and the server's refusal is shown as a toast.
		a = login("13811000002", "abc999");
		assertFalse(a.isFinishing());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registersInThreeStepsThenLogsIn() {
		String mobile = "13811000003";
		RegisterStepOne one = Robolectric.buildActivity(RegisterStepOne.class).setup().get();
		type(one, R.id.edit_phone, mobile);
		// The next screen starts only after the server answers, so the started intent is polled
		// for rather than read at once.
		click(one, R.id.btn_next);
		Intent toTwo = awaitStarted(one);
		RegisterStepTwo two = Robolectric.buildActivity(RegisterStepTwo.class, toTwo).setup().get();
		// The code is read from the server's verifyCode row for this mobile, written when step one
		// requested it.
		type(two, R.id.edit_code, code(mobile));
		click(two, R.id.btn_submmit);
		Intent toThree = awaitStarted(two);
		RegisterStepThree three = Robolectric.buildActivity(RegisterStepThree.class, toThree).setup().get();
		fillStepThree(three, "abc123", "abc123");
		((RadioButton) three.findViewById(R.id.rb_rb02)).setChecked(true);
		click(three, R.id.btn_complete);
		TestSupport.await(three::isFinishing);

		// Results go back in reverse: step three's result to step two, then step two's to step
		// one, which then finishes carrying "注册成功".
		shadowOf(two).receiveResult(toThree, Activity.RESULT_OK, shadowOf(three).getResultIntent());
		shadowOf(one).receiveResult(toTwo, Activity.RESULT_OK, shadowOf(two).getResultIntent());
		assertTrue(one.isFinishing());
		assertEquals("注册成功", shadowOf(one).getResultIntent().getStringExtra("data"));
		Map<String, Object> row = server.state.find("member", "mobile", mobile);
		assertEquals("女", row.get("sex"));
		assertEquals("小红", row.get("nickName"));

		LoginActivity a = login(mobile, "abc123");
		assertTrue(a.isFinishing());
		// The city picked in step three is saved on the member and restored into preferences at
		// login.
		assertEquals("北京", PreferenceHelper.getCityName(a));
		assertEquals("北京", PreferenceHelper.getProvinceName(a));
	}

	@Test
	public void stepThreeRefusesEmptyMismatchedAndWeakPasswords() {
		String mobile = "13811000004";
		RegisterStepThree three = Robolectric.buildActivity(RegisterStepThree.class,
				new Intent().putExtra("telephone", mobile)).setup().get();
		click(three, R.id.btn_complete);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(three, R.id.edit_psw01, "abc123");
		click(three, R.id.btn_complete);
		assertEquals("重复密码不能为空", ShadowToast.getTextOfLatestToast());
		fillStepThree(three, "abc123", "abc124");
		click(three, R.id.btn_complete);
		assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(three).getResultIntent()); // picking a city is not a registration
		// A mismatch clears the first password field.
		assertEquals("", ((TextView) three.findViewById(R.id.edit_psw01)).getText().toString());
		// Three characters are refused as too weak before anything is sent.
		fillStepThree(three, "abc", "abc");
		click(three, R.id.btn_complete);
		assertEquals("您密码强度太低，请重新输入", ShadowToast.getTextOfLatestToast());
		// had the weak password been sent, the mobile would be taken and this save refused
		fillStepThree(three, "abc123", "abc123");
		click(three, R.id.btn_complete);
		TestSupport.await(three::isFinishing);
		assertEquals("abc123", server.state.find("member", "mobile", mobile).get("pwd"));
		// With rb_rb02 left unchecked, the member is stored as 男.
		assertEquals("男", server.state.find("member", "mobile", mobile).get("sex"));
	}

	@Test
	public void resetsPasswordThenOnlyTheNewOneLogsIn() {
		String mobile = "13811000005";
		member(mobile, "old123");
		ForgetPswActivity f = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
		type(f, R.id.edit_phone, mobile);
		type(f, R.id.edit_psw01, "new123");
		type(f, R.id.edit_psw02, "new123");
		// Asking for a code is answered with a toast, so the test waits for a new one before
		// reading it.
		clickAndAwaitToast(f, R.id.btn_code);
		assertEquals("验证码发送成功,请注意查收", ShadowToast.getTextOfLatestToast());
		type(f, R.id.edit_code, "000000");
		clickAndAwaitToast(f, R.id.btn_sure);
		// A wrong code is refused by the server with a toast and the screen stays open.
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(f, R.id.edit_code, code(mobile));
		click(f, R.id.btn_sure);
		TestSupport.await(f::isFinishing);
		// A successful reset finishes the screen without starting another.
		assertNull(shadowOf(f).getNextStartedActivity());

		assertFalse(login(mobile, "old123").isFinishing());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(login(mobile, "new123").isFinishing());
	}

	@Test
	public void picksProvinceThenCity() {
		ChooseProvinceActivity p = Robolectric.buildActivity(ChooseProvinceActivity.class,
				new Intent().putExtra("title", "选择省").putExtra("chufadi", "1")).setup().get();
		// Picking a province starts the city screen carrying its name and id.
		Intent toCity = pick(p, "广东");
		assertEquals("广东", toCity.getStringExtra("name"));
		ChooseCityActivity c = Robolectric.buildActivity(ChooseCityActivity.class, toCity).setup().get();
		pick(c, "深圳");
		// The city list for 广东 holds three rows.
		assertEquals(3, ((ListView) c.findViewById(R.id.city_list)).getAdapter().getCount());
		assertTrue(c.isFinishing());
		Intent data = shadowOf(c).getResultIntent();
		assertEquals("深圳", data.getStringExtra("cityname"));
		assertEquals("广东", data.getStringExtra("provincename"));
		// The province id passes unchanged from the province intent into the city screen's result.
		assertEquals(toCity.getStringExtra("id"), data.getStringExtra("provinceid"));
		assertFalse(data.getStringExtra("cityid").isEmpty());

		shadowOf(p).receiveResult(toCity, Activity.RESULT_OK, data);
		// The province screen forwards the city result as its own and finishes.
		assertTrue(p.isFinishing());
		assertEquals("深圳", shadowOf(p).getResultIntent().getStringExtra("cityname"));
	}

	/** Waits for the list, taps the row with the name and returns the screen it started, if any. */
	private static Intent pick(Activity a, String name) {
		ListView list = (ListView) a.findViewById(R.id.city_list);
		TestSupport.await(() -> list.getAdapter() != null);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((ProvinceEntity) list.getAdapter().getItem(i)).getName())) {
				// Clicks every row whose name matches; if nothing is started, the returned intent
				// is null.
				shadowOf(list).performItemClick(i);
			}
		}
		return shadowOf(a).getNextStartedActivity();
	}

	private Map<String, Object> member(String mobile, String pwd) {
		Map<String, Object> row = new HashMap<>();
		row.put("mobile", mobile);
		row.put("pwd", pwd);
		row.put("nickName", "小明");
		// The hash is built from the mobile, so each seeded member gets a distinct one that the
		// login test can compare.
		row.put("hash", "a1b2c3" + mobile);
		// Held under server.state's monitor, which the server also takes while answering, so the
		// row is not written while a request reads the state.
		synchronized (server.state) {
			return server.state.insert("member", row);
		}
	}

	private String code(String mobile) {
		synchronized (server.state) {
			// The verifyCode row must exist by now; if find returned null, the get would throw.
			return (String) server.state.find("verifyCode", "mobile", mobile).get("code");
		}
	}

	private static void fillStepThree(RegisterStepThree three, String pwd, String pwd2) {
		type(three, R.id.edit_psw01, pwd);
		type(three, R.id.edit_psw02, pwd2);
		type(three, R.id.edit_username, "小红");
		type(three, R.id.edit_age, "20");
		// Tapping the city field starts a picker; the test answers it directly with a Beijing
		// result instead of running the picker screen.
		click(three, R.id.txt_city);
		shadowOf(three).receiveResult(shadowOf(three).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("cityname", "北京").putExtra("cityid", "101")
						.putExtra("provincename", "北京").putExtra("provinceid", "1"));
	}

	/** Logs in on a new LoginActivity and waits until it closes or shows a toast. */
	private static LoginActivity login(String mobile, String pwd) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.edit_name, mobile);
		type(a, R.id.edit_psw, pwd);
		// The count is taken before the click, so an older toast cannot end the wait early.
		int toasts = ShadowToast.shownToastCount();
		click(a, R.id.btn_login);
		TestSupport.await(() -> a.isFinishing() || ShadowToast.shownToastCount() > toasts);
		return a;
	}

	private static Intent awaitStarted(Activity a) {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes what it returns, so the non-null one is kept in the
		// array, which the lambda can assign where a local could not.
		TestSupport.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	private static void clickAndAwaitToast(Activity a, int id) {
		int toasts = ShadowToast.shownToastCount();
		click(a, id);
		TestSupport.await(() -> ShadowToast.shownToastCount() > toasts);
	}

	/**
	 * Only sets the text: no focus change or key events.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Unlike the chat tests' click, this does not idle the looper; callers poll for the result
	 * instead.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}
}
