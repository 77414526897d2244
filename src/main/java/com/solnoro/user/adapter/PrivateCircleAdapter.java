/*
 * Each row shows only the entity's name in tv_privatecircle_name. Rows are inflated once and
 * reused, and the text is reset on every bind, so a recycled row never keeps an old name.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.PrivateCircleEntity;

import java.util.List;

/**
 * 我加入的----》私人圈子、热门群组
 */
public class PrivateCircleAdapter extends BaseAdapter<PrivateCircleEntity> {

	public PrivateCircleAdapter(Context activity, List<PrivateCircleEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_name;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_privatecircle, null);
		}
		tv_name = (TextView) convertView.findViewById(R.id.tv_privatecircle_name);
		// A null name shows as an empty row, since TextView treats null text as empty.
		tv_name.setText(getItem(position).getName());
		return convertView;
	}
}
