/*
 * Shows a line's members in a grid, titled from the opening intent, with a title-bar button that
 * opens ChatSettingActivity with flag set to the line value. The grid is filled with thirty
 * generated users. The last two grid positions act as delete and add actions, and every other
 * position opens UserCenterActivity.
 */
package com.solnoro.user.mail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.UserGridViewAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.entity.FriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天之线路展示列表
 */
public class LineManageActivity extends BaseActivity implements View.OnClickListener {
    private GridView gridView;
    private RelativeLayout layout01, layout02;
    private TextView btn_delete;
    private String title;
    private UserGridViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.line_manage_layout);
        // title is null if the caller sent no "title" extra.
        title = getIntent().getStringExtra("title");
        SetTitle(title);
        SetRightTitleAndListener("管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LineManageActivity.this, ChatSettingActivity.class).putExtra("flag", "线路"));
            }
        });
        initView();
        initData();
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridView);
        layout01 = (RelativeLayout) findViewById(R.id.layout01);
        layout02 = (RelativeLayout) findViewById(R.id.layout02);
        btn_delete = (TextView) findViewById(R.id.btn_delete);
        layout01.setOnClickListener(this);
        layout02.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    private void initData() {
        mAdapter = new UserGridViewAdapter(mActivity, GetList());
        // The grid height is set only after setAdapter, because it is derived from the adapter's
        // items.
        gridView.setAdapter(mAdapter);
        //计算GridView的高度
        setGridViewHeightBasedOnChildren(gridView, 4);
        //点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Positions are counted from the end of the adapter, not the data list. If getCount()
            // returns 32, position 31 shows the delete text, 30 shows the add text, and 0 to 29
            // open the user page. The tapped item is not passed to UserCenterActivity.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //最后一个位置显示删除按钮
                if (position == (mAdapter.getCount() - 1)) {
                    showText("删除成员");
                    //倒数第二个显示添加按钮
                } else if (position == (mAdapter.getCount() - 2)) {
                    showText("添加成员");
                } else {
                    //进入个人主页
                    startActivity(new Intent(LineManageActivity.this, UserCenterActivity.class));
                }
            }

        });
    }

    private List<FriendBean> GetList() {
        List<FriendBean> list = new ArrayList<FriendBean>();
        // Thirty users named with a 1-based suffix, each with only the nickname set.
        for (int i = 0; i < 30; i++) {
            FriendBean bean = new FriendBean();
            bean.setNickName("用户" + (i + 1));
            list.add(bean);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout01:
                break;
            case R.id.layout02:
                break;
            case R.id.btn_delete:
                break;
            default:
                break;
        }
    }
}
