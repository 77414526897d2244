/*
 * Fills a grid from GroupEntity items using the same item_add_user_layout cell, setting only the
 * group-name text. It treats the img view as a plain ImageView, so any ImageView subclass the
 * layout declares there passes the cast.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.GroupEntity;

import java.util.List;

/***
 * @Description:添加成员适配器
 * @File:UserCenterGridViewAdapter01.java
 * @Package com.solnoro.user.adapter
 */
public class UserCenterGridViewAdapter01 extends BaseAdapter<GroupEntity> {

    public UserCenterGridViewAdapter01(Context activity, List<GroupEntity> list) {
        super(activity, list);

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        // a fresh row is inflated every time, recycled views are not reused
        if (true) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_add_user_layout, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        GroupEntity bean = getItem(position);
        // The name must be non-null, because toString() is called on it directly and a null value
        // throws NullPointerException.
        holder.txt_name.setText(bean.getGroupName().toString());
        return view;
    }

    /**
     * A new holder is created for each inflate and stored as the view's tag.
     */
    class Holder {
        ImageView img;
        TextView txt_name;
    }
}
