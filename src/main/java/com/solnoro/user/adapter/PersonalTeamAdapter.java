/*
 * Fills the shared release-type row with a group. The image comes from its URL through the app's
 * image loader, or a default face when there is none. Name, member count and slogan follow, each
 * empty when missing.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.GroupEntity;
import com.solnoro.user.util.StringUtils;

import java.util.List;

/**
 * 私人群组列表：群组图片、名称、人数和口号
 */
public class PersonalTeamAdapter extends BaseAdapter<GroupEntity> {

	public PersonalTeamAdapter(Context activity, List<GroupEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder vh;
		if (view == null) {
			vh = new Holder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_release_type_layout, null);
			vh.img = (ImageView) view.findViewById(R.id.img);
			vh.txt_name = (TextView) view.findViewById(R.id.txt_name);
			vh.txt_num = (TextView) view.findViewById(R.id.txt_num);
			vh.txt_sign = (TextView) view.findViewById(R.id.txt_sign);
			// mycb is hidden once at inflation. No bind shows it again, so recycled rows keep it
			// hidden.
			view.findViewById(R.id.mycb).setVisibility(View.GONE);
			view.setTag(vh);
		} else {
			vh = (Holder) view.getTag();
		}
		GroupEntity bean = getItem(position);
		// Both branches set the image, so a recycled row never shows the previous group's picture.
		if (!StringUtils.isNullOrEmpty(bean.getGroupImage())) {
			BaseApplication.mApplication.imageLoader.displayImage(bean.getGroupImage(), vh.img);
		} else {
			vh.img.setImageResource(R.drawable.ico_face04);
		}
		vh.txt_name.setText(StringUtils.isNullOrEmpty(bean.getGroupName()) ? "" : bean.getGroupName());
		vh.txt_num.setText(StringUtils.isNullOrEmpty(bean.getGroupNumber()) ? "" : bean.getGroupNumber());
		// The label stays even with no slogan; a missing slogan shows only the label text.
		vh.txt_sign.setText("群组口号：" + (StringUtils.isNullOrEmpty(bean.getSlogan()) ? "" : bean.getSlogan()));
		return view;
	}

	class Holder {
		ImageView img;
		TextView txt_name, txt_num, txt_sign;
	}
}
