/*
 * Shows a comment-share feed built from a fixed in-memory list. onCreate sets the layout and
 * title, then initView fills the list, looks up the container and inflates one row view per entry,
 * in list order. The title bar's right camera icon opens AddFindActivity. Every row is added
 * directly to a LinearLayout, so all entries become views at once.
 */
package com.solnoro.user.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.entity.CommentshareEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论分享
 * 
 */
public class CommentShareActivity extends BaseActivity {

	LinearLayout layout_main;
	/**
	 * Entries keep the order initData adds them in, which is the order their rows appear on
	 * screen; the type string alone picks each row's layout.
	 */
	List<CommentshareEntity> list = new ArrayList<CommentshareEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_commentshare);
		SetTitle("评论分享");
		initView();
		SetRightImageAndListener(R.drawable.ico_camera, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(CommentShareActivity.this, AddFindActivity.class);
				startActivity(in);
			}
		});
	}

	private void initView() {
		// The data is filled and layout_main is looked up before addListView runs, because that
		// method reads both.
		initData();
		layout_main = (LinearLayout) findViewById(R.id.layout_main);
		addListView();
	}

	private void initData() {
		list.add(new CommentshareEntity("1"));
		list.add(new CommentshareEntity("2"));
		list.add(new CommentshareEntity("1"));
		list.add(new CommentshareEntity("2"));
		list.add(new CommentshareEntity("3"));
		list.add(new CommentshareEntity("2"));
		list.add(new CommentshareEntity("1"));
		list.add(new CommentshareEntity("4"));
		list.add(new CommentshareEntity("4"));
		list.add(new CommentshareEntity("2"));
		list.add(new CommentshareEntity("3"));
	}

	private void addListView() {
		View view = null;
		for(int i = 0;i<list.size();i++){
			CommentshareEntity bean = list.get(i);
			// Types "1" to "4" map to item_commentshare01 to 04 in that order; for example the
			// third entry, type "1", gets the same layout as the first.
			if(bean.getType().equals("1")){
				view = LayoutInflater.from(mContext).inflate(R.layout.item_commentshare01, null);
			}else if(bean.getType().equals("2")){
				view = LayoutInflater.from(mContext).inflate(R.layout.item_commentshare02, null);
			}else if(bean.getType().equals("3")){
				view = LayoutInflater.from(mContext).inflate(R.layout.item_commentshare03, null);
			}else if(bean.getType().equals("4")){
				view = LayoutInflater.from(mContext).inflate(R.layout.item_commentshare04, null);
			}
			layout_main.addView(view);
		}
		
	}

}
