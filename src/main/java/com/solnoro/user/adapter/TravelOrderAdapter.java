/*
 * Binds TravelOrderEntity rows to a destination layout that shows a checkbox plus the name, phone,
 * address and introduction of the entity's region object. Each text field is filled only when its
 * value is non-empty, with a Chinese label in front of phone, address and introduction, and is
 * blanked otherwise. Checkbox clicks are passed by position to the OnTravelOrderCheckClickListener
 * set through setMyTOListener.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.TravelOrderEntity;
import com.solnoro.user.util.StringUtils;

import java.util.List;

/***
 * @Description:行程单填写适配器
 * @File:TravelOrderAdapter.java
 * @Package com.solnoro.user.adapter
 */

public class TravelOrderAdapter extends BaseAdapter<TravelOrderEntity> {
    /**
     * Null until setMyTOListener is called; while it is null, checkbox clicks are not reported
     * anywhere.
     */
    public OnTravelOrderCheckClickListener myTOListener;

    public TravelOrderAdapter(Context activity, List<TravelOrderEntity> list) {
        super(activity, list);

    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder = null;
        // a fresh row is inflated every time, recycled views are not reused
        if (true) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_destination_layout, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
            holder.txt_phone = (TextView) view.findViewById(R.id.txt_phone);
            holder.txt_addr = (TextView) view.findViewById(R.id.txt_addr);
            holder.txt_describe = (TextView) view.findViewById(R.id.txt_des);
            holder.cb = (CheckBox) view.findViewById(R.id.cb_chosemdd);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        TravelOrderEntity bean = getItem(position);
        // The box state comes from the entity's isCheckBg flag each time the row is built.
        if (bean.isCheckBg()) {
            holder.cb.setChecked(true);
        } else {
            holder.cb.setChecked(false);
        }
        // getRegionObject() has to return a non-null object here, because a null region object
        // throws NullPointerException on this first access.
        if (!StringUtils.isEmptyOrNull(bean.getRegionObject().getName())) {
            holder.txt_name.setText(bean.getRegionObject().getName());
        } else {
            holder.txt_name.setText("");
        }
        if (!StringUtils.isEmptyOrNull(bean.getRegionObject().getTel())) {
            // For a tel of 123 the text is 电话：123; an empty or null tel blanks the field instead
            // of showing the bare label.
            holder.txt_phone.setText("电话：" + bean.getRegionObject().getTel());
        } else {
            holder.txt_phone.setText("");
        }
        if (!StringUtils.isEmptyOrNull(bean.getRegionObject().getAddress())) {
            holder.txt_addr.setText("地址：" + bean.getRegionObject().getAddress());
        } else {
            holder.txt_addr.setText("");
        }
        if (!StringUtils.isEmptyOrNull(bean.getRegionObject().getIntroduction())) {
            holder.txt_describe.setText("介绍：" + bean.getRegionObject().getIntroduction());
        } else {
            holder.txt_describe.setText("");
        }
        // The handler reports only the position and does not change isCheckBg, so the box is drawn
        // again from the entity when the row is next rebuilt.
        holder.cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myTOListener != null) {
                    myTOListener.DoCheckedTO(position);
                }
            }
        });
        return view;
    }

    class Holder {
        ImageView img;
        TextView txt_name;
        TextView txt_phone;
        TextView txt_addr;
        TextView txt_describe;
        CheckBox cb;
    }

    /**
     * Callback that receives the index of the row whose checkbox was clicked.
     */
    public interface OnTravelOrderCheckClickListener {
        public void DoCheckedTO(int posi);
    }

    public OnTravelOrderCheckClickListener getMyTOListener() {
        return myTOListener;
    }

    public void setMyTOListener(OnTravelOrderCheckClickListener myTOListener) {
        this.myTOListener = myTOListener;
    }

}
