/*
 * Fills a grid of friend cells, each showing a round head image and a nickname from a FriendBean.
 * On every getView it measures the display width through mActivity's window manager. It then sizes
 * the image as a square whose side is one quarter of the width left after subtracting 200 pixels.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

import java.util.List;

/***
 * @Description:好友适配器
 * @File:UserGridViewAdapter.java
 * @Package com.solnoro.user.adapter
 */
@SuppressWarnings("deprecation")
public class UserGridViewAdapter extends BaseAdapter<FriendBean> {

    /**
     * Overwritten with the current display width on every getView, so it has no meaningful value
     * before the first call.
     */
    int displayWidth = 0;

    public UserGridViewAdapter(Context activity, List<FriendBean> list) {
        super(activity, list);

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        // a fresh row is inflated every time, recycled views are not reused
        if (true) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_user_gridview_layout, null);
            holder.img = (RoundImageView) view.findViewById(R.id.img);
            holder.txt = (TextView) view.findViewById(R.id.txt);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayWidth = displayMetrics.widthPixels;
        // For a display 1080 pixels wide the side is (1080 - 200) / 4 = 220 pixels; integer
        // division drops any remainder.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((displayWidth - 200) / 4, (displayWidth - 200) / 4);
        holder.img.setLayoutParams(lp);
        FriendBean bean = getItem(position);
        // An empty or null head-image URL leaves the image view as the layout sets it.
        if (!StringUtils.isNullOrEmpty(bean.getHeadImage())) {
            mApplication.imageLoader.displayImage(bean.getHeadImage().toString(), holder.img);
        }
        holder.txt.setText(bean.getNickName());
        return view;
    }

    class Holder {
        RoundImageView img;
        TextView txt;
    }
}
