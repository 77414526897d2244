/*
 * Builds one list row per UserPhotoEntity, showing the entity's photo URL string as the row text
 * and reporting taps on that text to a registered listener. getView reads each entity through the
 * base adapter's getItem, and the listener set by SetOnClincDataListenter receives the same string
 * that the row displays.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.UserPhotoEntity;

import java.util.ArrayList;
import java.util.List;

/***
 * @Description:分享行程日期适配器
 * @File:ShareLineDateAdapter.java
 * @Package com.solnoro.user.adapter
 */

public class ShareLineDateAdapter extends BaseAdapter<UserPhotoEntity> {

    /**
     * Null until SetOnClincDataListenter is called; taps on the row text are ignored while it is
     * null.
     */
    public OnClincDataListenter mOnClincDataListenter;
    /**
     * The constructor replaces this with the same list reference passed to the base adapter, so
     * changes the caller makes to that list are visible here too.
     */
    List<UserPhotoEntity> list = new ArrayList<UserPhotoEntity>();

    public ShareLineDateAdapter(Context activity, List<UserPhotoEntity> list) {
        super(activity, list);
        this.list = list;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        // a fresh row is inflated every time, recycled views are not reused
        if (true) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_share, null);
            holder.txt_name=(TextView)view.findViewById(R.id.shareline);
            holder.ll_share=(LinearLayout)view.findViewById(R.id.ll_share);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        UserPhotoEntity bean = getItem(position);
        // Only the first row gets the bg_time_enter background; every other row keeps whatever
        // background the layout defines.
        if(position==0){
            holder.ll_share.setBackgroundResource(R.drawable.bg_time_enter);
        }
        holder.txt_name.setText(bean.getPhotoUrl());
        // Captured as a final local so the click handler reports this row's value even after
        // getView has returned.
        final String mydata=bean.getPhotoUrl();
        holder.txt_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClincDataListenter != null) {
                    mOnClincDataListenter.DoData(mydata);
                }
            }
        });
        return view;
    }

    class Holder {
        ImageView img;
        TextView txt_name;
        LinearLayout ll_share;
    }

    /**
     * Callback that receives the displayed text of the tapped row.
     */
    public interface OnClincDataListenter {
        public void DoData(String data);
    }

    public void SetOnClincDataListenter(OnClincDataListenter l) {
        mOnClincDataListenter = l;
    }
}
