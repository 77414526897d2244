/*
 * Binds FoundEntity items into item_person_myfound rows with a name, a head image, and address,
 * telephone and discoverer lines. Each text field falls back to placeholder text when the entity
 * value is null or empty.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.FoundEntity;
import com.solnoro.user.util.StringUtils;

import java.util.List;

/**
 * 发现的
 */
public class FoundAdapter extends BaseAdapter<FoundEntity> {

	public FoundAdapter(Context activity, List<FoundEntity> list) {
		super(activity, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder tag = null;
		// always inflates a fresh row
		if (tag == null) {
			tag = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_person_myfound, null);
			tag.iv_found_list_img = (ImageView) convertView
					.findViewById(R.id.iv_found_list_img);
			tag.tv_found_list_name = (TextView) convertView
					.findViewById(R.id.tv_found_list_name);
			tag.tv_found_list_address = (TextView) convertView
					.findViewById(R.id.tv_found_list_address);
			tag.tv_found_list_telephone = (TextView) convertView
					.findViewById(R.id.tv_found_list_telephone);
			tag.tv_found_list_username = (TextView) convertView
					.findViewById(R.id.tv_found_list_username);
			convertView.setTag(tag);
		} else {
			tag = (Holder) convertView.getTag();
		}
		FoundEntity bean =getItem(position);
		// A missing name shows the bare placeholder 未填写, unlike the labelled fields below, which
		// keep their prefix and append 暂无.
		if (!StringUtils.isNullOrEmpty(bean.getName())) {
			tag.tv_found_list_name.setText(bean.getName());
		} else {
			tag.tv_found_list_name.setText("未填写");
		}
		
		// With a head image URL, the picture loads into the view's image through mApplication's
		// imageLoader. Without one, bg_photo011 is set as the background rather than the image, so
		// the two cases fill different layers of the ImageView.
		if (!StringUtils.isEmptyOrNull(bean.getHeadImage())) {
			mApplication.imageLoader.displayImage(bean.getHeadImage(),tag.iv_found_list_img);
			
		} else {
			tag.iv_found_list_img.setBackgroundResource(R.drawable.bg_photo011);
		}

		// Each labelled field keeps its prefix in both branches, e.g. an address X renders as 地址：X
		// and a null address as 地址：暂无.
		if (!StringUtils.isNullOrEmpty(bean.getAddress())) {
			tag.tv_found_list_address.setText("地址："+bean.getAddress());
		} else {
			tag.tv_found_list_address.setText("地址：暂无");
		}
		if (!StringUtils.isNullOrEmpty(bean.getTel())) {
			tag.tv_found_list_telephone.setText("电话："+bean.getTel());
		} else {
			tag.tv_found_list_telephone.setText("电话：暂无");
		}
		
		if (!StringUtils.isNullOrEmpty(bean.getDiscoverer())) {
			tag.tv_found_list_username.setText("发现者："+bean.getDiscoverer());
		} else {
			tag.tv_found_list_username.setText("发现者：暂无");
		}
		
		
		
		return convertView;
	}

	class Holder {
		ImageView iv_found_list_img;
		TextView tv_found_list_name;
		TextView tv_found_list_address;
		TextView tv_found_list_telephone;
		TextView tv_found_list_username;
	}

}
