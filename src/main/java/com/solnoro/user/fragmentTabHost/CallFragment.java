/*
 * Shows a tab with two server-filled lists. From them the user can open detail screens or post a
 * response to an item, and four header buttons lead to the search or response screens. initView
 * looks up the views and starts a list request (what = 1) each time the fragment is created or
 * resumed. MyAsyn runs each request off the main thread and shows loading_layout while it runs. On
 * success it builds HouYiHouOneAdapter over list01 for listView1 and HouYiHouMainAdapter over
 * list02 for listView2. Those adapters call back DoXYOne or DoXY, which start a response request
 * (what = 2) carrying the item id and a type flag.
 */
package com.solnoro.user.fragmentTabHost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnoro.user.R;
import com.solnoro.user.adapter.HouYiHouMainAdapter;
import com.solnoro.user.adapter.HouYiHouOneAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.call.KeyboardDetailsActivity;
import com.solnoro.user.call.ResponseMeActivity;
import com.solnoro.user.call.RoarFriendDetailsActivity;
import com.solnoro.user.call.SearchTypeActivity;
import com.solnoro.user.entity.CallFriends;
import com.solnoro.user.entity.HouYiHouEntity;
import com.solnoro.user.entity.Responsebean;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.MyListView;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered both as the click listener for the header buttons and as the callback target of both
 * adapters, so button taps and adapter events all arrive here.
 */
