/*
 * Fills a grid of group cells from GroupEntity items, showing each group's name in the
 * item_add_user_layout cell. The round image view is looked up and kept in the holder, but getView
 * gives it no image, so it shows whatever the layout sets.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.GroupEntity;
import com.solnoro.user.widget.RoundImageView;

import java.util.List;

/***
 * @Description:个人中心群成员适配器
 * @File:UserCenterGridViewAdapter.java
 * @Package com.solnoro.user.adapter
 */
public class UserCenterGridViewAdapter extends BaseAdapter<GroupEntity> {

    public UserCenterGridViewAdapter(Context activity, List<GroupEntity> list) {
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
            // The layout's img view is cast to RoundImageView, so the layout must declare that
            // type there or the cast fails.
            holder.img = (RoundImageView) view.findViewById(R.id.img);
            holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        GroupEntity bean = getItem(position);
        // A null group name throws NullPointerException through toString().
        holder.txt_name.setText(bean.getGroupName().toString());
        return view;
    }

    class Holder {
        RoundImageView img;
        TextView txt_name;
    }
}
