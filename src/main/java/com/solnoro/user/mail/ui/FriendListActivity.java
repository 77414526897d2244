/*
 * Shows the signed-in user's friends as an A–Z indexed list with a letter side bar and a search
 * box, and opens a chat when a friend is tapped. onCreate calls initView, which attaches the
 * listeners and then starts MyAsyn. MyAsyn posts the user's hash, member id and mobile, and on a
 * successful non-empty reply it hands the list to initData. initData copies each friend through
 * filledData to attach a sort letter, sorts the copies and creates sortAdapter, which the side
 * bar, item clicks and filterData all read afterwards. SourceDateList keeps the full sorted list
 * so that filtering can always start from it.
 */
package com.solnoro.user.mail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnoro.user.Dao.MessageDB;
import com.solnoro.user.ListViewformAtoZ.CharacterParser;
import com.solnoro.user.ListViewformAtoZ.ClearEditText;
import com.solnoro.user.ListViewformAtoZ.PinyinComparator;
import com.solnoro.user.ListViewformAtoZ.SideBar;
import com.solnoro.user.ListViewformAtoZ.SortAdapter;
import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.chat.ui.ChatActivity;
import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录之好友列表
 *
 */
public class FriendListActivity extends BaseActivity {
    private ListView friend_list;
    /**
     * Full, sorted friend list built by initData; filterData narrows it and restores it when the
     * search text is cleared.
     */
    private List<FriendBean> SourceDateList;
    private TextView dialog;
    private SideBar sidrbar;
    private TextView tv_ts;
    private FrameLayout framelayout;
    /**
     * Stays null until a successful reply with at least one friend reaches initData, which is why
     * the side bar listener checks it before use.
     */
    SortAdapter sortAdapter;
    ClearEditText mClearEditText;
    //汉字转换成拼音的类
    CharacterParser characterParser;
    //根据拼音来排列中值
    PinyinComparator pinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_friend_list);
        SetTitle("好友列表");
        initView();
    }

    private void initView() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        tv_ts = (TextView) findViewById(R.id.tv_ts);
        sidrbar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        friend_list = (ListView) findViewById(R.id.country_lvcountry);
        sidrbar.setTextView(dialog);
        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (sortAdapter == null) return;
                //该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    friend_list.setSelection(position);
                }
            }
        });
        friend_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads from sortAdapter rather than SourceDateList because the shown rows can be
                // a filtered subset, so index i must match what is on screen; clearNewCount is
                // then called on a MessageDB for this friend's id before the chat opens.
                FriendBean bean = (FriendBean) sortAdapter.getItem(i);
                MessageDB messageDB = new MessageDB(FriendListActivity.this, bean.getId());
                messageDB.clearNewCount();
                Intent in = new Intent(FriendListActivity.this, ChatActivity.class);
                // The chat title falls back from nickname to real name to mobile, and to a fixed
                // placeholder text when all three are null or empty. For example, a friend with no
                // nickname but a real name gets the real name.
                if (!StringUtils.isNullOrEmpty(bean.getNickName())) {
                    in.putExtra("title", bean.getNickName());
                } else if (!StringUtils.isNullOrEmpty(bean.getRealName())) {
                    in.putExtra("title", bean.getRealName());
                } else if (!StringUtils.isNullOrEmpty(bean.getMobile())) {
                    in.putExtra("title", bean.getMobile());
                } else {
                    in.putExtra("title", "未设置");
                }
                in.putExtra("HeadIco", bean.getHeadImage());
                in.putExtra("friendId", bean.getId());
                in.putExtra("mobile", bean.getMobile());
                in.putExtra("flag", "1");
                startActivity(in);
            }
        });
        //根据输入框输入值的改变来过滤搜索
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                try {
                    // Both branches end in filterData; null or empty text passes "", which
                    // filterData treats as a request for the full list.
                    if (!StringUtils.isEmptyOrNull(s.toString())) {
                        filterData(s.toString());
                    } else {
                        filterData("");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Loading starts only after every listener is attached; until it succeeds, sortAdapter is
        // null.
        new MyAsyn().execute();
    }

    class MyAsyn extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params) throws AppException {
            // Request parameters come from PreferenceHelper for the signed-in user, with page and
            // rows sent empty; FriendBean's simple name is passed to CommonPost along with them.
            Map<String, String> map = new HashMap<String, String>();
            map.put("hash", PreferenceHelper.getHash(FriendListActivity.this));
            map.put("memberId", PreferenceHelper.getUserID(FriendListActivity.this));
            map.put("mobile", PreferenceHelper.getmobile(FriendListActivity.this));
            map.put("page", "");
            map.put("rows", "");
            return BaseApplication.mApplication.task.CommonPost(
                    "https://www.server.example/app-mobile/contacts/getFriend.cawis?", map, FriendBean.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            Result<FriendBean> response = (Result<FriendBean>) result;
            // A type of 1 is handled as success; any other type shows the server's message and
            // leaves the list as it was.
            if (response.getType() == 1) {
                // With friends, the list container is shown and the empty hint hidden; with zero
                // friends it is the reverse, and initData is not called, so sortAdapter is left
                // unchanged.
                if (response.list.size() > 0) {
                    framelayout.setVisibility(View.VISIBLE);
                    tv_ts.setVisibility(View.GONE);
                    initData(response.list);
                } else {
                    framelayout.setVisibility(View.GONE);
                    tv_ts.setVisibility(View.VISIBLE);
                }
                Log.i("My Tag", "我的好友共有：" + response.list.size() + "人");
            } else {
                showText(response.getMsg());
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            // The progress dialog shown here is dismissed in onPreResult below.
            showProgressDialog(mActivity);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            dismissProgressDialog(mActivity);
        }
    }

    private void initData(List list0) {
        // filledData works on copies, so sort letters are attached without touching the reply's
        // beans. The copies are sorted with pinyinComparator before the adapter is built, so each
        // letter's friends sit together for getPositionForSection.
        SourceDateList = filledData(list0);
        Log.i("My Tag", "SourceDateList" + SourceDateList.size());
        //根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        sortAdapter = new SortAdapter(mActivity, SourceDateList);
        friend_list.setAdapter(sortAdapter);
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     */
    private void filterData(String filterStr) {
        List<FriendBean> filterDateList = new ArrayList<FriendBean>();
        // An empty filter reuses SourceDateList itself rather than a copy, so the sort below
        // reorders the full list in place; initData has already sorted it.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (FriendBean sortModel : SourceDateList) {
                String name = sortModel.getNickName();
                // Only the nickname is matched: a bean is kept if its nickname contains the text
                // or its getSelling result starts with it, and both checks are case-sensitive.
                // Friends with a null nickname never match, even when the list shows them by real
                // name or mobile.
                if (name != null && (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString()))) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        sortAdapter.updateListView(filterDateList);
    }

    //为ListView填充数据
    private List<FriendBean> filledData(List<FriendBean> list0) {
        // Builds one new FriendBean per entry, copying the nine shown fields and adding a sort
        // letter; the result has the same size and order as list0.
        List<FriendBean> mSortList = new ArrayList<FriendBean>();

        for (int i = 0; i < list0.size(); i++) {
            FriendBean sortModel = new FriendBean();
            sortModel.setNickName(list0.get(i).getNickName());
            sortModel.setHeadImage(list0.get(i).getHeadImage());
            sortModel.setSex(list0.get(i).getSex());
            sortModel.setProvinceName(list0.get(i).getProvinceName());
            sortModel.setCityName(list0.get(i).getCityName());
            sortModel.setQRCode(list0.get(i).getQRCode());
            sortModel.setMobile(list0.get(i).getMobile());
            sortModel.setId(list0.get(i).getId());
            sortModel.setRealName(list0.get(i).getRealName());
            //汉字转换成拼音
            String pinyin = "";
            // The sort letter comes from the same name the chat title prefers: nickname, then real
            // name, then mobile. If none of them is set, the spelling stays empty.
            if (!StringUtils.isEmptyOrNull(list0.get(i).getNickName())) {
                pinyin = characterParser.getSelling(list0.get(i).getNickName());
            } else if (!StringUtils.isEmptyOrNull(list0.get(i).getRealName())) {
                pinyin = characterParser.getSelling(list0.get(i).getRealName());
            } else if (!StringUtils.isEmptyOrNull(list0.get(i).getMobile())) {
                pinyin = characterParser.getSelling(list0.get(i).getMobile());
            }
            // Only the first character is used, upper-cased: a spelling starting with "w" gives
            // "W". An empty spelling, or one starting with a digit or symbol, fails the [A-Z] test
            // and is filed under "#".
            String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    private List<FriendBean> GetList() {
        List<FriendBean> list = new ArrayList<FriendBean>();
        list.add(new FriendBean("同城"));
        list.add(new FriendBean("脚丫旅游"));
        list.add(new FriendBean("往北"));
        list.add(new FriendBean("元哈"));
        list.add(new FriendBean("爱你"));
        list.add(new FriendBean("你好"));
        list.add(new FriendBean("教父"));
        list.add(new FriendBean("测试"));
        return list;
    }
}
