/*
 * Each row takes its icon resource, name and selected flag from a CallBean. Selection is only
 * drawn here, so toggling it means changing the bean and notifying the adapter.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.CallBean;

import java.util.List;

/**
 * 吼一吼类型列表：图标、名称和选中标记。
 */
public class CallAdapter extends BaseAdapter<CallBean> {

	public CallAdapter(Context activity, List<CallBean> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_call, null);
		}
		// There is no view holder, so the three lookups run on every bind. All three views are set
		// each time, so a recycled row never shows stale state.
		CallBean bean = getItem(position);
		((ImageView) convertView.findViewById(R.id.call_icon)).setImageResource(bean.getImg());
		((TextView) convertView.findViewById(R.id.call_name)).setText(bean.getName());
		((ImageView) convertView.findViewById(R.id.call_select)).setImageResource(
				bean.isSelect() ? R.drawable.ico_choose_enter : R.drawable.ico_choose_default);
		return convertView;
	}
}
