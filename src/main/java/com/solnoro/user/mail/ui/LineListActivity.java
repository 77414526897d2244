/*
 * Shows a list of ten locally generated line entries, each with a checked flag, along with a
 * select-all box, a delete button and a send action in the title bar. The adapter reports row taps
 * through DoChecked, which toggles that row, and the select-all box sets every row to its own
 * state. Delete and send show a short text. Every state change is written to the LineChatBean
 * items held by mAdapter, and the list is then redrawn with notifyDataSetChanged.
 */
package com.solnoro.user.mail.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.LineListAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.LineChatBean;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线路列表，可全选和删除
 *
 */
public class LineListActivity extends BaseActivity implements View.OnClickListener, LineListAdapter.OnChoosedListener {
    private ListView listView;
    private CheckBox cb_all;
    private ImageView btn_delete;
    /**
     * Holds the beans whose checked flags the handlers below change; it is built once in initData.
     */
    private LineListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.line_list_layout);
        SetTitle("线路");
        SetRightTitleAndListener("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showText("发送");
            }
        });
        initView();
        initData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        btn_delete = (ImageView) findViewById(R.id.btn_delete);
        cb_all.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    private void initData() {
        mAdapter = new LineListAdapter(mActivity, GetList());
        // The activity registers itself as the adapter's OnChoosedListener, so row taps come back
        // through DoChecked.
        listView.setAdapter(mAdapter);
        //接口回调
        mAdapter.SetOnChoosedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_all:
                SetAllDataChecked();
                break;
            case R.id.btn_delete:
                showText("删除");
                break;
            default:
                break;
        }
    }

    @Override
    public void DoChecked(int position) {
        // Called by the adapter with the tapped row's position.
        SetUiNotify(position);
    }

    /**
     * 全选
     */
    private void SetAllDataChecked() {
        // cb_all has already toggled by the time its click arrives, so its current state is copied
        // to every row: ticking it checks all ten items and unticking it clears them. Toggling a
        // single row does not update cb_all.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (cb_all.isChecked())
                mAdapter.getItem(i).setChecked(true);
            else
                mAdapter.getItem(i).setChecked(false);
        }
        //刷新列表
        mAdapter.notifyDataSetChanged();
    }

    private void SetUiNotify(int position) {
        // Walks every row but acts only at the matching index, flipping that one item's flag, so a
        // checked row 3 becomes unchecked and vice versa. A position outside 0..getCount()-1
        // changes nothing, but the list is still redrawn.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (i == position) {
                if (mAdapter.getItem(position).isChecked()) {
                    mAdapter.getItem(position).setChecked(false);
                } else {
                    mAdapter.getItem(position).setChecked(true);
                }

            }
        }
        //刷新列表
        mAdapter.notifyDataSetChanged();
    }

    private List<LineChatBean> GetList() {
        List<LineChatBean> list = new ArrayList<LineChatBean>();
        // Names are numbered from 1, so the rows read as the label followed by 1 through 10.
        for (int i = 0; i < 10; i++) {
            LineChatBean bean = new LineChatBean();
            bean.setName("线路名称" + (i + 1));
            list.add(bean);
        }
        return list;
    }

    class MyAsyn extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params) throws AppException {
            Map<String, String> map = new HashMap<String, String>();
            map.put("", "");
            map.put("", "");
            map.put("", "");
            map.put("", "");
            return BaseApplication.mApplication.task.CommonPost(
                    "https://www.server.example/app-mobile/member/getLineDetail.cawis?", map, LineChatBean.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            Result<LineChatBean> response = (Result<LineChatBean>) result;
            if (response.getType() == 1) {
                showText(response.getMsg());
            } else {
                showText(response.getMsg());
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
            dismissProgressDialog(mActivity);
        }
    }
}
