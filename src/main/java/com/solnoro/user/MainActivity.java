/*
 * Hosts the four main tabs and handles exiting the app. It builds the tab fragments in a fixed
 * order and hands them to FragmentTabAdapter together with the RadioGroup and the tab_content
 * container. It also parses the emoji XML resource once at startup into the shared
 * BaseApplication.dataSmile. The back key needs two presses within two seconds to close the
 * activity.
 */
package com.solnoro.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.fragmentTabHost.CallFragment;
import com.solnoro.user.fragmentTabHost.FragmentTabAdapter;
import com.solnoro.user.fragmentTabHost.FragmentTabAdapter.OnRgsExtraCheckedChangedListener;
import com.solnoro.user.fragmentTabHost.MailListFragment;
import com.solnoro.user.fragmentTabHost.PersonFragment;
import com.solnoro.user.fragmentTabHost.TourismFragment;
import com.solnoro.user.util.SmileHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class MainActivity extends FragmentActivity {

	private RadioGroup radiogroup ;
	public static String ACTION_NAME="FINISH";
	public List<Fragment> fragments = new ArrayList<Fragment>();

	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		initView();
		initSmileData();
	}

	 
	private void initView() {
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		 
		// The order of this list is the order in which FragmentTabAdapter receives the tabs.
		fragments.add(new TourismFragment());
		fragments.add(new CallFragment());
		fragments.add(new MailListFragment());
		fragments.add(new PersonFragment());
		
		FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, radiogroup);
		 
		tabAdapter.setOnRgsExtraCheckedChangedListener(new OnRgsExtraCheckedChangedListener() {
			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
					int checkedId, int index) {
			}
		});
	}

	private void initSmileData() {
		// 初始化表情数据
		SmileHandler mHandler = new SmileHandler();
		SAXParserFactory spf;
		SAXParser sp;
		try {
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();
			InputStream is = getResources().openRawResource(R.raw.emoji);
			// The SAX parser streams the raw emoji resource through SmileHandler's callbacks.
			sp.parse(is, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even after a parse failure, storing whatever the handler had collected by then.
		BaseApplication.dataSmile = mHandler.getData();
	}

	 
	private long lasttime;// 上次按返回键的时间

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long time = Calendar.getInstance().getTimeInMillis();
			// The difference is in whole seconds: 1999 ms gives 1 and exits, while 2000 ms gives 2
			// and shows the toast. The first press always shows the toast because lasttime starts
			// at 0.
			if ((time - lasttime) / 1000 >= 2) {// 超过两秒则提示
				Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				lasttime = time;
				return true;
			} else {// 两秒内再按则退出
				// After finish, the event still falls through to the superclass.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