public class CallFragment extends Fragment implements  HouYiHouMainAdapter.XYClickListener, View.OnClickListener,HouYiHouOneAdapter.XYClickListenerOne {
    private RelativeLayout loading_layout;
    /**
     * adapter1 and adapter stay null until the first list result arrives; the item click listeners
     * read items from them by position.
     */
    HouYiHouOneAdapter adapter1;
    HouYiHouMainAdapter adapter;
    MyListView listView1,listView2;
    ImageView keyboard,call,checkin;
    TextView btn_right;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_call, container, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs initView again on every resume, so views are looked up again, listeners rebound and
        // the list fetched anew each time the fragment returns to the foreground.
        initView();
    }

    private void initView(){
        loading_layout=(RelativeLayout)getView().findViewById(R.id.loading_layout);
        listView1=(MyListView)getView().findViewById(R.id.listView1);
        listView2=(MyListView)getView().findViewById(R.id.listView2);

        keyboard=(ImageView)getView().findViewById(R.id.keyboard);

        call=(ImageView)getView().findViewById(R.id.call);
        checkin=(ImageView)getView().findViewById(R.id.checkin);

        btn_right=(TextView)getView().findViewById(R.id.btn_right);

        BaseActivity.setListViewHeightBasedOnChildren(listView1);
        BaseActivity.setListViewHeightBasedOnChildren(listView2);
        btn_right.setOnClickListener(this);
        call.setOnClickListener(this);
        checkin.setOnClickListener(this);
        keyboard.setOnClickListener(this);
        // Starts the list load; the adapters are created only in onResult, after the views and
        // click listeners below exist.
        new MyAsyn().execute(1);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes adapter1's items directly; the chosen item's id and nick
                // name go to the detail screen as strings under "id" and "title".
                startActivity(new Intent(getActivity(),KeyboardDetailsActivity.class).putExtra("id",adapter1.getItem(position).getId().toString()).putExtra("title",adapter1.getItem(position).getNickName().toString()));

            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only items whose objType is "1" open a detail screen; taps on items of any other
                // type do nothing.
                if(StringUtils.isEquals(adapter.getItem(position).getObjType().toString(),"1")){
                    startActivity(new Intent(getActivity(),RoarFriendDetailsActivity.class).putExtra("id",adapter.getItem(position).getId().toString()).putExtra("title",adapter.getItem(position).getNickName().toString()));
                }

            }
        });
    }


    private List<CallFriends> initList()
    {
        List<CallFriends> list=new ArrayList<CallFriends>();
        for (int i = 0; i < 5; i++) {
            list.add(new CallFriends("用户名","还剩10分10秒",initLabelList()));
        }
        return list;
    }
    private List<CallFriends> initLabelList()
    {
        List<CallFriends> list=new ArrayList<CallFriends>();
        list.add(new CallFriends("吃货组"));
        list.add(new CallFriends("背包客"));
        return list;
    }

    @Override
    public void onClick(View v) {
       // Every button except btn_right opens SearchTypeActivity, differing only in the houtype
       // extra: keyboard sends "2", call "3", checkin "1".
       switch (v.getId()){
           case R.id.btn_right:
               Intent in=new Intent(getActivity(), ResponseMeActivity.class);
               startActivity(in);
               break;
           case R.id.keyboard:
               Intent in03=new Intent(getActivity(), SearchTypeActivity.class);
               in03.putExtra("houtype","2");
               startActivity(in03);
               break;
           case R.id.call:
               Intent in01=new Intent(getActivity(), SearchTypeActivity.class);
               in01.putExtra("houtype","3");
               startActivity(in01);
               break;
           case R.id.checkin:
               Intent in02=new Intent(getActivity(),SearchTypeActivity.class);
               in02.putExtra("houtype","1");
               startActivity(in02);
               break;
       }

    }

    @Override
    public void DoXY(int id) {
        // Passes the id first and type "2" second, matching the order MyAsyn case 2 reads; DoXYOne
        // differs only in sending type "1".
        new MyAsyn().execute(2,String.valueOf(id),"2");
    }

    @Override
    public void DoXYOne(int id) {
        new MyAsyn().execute(2,String.valueOf(id),"1");
    }

    /**
     * The int given first to execute picks the request: 1 loads both lists, 2 posts a response;
     * any further arguments arrive as the String params.
     */
    class MyAsyn extends  AsyncTask<String,Object>{

        @Override
        protected Object doInBackground(int what, String... params)  throws AppException{
            Object object=null;
            switch (what){
                case 1:
                    Map<String, String> map = new HashMap<String, String>();
                    // Both kinds of request send the hash and mobile values kept in
                    // PreferenceHelper.
                    map.put("hash",PreferenceHelper.getHash(getActivity()));
                    map.put("mobile",PreferenceHelper.getmobile(getActivity()));
                    object= BaseApplication.mApplication.task.CommonPostHouYiHou("https://app.example/app-mobile/roar/roarList.cawis?", map,
                            HouYiHouEntity.class.getSimpleName());
                    break;
                case 2:
                    // params: [0] = id, [1] = type
                    Map<String, String> map1 = new HashMap<String, String>();
                    map1.put("hash",PreferenceHelper.getHash(getActivity()));
                    map1.put("mobile",PreferenceHelper.getmobile(getActivity()));
                    // For example, DoXY(7) gives params ["7", "2"], so id is "7" and type is "2".
                    map1.put("type",params[1]);
                    map1.put("id",params[0]);
                    object= BaseApplication.mApplication.task.CommonPost("https://app.example/app-mobile/roar/response.cawis?", map1,
                            HouYiHouEntity.class.getSimpleName());
                    break;
            }


            return object;
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            switch (what){
                case 1:
                    Result<HouYiHouEntity> re= (Result<HouYiHouEntity>) result;
                    // A type of 1 counts as success; anything else shows the server message, and
                    // any adapters set by an earlier load stay in place.
                    if(re.getType()==1){
                        // New adapters are built on each load rather than updated, and this
                        // fragment is registered again as their callback.
                        adapter1=new HouYiHouOneAdapter(getActivity(),re.list01);
                        listView1.setAdapter(adapter1);
                        adapter1.setmXYClickListenerOne(CallFragment.this);
                        adapter=new HouYiHouMainAdapter(getActivity(),re.list02);
                        listView2.setAdapter(adapter);
                        adapter.setmXYClickListener(CallFragment.this);
                        }else{
                            Toast.makeText(getActivity(),re.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                   break;
                case 2:
                    Result<Responsebean> re1= (Result<Responsebean>) result;
                    // Both branches show the returned message; the lists are not reloaded after a
                    // response.
                    if(re1.getType()==1){//操作成功
                        Toast.makeText(getActivity(),re1.getMsg(),Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getActivity(),re1.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            // Every request, of either kind, shows the loading overlay here before it runs.
            loading_layout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);

            // Hides the overlay whatever isSuccess is, so a failed request does not leave it
            // showing.
            loading_layout.setVisibility(View.GONE);
        }
    }


}
