/*
 * Binds each TeamEntity to a group-detail row that combines values stored in preferences with
 * values from the entity itself. Group image, group name and member count are read from
 * PreferenceHelper for every row. The route image, start time, travel days and budget come from
 * the row's entity. Images go through the application's image loader, using URLs built by
 * StringUtils.GetImgHeadUrl from the stored value and a size string.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.TeamEntity;
import com.solnoro.user.util.StringUtils;

import java.util.List;

/***
 * @File:TeamAdapter.java
 * @Package com.solnoro.user.adapter
 */
public class TeamAdapter extends BaseAdapter<TeamEntity> {
    public TeamAdapter(Context activity, List<TeamEntity> list) {
        super(activity, list);

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        // a fresh row is inflated every time, recycled views are not reused
        if (true) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_circle_detail_layout, null);
            holder.img_small = (ImageView) view.findViewById(R.id.img_small);
            holder.img_big = (ImageView) view.findViewById(R.id.img_big);
            holder.tv_txt_name = (TextView) view
                    .findViewById(R.id.tv_txt_name);
            holder.tv_txt01 = (TextView) view.findViewById(R.id.tv_txt01);
            holder.tv_txt02 = (TextView) view.findViewById(R.id.tv_txt02);
            holder.tv_txt03 = (TextView) view.findViewById(R.id.tv_txt03);
            holder.tv_txt04 = (TextView) view.findViewById(R.id.tv_txt04);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The small image, name and member count come from stored group preferences and are the
        // same in every row; only the big image, start time, days and price come from this row's entity.
        TeamEntity bean = getItem(position);

        // Skipped when the stored group image is empty or null, which leaves the layout's default
        // image in place.
        if (!StringUtils.isEmptyOrNull(PreferenceHelper.getGroupImage(mActivity))) {
            // Any exception while building the URL or starting the load is printed and swallowed,
            // so the row still gets its text.
            try {
                mApplication.imageLoader.displayImage(StringUtils.GetImgHeadUrl(PreferenceHelper.getGroupImage(mActivity), "78x78"), holder.img_small);
                System.out.println("群组图片地址：" + StringUtils.GetImgHeadUrl(PreferenceHelper.getGroupImage(mActivity), "78x78"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The same guard applies to the entity's upload image, which is requested with the 720x120
        // size string instead of 78x78.
        if (!StringUtils.isEmptyOrNull(bean.getUploadImages())) {
            try {
                mApplication.imageLoader.displayImage(StringUtils.GetImgHeadUrl(bean.getUploadImages(), "720x120"), holder.img_big);
                System.out.println("线路图片地址：" + StringUtils.GetImgHeadUrl(bean.getUploadImages(), "720x120"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.tv_txt_name.setText(PreferenceHelper.getGroupName(mActivity));
        // The start time is shown exactly as the entity returns it, with no formatting.
        holder.tv_txt01.setText(bean.getStartTime());

        // For example, a travel-day value of 5 yields 共出发5天; the recruited-count and per-person
        // budget lines are built the same way around their values.
        holder.tv_txt02.setText("共出发" + bean.getTravelDays() + "天");
        holder.tv_txt03.setText("已招募" + PreferenceHelper.getGroupNumber(mActivity) + "人");
        holder.tv_txt04.setText("预计" + bean.getBudget() + "元/人");
        return view;
    }

    class Holder {
        ImageView img_small;
        ImageView img_big;
        TextView tv_txt_name;
        TextView tv_txt01;
        TextView tv_txt02;
        TextView tv_txt03;
        TextView tv_txt04;

    }
}
