/*
 * Shows destinations fetched from the server in a checkable list and returns the names of up to
 * three checked ones to the caller. Each load runs through MyAsyn, which posts the current objType
 * filter, builds a fresh DestinationAdapter and registers this activity as its check listener. The
 * adapter reports taps through DoChecked, which goes to ReSetData; that method toggles the item's
 * flag and keeps shuList in step with it. The filter popup sets objType and starts a new load. The
 * confirm text view reads shuList against the current adapter to build the result.
 */
package com.solnoro.user.tourism.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.DestinationAdapter;
import com.solnoro.user.adapter.PopWindowAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.DestinationBean;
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
 * 目的地
 */
public class DestinationActivty extends BaseActivity implements DestinationAdapter.OnCheckChooseClickListener {
 /**
  * listView and the tishi text are shown in turn: the list when a load returns items, the tishi
  * text when it returns none or fails.
  */
 private MyListView listView;
    private TextView tishi,tv_mddsx;
    private DestinationAdapter mDestinationAdapter;
    PopupWindow mPopupWindow01;
    PopWindowAdapter mAdapter01;
    ListView mlistView01;
    /**
     * Positions are stored as strings, in the order they were checked. The list holds zero to
     * three entries and is emptied after each non-empty reload, because the stored positions point
     * into the previous adapter.
     */
    private List<String> shuList=new ArrayList<>();//选中项的position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publishcircle_type_layout);
        SetTitle("目的地");
        SetRightTitleAndListener("筛选", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A single title tap dismisses an open popup. Otherwise it builds a new popup
                // anchored under Right_Layout.
                if(mPopupWindow01!=null&&mPopupWindow01.isShowing()){
                    mPopupWindow01.dismiss();
                }else{
                    initPopWindow01(findViewById(R.id.Right_Layout));
                }
            }
        });
        initView();
    }
    private void initView() {
        listView=(MyListView)findViewById(R.id.listView);
        tishi=(TextView)findViewById(R.id.destination_sure);
        tv_mddsx=(TextView)findViewById(R.id.tv_mddsx);
        tv_mddsx.setVisibility(View.VISIBLE);
        tv_mddsx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming needs at least one checked destination. On success it returns result
                // code 4 with the checked destinations' names, each followed by a comma.
                if(shuList.size()>0){
                    Intent intent = new Intent();
                    String names = "";
                    for (String p : shuList) {
                        // Each stored position is parsed back to an int and looked up in the
                        // adapter. For example, shuList ["2","0"] yields the name at position 2
                        // followed by the name at position 0.
                        names += mDestinationAdapter.getItem(Integer.parseInt(p)).getName() + ",";
                    }
                    intent.putExtra("destinationName", names);
                    setResult(4, intent);
                    finish();
                }else{
                    showText("请最少选择一个目的地");
                }

            }
        });
        // The first load runs with objType still "", since no filter has been picked yet.
        new MyAsyn().execute();
    }
    private List<DestinationBean> GetList(){
        List<DestinationBean> list=new ArrayList<DestinationBean>();
        for(int i=0;i<20;i++){
            DestinationBean destinationBean=new DestinationBean();
            destinationBean.setAddress("地址"+(i+1));
            destinationBean.setIntroduction("介绍"+(i+1));
            destinationBean.setAddress("目的地"+(i+1));
            destinationBean.setTel("13000000000");
            list.add(destinationBean);
        }
        return list;
    }

    @Override
    public void DoChecked(int position) {
        ReSetData(position);
    }
    /**
     * 切换指定项的选中状态，最多选中三个
     */
    private void ReSetData(int position) {
        // The loop acts only when i equals position, so other rows are never touched.
        for (int i = 0; i < mDestinationAdapter.getCount(); i++) {
            if (i == position) {
                // Flag "1" marks a checked row. Unchecking also removes that position's string
                // from shuList; for example, ["0","5"] becomes ["0"] when row 5 is unchecked.
                if (mDestinationAdapter.getItem(position).getFlag().equals("1")) {
                    mDestinationAdapter.getItem(position).setFlag("0");
                    for(int j=0;j<shuList.size();j++){
                        if(StringUtils.isEquals(shuList.get(j),String.valueOf(position))){
                            shuList.remove(j);
                            break;
                        }
                    }
                } else {
                    // When three are already checked, a fourth check is refused with a message and
                    // the flag stays unchanged. The break only leaves the outer loop.
                    if(shuList.size()>=3){
                        showText("最多选择三个目的地");
                        break;
                    }else{
                        mDestinationAdapter.getItem(position).setFlag("1");
                        shuList.add(String.valueOf(position));//存储选中的position
                    }

                }
                Log.i("My Tag", "添加的行程单的数据的数据数量：                "+shuList.size());
                if(shuList.size()>0){
                    Log.i("My Tag", "添加的行程单的数据的数据数量：                "+shuList.size()+"-----shuList.get(0)"+shuList.get(0));
                }
            }
        }
        // The list is redrawn after every tap so the check marks follow the flags.
        mDestinationAdapter.notifyDataSetChanged();
    }
 
    /**
     * Sent with every request and kept between requests, so a later load reuses the last filter
     * chosen.
     */
    private  String objType="";
    /**
     * Shows a progress dialog in onPreExecute and dismisses it in onPreResult. onResult then fills
     * or hides the list.
     */
    class MyAsyn extends AsyncTask<String, Object>{

        @Override
        protected Object doInBackground(int what, String... params)
                throws AppException {
            // Of these parameters, only objType ever carries a value.
            Map<String, String> map = new HashMap<String, String>();
            map.put("cityName", "");
            map.put("objType", objType);
            map.put("size", "");
            map.put("page", "");
            map.put("rows", "");
            // The simple class name of DestinationBean is passed along with the parameters to the
            // shared CommonPost call.
            return BaseApplication.mApplication.task.CommonPost("https://www.tourism-app.example/app-mobile/region/listDestionation.cawis?", map, DestinationBean.class.getSimpleName());
        }
        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            Result<DestinationBean> re = (Result<DestinationBean>)result;
            // A type of 1 counts as success. Any other type shows the returned message and hides
            // the list.
            if(re.getType()==1){
                if(re.list.size()>0){
                    listView.setVisibility(View.VISIBLE);
                    tishi.setVisibility(View.GONE);
                    // Each successful load replaces the adapter, so any earlier check flags are
                    // gone. The listener is attached to this new adapter.
                    mDestinationAdapter=new DestinationAdapter(mActivity, re.list);
                    listView.setAdapter(mDestinationAdapter);
                    mDestinationAdapter.notifyDataSetChanged();
                    mDestinationAdapter.setmOnCheckChooseClickListener(DestinationActivty.this);
                    if(shuList.size()>0){
                        // 列表重新加载后清空已选中的position
                        int i=0;
                        // i never moves past 0, so each pass removes the head until the list is
                        // empty.
                        while(i<shuList.size()){
                            Log.i("My Tag", "shujulist"+i);
                            shuList.remove(i);
                        }
                    }
                }else{
                    tishi.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }else{
                showText(re.getMsg());
                tishi.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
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
  //----------------筛选-------------------

    private void initPopWindow01(View view){
        // The popup is inflated again on every open. The true argument makes it focusable, and
        // showAsDropDown places it 2 pixels below the anchor.
        final View contentView = LayoutInflater.from(DestinationActivty.this).inflate(R.layout.popupwindow_shaixuan_layout, null);
        mPopupWindow01 = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        mPopupWindow01.showAsDropDown(view, 0, 2);
        TextView txt01=(TextView)contentView.findViewById(R.id.txt01);
        TextView txt02=(TextView)contentView.findViewById(R.id.txt02);
        TextView txt03=(TextView)contentView.findViewById(R.id.txt03);
        TextView txt04=(TextView)contentView.findViewById(R.id.txt04);
        // Each option sets its objType and starts a new load. The popup is left open.
        txt01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                objType="2";
                new MyAsyn().execute();
            }
        });
        txt02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                objType="1";
                new MyAsyn().execute();
            }
        });
        txt03.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                objType="3";
                new MyAsyn().execute();
            }
        });
        txt04.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                objType="4";
                new MyAsyn().execute();
            }
        });
        // A touch on the popup's content dismisses it and clears the field, so the next title tap
        // builds a fresh popup. Returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPopupWindow01 != null && mPopupWindow01.isShowing()) {
                    mPopupWindow01.dismiss();
                    mPopupWindow01=null;
                }
                return false;
            }
        });
    }
    
    
    
}
