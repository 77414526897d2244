/*
 * Shows one appointment's details, fetched by its id, and lets the user send a response to it.
 * onCreate reads the id and title extras and binds six TextViews, then runs MyAsyc with request
 * code ONE to load the entity. The right-hand title button runs MyAsyc with TWO to post the
 * response. Both requests send the stored hash and mobile along with the id and show a progress
 * dialog while running. The same code comes back to onResult, which fills the views for ONE or
 * shows the server message for TWO.
 */
package com.solnoro.user.call;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.HouYiHouUserEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RoarFriendDetailsActivity extends BaseActivity {
	private String id = "";
	private String title = "";
	/**
	 * Request codes passed to execute and handed back as what to doInBackground and onResult; they
	 * choose which endpoint is called and how its result is shown.
	 */
	private static final int ONE = 1;
	private static final int TWO = 2;
	private TextView tv_roar_fd_cfd;
	private TextView tv_roar_fd_mdd;
	private TextView tv_roar_fd_ys;
	private TextView tv_roar_fd_sj;
	private TextView tv_roar_fd_rs;
	private TextView tv_roar_fd_yq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// id must be read before either request runs, since both send it as the id parameter.
		id = getIntent().getStringExtra("id").toString();
		title = getIntent().getStringExtra("title").toString();
		setContentView(R.layout.layout_roar_friend_details);
		SetTitle(title);
		SetRightTitleAndListener("响应", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new MyAsyc().execute(TWO);
			}
		});
		// Views are bound before the load starts so that onResult can write to them.
		initview();
		new MyAsyc().execute(ONE);
	}

	private void initview() {
		tv_roar_fd_cfd = (TextView) findViewById(R.id.tv_roar_fd_cfd);
		tv_roar_fd_mdd = (TextView) findViewById(R.id.tv_roar_fd_mdd);
		tv_roar_fd_rs = (TextView) findViewById(R.id.tv_roar_fd_rs);
		tv_roar_fd_sj = (TextView) findViewById(R.id.tv_roar_fd_sj);
		tv_roar_fd_ys = (TextView) findViewById(R.id.tv_roar_fd_ys);
		tv_roar_fd_yq = (TextView) findViewById(R.id.tv_roar_fd_yq);
	}

	/**
	 * doInBackground builds the parameter map for the given what and returns the parsed bean; an
	 * unknown what returns null.
	 */
	class MyAsyc extends AsyncTask<String, Object> {
		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			Object object = null;
			switch (what) {
			case ONE:
				Map<String, String> map1 = new HashMap<String, String>();
				map1.put("hash", PreferenceHelper.getHash(mActivity));
				map1.put("mobile", PreferenceHelper.getmobile(mActivity));
				map1.put("id", id);
				object = BaseApplication.mApplication.task.CommonPostBean(
						"https://www.app.example/app-mobile/roar/appointmentView.cawis?", map1,
						HouYiHouUserEntity.class.getSimpleName());
				break;
			case TWO:
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put("hash", PreferenceHelper.getHash(mActivity));
				map2.put("mobile", PreferenceHelper.getmobile(mActivity));
				map2.put("id", id);
				// type "2" is sent only with the response request; the load request carries no
				// type.
				map2.put("type", "2");
				object = BaseApplication.mApplication.task.CommonPostBean(
						"https://www.app.example/app-mobile/roar/response.cawis?", map2,
						HouYiHouUserEntity.class.getSimpleName());
				break;
			default:
				break;
			}

			return object;
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			switch (what) {
			case ONE:
				// The cast relies on CommonPostBean returning a Result wrapping
				// HouYiHouUserEntity; type 1 fills the views, any other type shows the message
				// instead.
				Result<HouYiHouUserEntity> re = (Result<HouYiHouUserEntity>) result;
				if (re.getType() == 1) {
					HouYiHouUserEntity bean = re.getT();
					if (bean != null) {
						if (!StringUtils.isNullOrEmpty(bean.getCityName())) {
							tv_roar_fd_cfd.setText(bean.getCityName()
									.toString());
						}else
						{
							tv_roar_fd_cfd.setText("暂无");
						}
						if (!StringUtils.isNullOrEmpty(bean
								.getDestinationName())) {
							tv_roar_fd_mdd.setText(bean.getDestinationName()
									.toString());
						}else
						{
							tv_roar_fd_mdd.setText("暂无");
						}
						if (!StringUtils.isNullOrEmpty(bean.getPrice())) {
							tv_roar_fd_ys.setText(bean.getPrice().toString());
						}else
						{
							tv_roar_fd_ys.setText("暂无");
						}
						if (!StringUtils.isNullOrEmpty(bean.getStartTime())) {
							tv_roar_fd_sj.setText(bean.getStartTime()
									.toString());
						}
						// End time is appended to the start text with a plus, so start "09:00" and
						// end "18:00" show "09:00+18:00"; when start is empty, the end is appended
						// to whatever text the view already holds.
						if (!StringUtils.isNullOrEmpty(bean.getEndTime())) {
							tv_roar_fd_sj.setText(tv_roar_fd_sj.getText()
									.toString()+"+"+bean.getEndTime().toString());
						}
						if (!StringUtils.isNullOrEmpty(bean.getContent())) {
							tv_roar_fd_yq.setText(bean.getContent().toString());
						}else
						{
							tv_roar_fd_yq.setText("暂无");
						}
						// When unlimited is "0" the count is male plus female parsed as integers,
						// e.g. "2" and "3" show "5"; any other value is shown as it stands.
						if (StringUtils.isEquals(bean.getUnlimited(), "0")) {
							tv_roar_fd_rs.setText(String.valueOf(Integer.valueOf(bean.getMale())
									+Integer.valueOf(bean.getFemale())));
						}else
						{
							tv_roar_fd_rs.setText(bean.getUnlimited());
						}
					}
				} else {
					showText(re.getMsg());
				}
				break;
			case TWO:
				Result<HouYiHouUserEntity> re2 = (Result<HouYiHouUserEntity>) result;
				// Success and failure both only show the server message.
				if (re2.getType() == 1) {
					showText(re2.getMsg());
				} else {
					showText(re2.getMsg());
				}
				break;
			default:
				break;
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// Every request opens the dialog here, and onPreResult closes it ahead of onResult
			// regardless of isSuccess.
			showProgressDialog(mActivity);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);

			dismissProgressDialog(mActivity);
		}
	}

}
