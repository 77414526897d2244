/*
 * Shows the details of one travel line and lets the user join it. The line id, groupId and title
 * come from the starting intent. The detail request starts as soon as the views are bound. The
 * "what" code passed to MyAsyn.execute picks both the request in doInBackground and the handling
 * in onResult. A successful detail reply fills the start time, departure place, travel mode
 * labels, destination grid, payment texts, member grid and description. The right title action
 * sends a join request for this line and group, and its reply is only shown as a message.
 */
package com.solnoro.user.tourism.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.ActionAdapter;
import com.solnoro.user.adapter.AddrAdapter;
import com.solnoro.user.adapter.GridViewUserAdapter;
import com.solnoro.user.adapter.MyLineSharingTwoAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.AddrBean;
import com.solnoro.user.entity.TeamDetailEntity;
import com.solnoro.user.entity.UserEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.MyListView;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamDetailActivity extends BaseActivity implements View.OnClickListener {
	private MyLineSharingTwoAdapter adapter;

	private ImageView team_img;
	private TextView txt_time;
	private TextView btn_detail;
	private TextView txt_type;
	private TextView txt_type01;
	private TextView txt_addr01;
	private GridView gridview_adrr;
	private TextView txt_pay_type;
	private TextView txt_pay_num;
	private TextView txt_bx;
	private GridView gridview_bq;
	private GridView grid;
	private GridView grid_img;
	private TextView txt_describe;
	private MyListView team_mylist;
	
	private AddrAdapter mAddrAdapter;
	private ActionAdapter mActionAdapter;
	private GridViewUserAdapter mGridViewUserAdapter;
	private List<AddrBean> addrList;
	/**
	 * title, id and groupId are overwritten from the intent extras in onCreate.
	 */
	private String title="";
	
	/**
	 * These values are passed to execute and come back as "what" in doInBackground and onResult,
	 * where they choose the request and how its reply is handled.
	 */
	private static final int JOINTUN=2;
	private static final int GETDETATIL=1;
	private static final int GetLine=12;
	private String id="";
	private String groupId="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_detail_layout);
		title=getIntent().getStringExtra("title");
		id=getIntent().getStringExtra("id");
		groupId=getIntent().getStringExtra("groupId");
		SetTitle(title);
		SetRightTitleAndListener("加入线路", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every tap starts a new join request; nothing here blocks repeated taps.
				new MyAsyn().execute(JOINTUN);
			}
		});
		// initView must run first, because it binds the views and starts the detail request whose
		// reply writes into them.
		initView();
		initData();
		
	}

	private void initView() {
		team_img=(ImageView) findViewById(R.id.team_img);
		txt_time=(TextView) findViewById(R.id.txt_time);
		btn_detail=(TextView) findViewById(R.id.btn_detail);
		txt_type=(TextView) findViewById(R.id.txt_type);
		txt_type01=(TextView) findViewById(R.id.txt_type01);
		txt_addr01=(TextView) findViewById(R.id.txt_addr01);
		gridview_adrr=(GridView) findViewById(R.id.gridview_adrr);
		txt_pay_type=(TextView) findViewById(R.id.txt_pay_type);
		txt_pay_num=(TextView) findViewById(R.id.txt_pay_num);
		txt_bx=(TextView) findViewById(R.id.txt_bx);
		gridview_bq=(GridView) findViewById(R.id.gridview_bq);
		grid=(GridView) findViewById(R.id.grid);
		// Sizes the member grid for the 10 placeholder users from GetUserList. A successful detail
		// reply resizes it to the real member count.
		setGridView(grid);
		grid_img=(GridView) findViewById(R.id.grid_img);
		txt_describe=(TextView) findViewById(R.id.txt_describe);
		team_mylist=(MyListView) findViewById(R.id.team_mylist);
		
		btn_detail.setOnClickListener(this);
		new MyAsyn().execute(GETDETATIL);
	}
	
	private void initData() {
		
		// The tag grid only ever shows the three placeholder labels from GetBqList; no reply
		// replaces them.
		mActionAdapter=new ActionAdapter(mActivity, GetBqList());
		gridview_bq.setAdapter(mActionAdapter);
		setGridViewHeightBasedOnChildren(gridview_bq, 3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_detail:
			// Passes the same line id on to ActionDetailActivity.
			startActivity(new Intent(TeamDetailActivity.this, ActionDetailActivity.class).putExtra("id", id));
			break;

		default:
			break;
		}
	}
	
	/**
	 * Returns three placeholder destinations numbered 1 to 3.
	 */
	private List<AddrBean> GetAddrList() {
		List<AddrBean> list=new ArrayList<AddrBean>();
		for (int i = 0; i < 3; i++) {
			AddrBean bean=new AddrBean();
			bean.setTxt_name("目的地"+(i+1));
			list.add(bean);
		}
		return list;
	}
	
	private List<AddrBean> GetBqList() {
		List<AddrBean> list=new ArrayList<AddrBean>();
		for (int i = 0; i < 3; i++) {
			AddrBean bean=new AddrBean();
			bean.setTxt_name("标签"+(i+1));
			list.add(bean);
		}
		return list;
	}
	
	private List<UserEntity> GetUserList() {
		List<UserEntity> list=new ArrayList<UserEntity>();
		for (int i = 0; i < 10; i++) {
			UserEntity bean=new UserEntity();
			bean.setNickName("用户"+(i+1));
			list.add(bean);
		}
		return list;
	}
	
	/**
	 * Makes a single row with one column per item, so the grid is wider than the screen instead of
	 * wrapping. Example: 10 items at density 2.0 give a width of 10 × 74 × 2 = 1480 px and a
	 * column width of 70 × 2 = 140 px. The extra 4 per item leaves room for the spacing.
	 */
	private void setGridView(GridView gridView) {
		int size = GetUserList().size();
		int length = 70;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (size * (length + 4) * density);
		int itemWidth = (int) (length * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);
		gridView.setHorizontalSpacing(5);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size);
	}
	
	/**
	 * Uses the same sizing as the one-argument version, but takes the count from the given list.
	 * It is only called when the member list is non-empty, so the width and column count are never
	 * zero from that path.
	 */
	private void setGridView(GridView gridView,List<UserEntity> list) {  
        int size = list.size();  
        int length = 70;  
        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        float density = dm.density;  
        int gridviewWidth = (int) (size * (length + 4) * density);  
        int itemWidth = (int) (length * density);  
  
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  
                gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);  
        gridView.setLayoutParams(params); 
        gridView.setColumnWidth(itemWidth); 
        gridView.setHorizontalSpacing(5); 
        gridView.setStretchMode(GridView.NO_STRETCH); 
        gridView.setNumColumns(size); 
	}
	
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... param)
				throws AppException {
			// Stays null for any "what" not handled below, so onResult gets null for it.
			Object object=null;
			switch (what) {
			case JOINTUN:
				Map<String, String> joinMap=new HashMap<String, String>();
				joinMap.put("hash", PreferenceHelper.getHash(mActivity));
				joinMap.put("groupId", groupId);
				joinMap.put("mobile", PreferenceHelper.getmobile(mActivity));
				joinMap.put("memberId", PreferenceHelper.getUserID(mActivity));
				joinMap.put("lineId",id);
				object=BaseApplication.mApplication.task.CommonPostBean("https://www.tourapp.example/tour-mobile/member/joinMemberLine.cawis?", joinMap, TeamDetailEntity.class.getSimpleName());
				break;
			case GetLine:
				Map<String, String> lineMap=new HashMap<String, String>();
				lineMap.put("hash", PreferenceHelper.getHash(mActivity));
				lineMap.put("mobile", PreferenceHelper.getmobile(mActivity));
				lineMap.put("travelLineId", id);
				lineMap.put("detailSize", id);
				object=BaseApplication.mApplication.task.CommonPostBean("https://www.tourapp.example/tour-mobile/member/getLineDetail.cawis?", lineMap, TeamDetailEntity.class.getSimpleName());
				break;
			case GETDETATIL:
				Map<String, String> map=new HashMap<String, String>();
				map.put("travelLineId", id);
				map.put("mobile", PreferenceHelper.getmobile(mActivity));
				map.put("hash", PreferenceHelper.getHash(mActivity));
				// Both sizes come from the screen width using integer division. Example: a width
				// of 1080 gives lineSize "1080x360" and headImageSize "135x135".
				map.put("lineSize", StringUtils.getScreenWidth(mActivity)+"x"+(StringUtils.getScreenWidth(mActivity)/3));
				map.put("headImageSize", (StringUtils.getScreenWidth(mActivity)/8)+"x"+(StringUtils.getScreenWidth(mActivity)/8));
				object=BaseApplication.mApplication.task.CommonPostTeam("https://www.tourapp.example/tour-mobile/member/getMemberLine.cawis?", map);
				break;
			default:
				break;
			}
			
			return object;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			switch (what) {
			case JOINTUN:
				Result<TeamDetailEntity> joinResult=(Result<TeamDetailEntity>) result;
				// Both outcomes show the server message and change nothing else on screen.
				if(joinResult.getType()==1) {
					showText(joinResult.getMsg());
				} else {
					showText(joinResult.getMsg());
				}
				break;
				case GetLine:
				break;
				case GETDETATIL:
					Result<TeamDetailEntity> re=(Result<TeamDetailEntity>) result;
					// Only type 1 updates the views. Any other type leaves the screen as it was
					// and shows no message.
					if(re.getType()==1) {
						TeamDetailEntity bean=re.getT();
						if(!StringUtils.isNullOrEmpty(bean.getStartTime())) {
							// Keeps the first 10 characters, so a non-empty start time shorter
							// than 10 characters throws StringIndexOutOfBoundsException.
							txt_time.setText("出发时间："+bean.getStartTime().subSequence(0, 10));
						}
						
						if(!StringUtils.isEmptyOrNull(bean.getRegionName())) {
							txt_addr01.setText("出发地："+bean.getRegionName());
						} else {
							txt_addr01.setText("出发地："+"不限");
						}
						
						// Mode "1" and mode "2" each have their own label pair. Any other
						// non-empty value gets the third pair. An empty mode leaves both labels
						// unchanged.
						if(!StringUtils.isEmptyOrNull(bean.getTravelMode())) {
							if(bean.getTravelMode().equals("1")) {
								txt_type.setText("旅行社");
								txt_type01.setText("竞价");
							} else if (bean.getTravelMode().equals("2")) {
								txt_type.setText("团长");
								txt_type01.setText("带团");
							} else {
								txt_type.setText("领主");
								txt_type01.setText("加入");
							}
						}
						// Destination names are comma-separated; for example, "A,B,C" becomes
						// three AddrBeans. If the names are empty, the grid gets no adapter.
						addrList=new ArrayList<AddrBean>();
						if(!StringUtils.isEmptyOrNull(bean.getDestinationName())) {
							String[] names=bean.getDestinationName().split(",");
							for (int i = 0; i < names.length; i++) {
								AddrBean addrBean=new AddrBean();
								addrBean.setTxt_name(names[i]);
								addrList.add(addrBean);
							}
							
							mAddrAdapter=new AddrAdapter(mActivity, addrList);
							gridview_adrr.setAdapter(mAddrAdapter);
							setGridViewHeightBasedOnChildren(gridview_adrr, 3);
						}
						
						// Each payment field is written only when present, so a missing field
						// keeps whatever text the view already had.
						if(bean.getPayMode()!=null) {
							if(!StringUtils.isEmptyOrNull(bean.getPayMode().getName())) {
								txt_pay_type.setText("付款方式："+bean.getPayMode().getName());
							}
							
							if(!StringUtils.isEmptyOrNull(bean.getPayMode().getValue())) {
								txt_pay_num.setText("人均消费"+bean.getPayMode().getValue()+"元");
							}
							
							if(!StringUtils.isEmptyOrNull(bean.getPayMode().getAliases())) {
								txt_bx.setText("旅游保险："+bean.getPayMode().getAliases());
							}
						}
					
						
						// list05 holds the members. The grid gets a new adapter and is resized to
						// the real count, replacing the placeholder width set in initView.
						if(re.list05!=null && re.list05.size()>0) {
							mGridViewUserAdapter=new GridViewUserAdapter(TeamDetailActivity.this, re.list05);
							grid.setAdapter(mGridViewUserAdapter);
							setGridView(grid, re.list05);
						}
						
						
						// Falls back to a fixed text when the introduction is empty.
						if(!StringUtils.isEmptyOrNull(bean.getIntroduction())) {
							txt_describe.setText(bean.getIntroduction());
						} else {
							txt_describe.setText("暂无描述");
						}
						
					}
				break;

			default:
				break;
			}
		}
		
		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// Each request opens its own progress dialog; onPreResult dismisses it.
			showProgressDialog(mActivity);
		}
		
		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(mActivity);
		}
	}
}
