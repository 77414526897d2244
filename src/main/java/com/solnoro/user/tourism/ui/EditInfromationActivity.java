/*
 * Collects a trip's basic details: male and female counts picked from number popups, a typed
 * price, start and end dates from DateWidget, and a travel mode picked from a popup. onClick opens
 * the matching popup or date screen, and onActivityResult writes the chosen dates back. The
 * confirm title checks that every field is filled in order, then returns RESULT_OK with all values
 * as string extras. The three popups follow one pattern: opening one dismisses the other two, and
 * a touch on a popup's content closes it and clears its field.
 */
package com.solnoro.user.tourism.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.PopWindowAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.calendar.DateWidget;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本信息
 */
public class EditInfromationActivity extends BaseActivity implements View.OnClickListener{

    /**
     * An empty text in any of these means the value has not been chosen yet; confirm checks for
     * exactly that.
     */
    private TextView txt_man_num,txt_woman_num,txt_start_time,txt_end_time,txt_way_type;
    private EditText edit_price;
    /**
     * When checked, the result carries allpeople "0"; otherwise it carries "".
     */
    private CheckBox cb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_infromation_layout);
        SetTitle("基本信息");
        SetRightTitleAndListener("确认", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The first empty field in this order shows its message and stops, so only one
                // message appears per tap.
                if(StringUtils.isEquals(txt_man_num.getText().toString(), "")){
                    showText("请选择男性的人数");
                }else if(StringUtils.isEquals(txt_woman_num.getText().toString(), "")){
                    showText("请选择女性的人数");
                }else if(StringUtils.isEquals(edit_price.getText().toString(), "")){
                    showText("请填写价格");
                }else if(StringUtils.isEquals(txt_start_time.getText().toString(), "")){
                    showText("请填写游戏开始时间");
                }else if(StringUtils.isEquals(txt_end_time.getText().toString(), "")){
                    showText("请填写游戏结束时间");
                }else if(StringUtils.isEquals(txt_way_type.getText().toString(), "")){
                    showText("请选着出游方式");
                } else {
                    Intent intent=new Intent();
                    intent.putExtra("man",txt_man_num.getText().toString());
                    intent.putExtra("woman",txt_woman_num.getText().toString());
                    if(cb.isChecked()){
                        intent.putExtra("allpeople","0");
                    }else{
                        intent.putExtra("allpeople","");
                    }
                    intent.putExtra("price",edit_price.getText().toString());
                    intent.putExtra("starttime",txt_start_time.getText().toString());
                    intent.putExtra("endtime",txt_end_time.getText().toString());
                    // The label shown in txt_way_type is mapped to a code: 团长带团 gives "2", 旅行社竞价
                    // gives "1" and 领主加入 gives "3". A text matching none of them adds no waytype
                    // extra.
                    if(StringUtils.isEquals(txt_way_type.getText().toString(),"团长带团")){
                        intent.putExtra("waytype","2");
                    }else if(StringUtils.isEquals(txt_way_type.getText().toString(),"旅行社竞价")){
                        intent.putExtra("waytype","1");
                    }else if(StringUtils.isEquals(txt_way_type.getText().toString(),"领主加入")) {
                        intent.putExtra("waytype","3");
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
        initView();
    }

    private void initView() {
        txt_man_num=(TextView)findViewById(R.id.txt_man_num);
        txt_woman_num=(TextView)findViewById(R.id.txt_woman_num);
        cb=(CheckBox)findViewById(R.id.cb);
        edit_price=(EditText)findViewById(R.id.edit_price);
        txt_start_time=(TextView)findViewById(R.id.txt_start_time);
        txt_end_time=(TextView)findViewById(R.id.txt_end_time);
        txt_way_type=(TextView)findViewById(R.id.txt_way_type);
        txt_man_num.setOnClickListener(this);
        txt_woman_num.setOnClickListener(this);
        txt_start_time.setOnClickListener(this);
        txt_end_time.setOnClickListener(this);
        txt_way_type.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each popup field toggles its own popup and then dismisses the other two, so at most one
        // of these popups stays open.
        switch (v.getId()) {
            case R.id.txt_man_num:
                if(mPopupWindow01!=null&&mPopupWindow01.isShowing()){
                    mPopupWindow01.dismiss();
                }else{
                    initPopWindow01();
                }
                if(mPopupWindow02!=null){
                    mPopupWindow02.dismiss();
                }
                if(mPopupWindow03!=null){
                    mPopupWindow03.dismiss();
                }
                break;
            case R.id.txt_woman_num:
                if(mPopupWindow02!=null&&mPopupWindow02.isShowing()){
                    mPopupWindow02.dismiss();
                }else{
                    initPopWindow02();
                }
                if(mPopupWindow01!=null){
                    mPopupWindow01.dismiss();
                }
                if(mPopupWindow03!=null){
                    mPopupWindow03.dismiss();
                }
                break;
            case R.id.txt_start_time:
                // Both date fields open the same DateWidget screen; the request code tells
                // onActivityResult which field gets the result.
                startActivityForResult(new Intent(this,
                        DateWidget.class), GetStartTime);
                break;
            case R.id.txt_end_time:
                startActivityForResult(new Intent(this,
                        DateWidget.class), GetEndTime);
                break;
            case R.id.txt_way_type:
                if(mPopupWindow03!=null&&mPopupWindow03.isShowing()){
                    mPopupWindow03.dismiss();
                }else{
                    initPopWindow03();
                }
                if(mPopupWindow01!=null){
                    mPopupWindow01.dismiss();
                }
                if(mPopupWindow02!=null){
                    mPopupWindow02.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request codes for the two date fields, matched in onActivityResult.
     */
    private static final int GetStartTime=0;
    private static final int GetEndTime=1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a returned intent neither field changes. resultCode is not checked, so any
        // returned intent's DataString is applied.
        if (data != null) {
            switch (requestCode) {
                case GetStartTime:
                    txt_start_time.setText(data.getStringExtra("DataString"));
                    break;
                case GetEndTime:
                    txt_end_time.setText(data.getStringExtra("DataString"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * State for the male-count popup. mPopupWindow01 is null both before the first open and after
     * a touch has closed it.
     */
    PopupWindow mPopupWindow01;
    PopWindowAdapter mAdapter01;
    ListView mlistView01;

    /**
     * The same fixed choices are used for both counts: 1 to 5, then 10, 100 and 500, all as
     * strings.
     */
    private List<String> GetNumList(){
        List<String> list=new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        list.add("10");
        list.add("100");
        list.add("500");
        return list;
    }

    private void initPopWindow01(){
        //控制一下popwindow的显示位置,宽度与视图文件保持一致
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        txt_man_num.measure(w, h);
        int item_width = txt_man_num.getMeasuredWidth();
        View contentView = LayoutInflater.from(EditInfromationActivity.this).inflate(R.layout.popupwindow_listview_layout, null);
        // The true argument makes the popup focusable. It opens 2 pixels below txt_man_num.
        mPopupWindow01 = new PopupWindow(contentView, item_width, 200, true);
        mPopupWindow01.showAsDropDown(txt_man_num,0,2);
        mlistView01=(ListView)contentView.findViewById(R.id.popListView);
        mAdapter01=new PopWindowAdapter(mActivity, GetNumList());
        mlistView01.setAdapter(mAdapter01);
        mlistView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // The chosen string becomes the field's text, and confirm later sends that text as
                // the "man" extra.
                txt_man_num.setText(mAdapter01.getItem(arg2));
                mPopupWindow01.dismiss();
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the content closes the popup and nulls the field, so the next tap on
                // txt_man_num builds a new one.
                if (mPopupWindow01 != null && mPopupWindow01.isShowing()) {
                    mPopupWindow01.dismiss();
                    mPopupWindow01 = null;
                }
                return false;
            }
        });
    }

    /**
     * State for the female-count popup; it follows the same lifecycle as the male-count popup.
     */
    PopupWindow mPopupWindow02;
    PopWindowAdapter mAdapter02;
    ListView mlistView02;

    /**
     * Same steps as initPopWindow01, but anchored to txt_woman_num, with the choice written into
     * that field.
     */
    private void initPopWindow02(){
//点击出现popwindow
        //控制一下popwindow的显示位置,宽度与视图文件保持一致
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        txt_woman_num.measure(w, h);
        int item_width = txt_woman_num.getMeasuredWidth();
        View contentView = LayoutInflater.from(EditInfromationActivity.this).inflate(R.layout.popupwindow_listview_layout, null);
        mPopupWindow02 = new PopupWindow(contentView, item_width, 200, true);
        mPopupWindow02.showAsDropDown(txt_woman_num,0,2);
        mlistView02=(ListView)contentView.findViewById(R.id.popListView);
        mAdapter02=new PopWindowAdapter(mActivity, GetNumList());
        mlistView02.setAdapter(mAdapter02);
        mlistView02.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                txt_woman_num.setText(mAdapter02.getItem(arg2));
                mPopupWindow02.dismiss();
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPopupWindow02 != null && mPopupWindow02.isShowing()) {
                    mPopupWindow02.dismiss();
                    mPopupWindow02 = null;
                }
                return false;
            }
        });
    }

    /**
     * State for the travel-mode popup.
     */
    PopupWindow mPopupWindow03;
    PopWindowAdapter mAdapter03;
    ListView mlistView03;

    /**
     * Same steps as the count popups, but anchored to txt_way_type and listing the three
     * travel-mode labels.
     */
    private void initPopWindow03(){
        //控制一下popwindow的显示位置,宽度与视图文件保持一致
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        txt_way_type.measure(w, h);
        int item_width = txt_way_type.getMeasuredWidth();
        View contentView = LayoutInflater.from(EditInfromationActivity.this).inflate(R.layout.popupwindow_listview_layout, null);
        mPopupWindow03 = new PopupWindow(contentView, item_width, 200, true);
        mPopupWindow03.showAsDropDown(txt_way_type,0,2);
        mlistView03=(ListView)contentView.findViewById(R.id.popListView);
        List<String> list=new ArrayList<>();
        // These labels must match the strings compared in the confirm handler, or no waytype extra
        // is sent.
        list.add("团长带团");
        list.add("旅行社竞价");
        list.add("领主加入");
        mAdapter03=new PopWindowAdapter(mActivity,list);
        mlistView03.setAdapter(mAdapter03);
        mlistView03.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // The selected label is stored as display text; confirm converts it to a code only
                // when it returns.
                txt_way_type.setText(mAdapter03.getItem(arg2));
                mPopupWindow03.dismiss();
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closing and nulling here means the next tap on txt_way_type builds a fresh
                // popup.
                if (mPopupWindow03 != null && mPopupWindow03.isShowing()) {
                    mPopupWindow03.dismiss();
                    mPopupWindow03 = null;
                }
                return false;
            }
        });
    }

}
