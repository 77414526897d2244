/*
 * Shows the details of one private group and lets the user join it. The group id comes from the
 * "groupid" extra. onCreate reads the id, binds the views, fills the member grid with ten
 * placeholder users, then starts the ONE request for the group's data. The right title button
 * starts the TWO join request. The ONE result fills the group image, QR code, creation time and
 * introduction, then swaps the grid to the returned member list and resizes it. The TWO result
 * only shows a message. Both requests read the shared groupid field, which must be set before
 * either task runs.
 */
package com.solnoro.user.mail.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.GridViewUserAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.GroupEntity;
import com.solnoro.user.entity.PresonalTeamEntity;
import com.solnoro.user.entity.UserEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalTeamDetailActivity extends BaseActivity {

	private ImageView img_team;
	private ImageView ico_code;
	private ImageView btn_arrow01;
	private ImageView btn_arrow02;
	private GridView grid_img;
	private ImageView btn_arrow03;
	private ImageView btn_arrow04;
	private GridView grid;
	private TextView txt_des;
	private GridViewUserAdapter mGridViewUserAdapter;
    private String groupid ="";
    private TextView txt_create_time;
	/**
	 * Request codes passed to execute and matched in both doInBackground and onResult.
	 */
	private static final int ONE = 1;
	private static final int TWO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any request starts, because both requests send it as groupId.
		groupid = getIntent().getStringExtra("groupid").toString();
		setContentView(R.layout.personal_team_detail_layout);
		SetTitle("私人群组");
		SetRightTitleAndListener("加入该群组", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new MyAsyn().execute(TWO);
			}
		});
		initView();
		// The placeholder grid is shown until the ONE result arrives and is then resized for the
		// real member count.
		initData();
		new MyAsyn().execute(ONE);
	}

	private void initView() {
		img_team =  (ImageView) this.findViewById(R.id.img_team);
		ico_code =  (ImageView) this.findViewById(R.id.ico_code);
		btn_arrow01 =  (ImageView) this.findViewById(R.id.btn_arrow01);
		btn_arrow02 =  (ImageView) this.findViewById(R.id.btn_arrow02);
		grid_img =  (GridView) this.findViewById(R.id.grid_img);
		btn_arrow03 =  (ImageView) this.findViewById(R.id.btn_arrow03);
		btn_arrow04 =  (ImageView) this.findViewById(R.id.btn_arrow04);
		grid =  (GridView) this.findViewById(R.id.grid);
		txt_des =  (TextView) this.findViewById(R.id.txt_des);
		txt_create_time =  (TextView) this.findViewById(R.id.txt_create_time);
	}

	private void initData() {
		setGridView(grid, GetUserList());
	}
	/**
	 * Ten users with nicknames numbered 1 to 10 and no other fields set.
	 */
	private List<UserEntity> GetUserList(){
		List<UserEntity> list =new ArrayList<UserEntity>();
		for (int i = 0; i < 10; i++) {
			UserEntity bean = new UserEntity();
			bean.setNickName("用户"+(i+1));
			list.add(bean);
		}
		return list;
	}
	// Lays the grid out as a single horizontal row of fixed-width columns
	private void setGridView(GridView gridView, List<UserEntity> list) {
		int size = list.size();
		int length = 70;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Each item gets 70 dp plus 4 dp of room, converted to pixels. For 10 items at density 2
		// the grid is 10 × 74 × 2 = 1480 px wide and each column is 140 px. The horizontal spacing
		// of 5 is set in raw pixels.
		int gridviewWidth = (int) (size * (length + 4) * density);
		int itemWidth = (int) (length * density);
		// The width is fixed to the computed total, and the height fills the parent.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);
		gridView.setHorizontalSpacing(5);
		gridView.setStretchMode(GridView.NO_STRETCH);
		// The column count equals the item count, so every item sits in one row.
		gridView.setNumColumns(size);
	}

	class MyAsyn extends AsyncTask<String, Object> {
		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			Object object =null;
			switch (what) {
			case ONE:
				Map<String, String> map = new HashMap<String, String>();
				map.put("hash",PreferenceHelper.getHash(mActivity));
				map.put("mobile", PreferenceHelper.getmobile(mActivity));
				map.put("groupId", groupid);
				// Integer division happens first. On a 1080 px wide screen: 1080/8 = 135, so the
				// background size is "945x540" and the head image size is "135x135".
				map.put("backgroundSize", (StringUtils.getScreenWidth(mActivity)/8*7)+"x"+(StringUtils.getScreenWidth(mActivity)/8*4));
				map.put("headImageSize",(StringUtils.getScreenWidth(mActivity)/8)+"x"+(StringUtils.getScreenWidth(mActivity)/8));
				// This request uses a dedicated call with no class name, and its reply is read as
				// Result<PresonalTeamEntity> through getT01 and list05.
				object = BaseApplication.mApplication.task.CommonPostpersonalTeam("https://www.app.example/app-mobile/group/getGroup.cawis?", map);
				break;
			case TWO:
				Map<String, String> map1 = new HashMap<String, String>();
				map1.put("hash",PreferenceHelper.getHash(mActivity));
				map1.put("mobile", PreferenceHelper.getmobile(mActivity));
				map1.put("memberId",PreferenceHelper.getUserID(mActivity));
				map1.put("groupId", groupid);
				// Unlike ONE, the join request also sends memberId.
				object = BaseApplication.mApplication.task.CommentParseBean("https://www.app.example/app-mobile/group/joinGroup.cawis?", map1, GroupEntity.class.getSimpleName());
				break;
			}
			return object;
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			switch (what) {
			case ONE:
				Result<PresonalTeamEntity> re = (Result<PresonalTeamEntity>) result;
       			if(re.getType()==1){
       				// Each optional field has a fallback: a missing image gets ic_launcher as its
       				// background, and missing text gets a fixed placeholder.
       				if(!StringUtils.isNullOrEmpty(re.getT01().getGroupImage())){
       					BaseApplication.mApplication.imageLoader.displayImage(re.getT01().getGroupImage(), img_team);
       				}else{
       					img_team.setBackgroundResource(R.drawable.ic_launcher);
       				}
       				if(!StringUtils.isNullOrEmpty(re.getT01().getMember().getQRCode())){
       					BaseApplication.mApplication.imageLoader.displayImage(re.getT01().getMember().getQRCode(), ico_code);
       				}else{
       					ico_code.setBackgroundResource(R.drawable.ic_launcher);
       				}
       				if(!StringUtils.isEmptyOrNull(re.getT01().getCreateTime())){
       					txt_create_time.setText("创建时间："+re.getT01().getCreateTime());
       				}else{
       					txt_create_time.setText("创建时间："+"暂无");
       				}
       				
       				if(!StringUtils.isNullOrEmpty(re.getT01().getIntroduction())){
       					txt_des.setText(re.getT01().getIntroduction().toString());
       				}else{
       					txt_des.setText("暂无");
       				}
       				// Replaces the placeholder adapter, and setGridView recomputes the widths for
       				// the returned member count.
       				mGridViewUserAdapter = new GridViewUserAdapter(PersonalTeamDetailActivity.this, re.list05);
       				grid.setAdapter(mGridViewUserAdapter);
       				setGridView(grid, re.list05);
       				
       			}else{
       				showText(re.getMsg());
       			}

				break;
			case TWO:
				Result<GroupEntity> re1 = (Result<GroupEntity>) result;
       			if(re1.getType()==1){
       				// The server message is shown in both outcomes, and the screen is not reloaded
       				// after joining.
       				showText(re1.getMsg());
       			}else{
       				showText(re1.getMsg());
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
			// Runs before onResult, so the dialog is gone by the time the views are filled.
			dismissProgressDialog(mActivity);
		}
	}

}
