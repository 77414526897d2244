/*
 * Shows one discovery entry, picked by the foundid intent extra, with its poster's avatar and
 * name, its photos in a single-row grid and its comment list, and lets the user post a comment.
 * MyAsyn task 1 loads the entry and fills the views. Task 2 posts the comment text and, on
 * success, restarts this activity with the same foundid, so task 1 runs again and shows the new
 * comment. Both requests send the stored mobile and hash, together with a thumbnail size derived
 * from the screen width.
 */
package com.solnoro.user.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.CommentAdapter;
import com.solnoro.user.adapter.UserCenterPhotoGridViewAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.FindDetailEntity;
import com.solnoro.user.entity.FoundCommentEntity;
import com.solnoro.user.entity.UserPhotoEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_fd_name, tv_fd_number, tv_fd_time, tv_fd_type, desc, tv_sendmessage, tv_fd_teshu, tv_yhname;
	private GridView gridView_finddetail;
	ListView listView;
	private EditText edit_comment;
	private RoundImageView Icon;
	/**
	 * Set once in onCreate and sent as the id in both requests.
	 */
	private String foundid = "";
	private UserCenterPhotoGridViewAdapter photoadapter;
	CommentAdapter adapter;
	private GridView persone_grid_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starting intent must carry a foundid string extra; without it, toString is called on
		// null and onCreate fails.
		foundid = this.getIntent().getStringExtra("foundid").toString();
		setContentView(R.layout.layout_finddetail);
		SetTitle("美美酒店");
		initView();
	}

	private void initView() {
		tv_fd_name = (TextView) findViewById(R.id.desc);
		tv_fd_number = (TextView) findViewById(R.id.desc);
		tv_fd_time = (TextView) findViewById(R.id.desc);
		tv_fd_type = (TextView) findViewById(R.id.desc);
		tv_sendmessage = (TextView) findViewById(R.id.tv_sendmessage);

		Icon = (RoundImageView) findViewById(R.id.Icon);
		tv_yhname = (TextView) findViewById(R.id.tv_yhname);
		desc = (TextView) findViewById(R.id.desc);
		listView = (ListView) findViewById(R.id.findlistView);
		persone_grid_img = (GridView) findViewById(R.id.persone_grid_img);

		edit_comment = (EditText) findViewById(R.id.edit_comment);
		tv_sendmessage.setOnClickListener(this);
		// Loading starts only after every view has been looked up, because task 1's onResult
		// writes into them.
		new MyAsyn().execute(1);
	}

	private List<FoundCommentEntity> initDataList() {
		List<FoundCommentEntity> list = new ArrayList<FoundCommentEntity>();
		for (int i = 0; i < 2; i++) {
			list.add(new FoundCommentEntity());
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sendmessage:
			// Empty comments are not sent; the text is passed as the only string argument, which
			// task 2 reads as params[0].
			if (!StringUtils.isNullOrEmpty(edit_comment.getText().toString())) {
				new MyAsyn().execute(2, edit_comment.getText().toString());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Lays the photos out as one row: one column per photo, each 80 dp wide, with 4 dp per photo
	 * added to the total width. For example, 3 photos at density 2.0 give a grid 3 × 84 × 2 = 504
	 * px wide with 160 px columns.
	 */
	private void setGridView(GridView gridView, List<UserPhotoEntity> photoList) {
		int size = photoList.size();

		int length = 80;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (size * (length + 4) * density);
		int itemWidth = (int) (length * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);
		gridView.setHorizontalSpacing(5);
		gridView.setStretchMode(GridView.NO_STRETCH);
		// The column count equals the photo count, so no photo wraps to a second row.
		gridView.setNumColumns(size);

	}

	class MyAsyn extends AsyncTask<String, Object> {
		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			Object obj = null;
			switch (what) {
			case 1:
				Map<String, String> map = new HashMap<String, String>();
				map.put("mobile", PreferenceHelper.getmobile(mActivity));
				map.put("hash", PreferenceHelper.getHash(mActivity));
				map.put("id", foundid);
				// The size string is a square of one ninth of the screen width; a 1080-pixel-wide
				// screen gives "120x120".
				map.put("size", (StringUtils.getScreenWidth(mActivity) / 9) + "x" + (StringUtils.getScreenWidth(mActivity) / 9));
				obj = BaseApplication.mApplication.task.CommonPostBean("https://www.api-host.example/app-mobile/me/getDiscover.cawis?", map, FindDetailEntity.class.getSimpleName());
				break;
			case 2:
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("mobile", PreferenceHelper.getmobile(mActivity));
				maps.put("hash", PreferenceHelper.getHash(mActivity));
				maps.put("id", foundid);
				maps.put("content", params[0]);
				maps.put("size", (StringUtils.getScreenWidth(mActivity) / 9) + "x" + (StringUtils.getScreenWidth(mActivity) / 9));
				obj = BaseApplication.mApplication.task.CommonPostBean("https://www.api-host.example/app-mobile/me/addDiscoverMessage.cawis?", maps, FindDetailEntity.class.getSimpleName());
				break;
			}
			return obj;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			Result<FindDetailEntity> re;
			super.onResult(what, result);
			switch (what) {
			case 1:
				re = (Result<FindDetailEntity>) result;
				if (re.getType() == 1) {
					// Uses the launcher icon as the background when the entry has no head image
					// URL.
					if (!StringUtils.isNullOrEmpty(re.getT().getObj().getHeadImage())) {
						BaseApplication.mApplication.imageLoader.displayImage(re.getT().getObj().getHeadImage(), Icon);
					} else {
						Icon.setBackgroundResource(R.drawable.ic_launcher);
					}
					tv_yhname.setText(re.getT().getObj().getDiscoverer().toString());
					desc.setText(re.getT().getObj().getDiscoverer().toString());
					// The comment list is bound only when messages exist, and is then resized
					// through the base activity's helper for child heights.
					if (re.getT().getMessage().size() > 0) {
						adapter = new CommentAdapter(FindDetailActivity.this, re.getT().getMessage());
						listView.setAdapter(adapter);
						BaseActivity.setListViewHeightBasedOnChildren(listView);
					}
					if (!StringUtils.isNullOrEmpty(re.getT().getObj().getImages())) {
						// Images arrive as one semicolon-separated string, so "a.jpg;b.jpg"
						// becomes two photo entries and a two-column grid.
						String[] imageUrls = re.getT().getObj().getImages().split(";");
						List<UserPhotoEntity> myphoto = new ArrayList<UserPhotoEntity>();
						for (int i = 0; i < imageUrls.length; i++) {
							myphoto.add(new UserPhotoEntity(imageUrls[i]));
							Log.i("My Tag", "照片地址:" + imageUrls[i]);
						}
						if (myphoto.size() > 0) {
							Log.i("My Tag", "1111111111111111111111111");
							photoadapter = new UserCenterPhotoGridViewAdapter(FindDetailActivity.this, myphoto);

							persone_grid_img.setAdapter(photoadapter);
							// The adapter is set before setGridView sizes the grid to the same
							// photo count.
							setGridView(persone_grid_img, myphoto);
						}
					}
				} else {
					showText(re.getMsg());
				}
				break;
			case 2:
				re = (Result<FindDetailEntity>) result;
				if (re.getType() == 1) {
					// reopen the page so the new comment is loaded
					Intent intent = new Intent(FindDetailActivity.this, FindDetailActivity.class);
					intent.putExtra("foundid", foundid);
					startActivity(intent);
					// finish removes the old instance, so only the reloaded page remains on the
					// back stack.
					finish();
				} else {
					showText(re.getMsg());
				}
				break;
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			showProgressDialog(mActivity);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			// Closes the progress dialog for both tasks, whatever the success flag says.
			dismissProgressDialog(mActivity);
		}

	}
}
