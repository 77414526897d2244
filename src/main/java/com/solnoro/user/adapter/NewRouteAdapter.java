/*
 * A view holder keeps the three text views found on inflation. Each bind copies the route name,
 * address and time from the NewRouteEntity at that position.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.NewRouteEntity;

import java.util.List;

/**
 * 我加入的----》最新路线
 */
public class NewRouteAdapter extends BaseAdapter<NewRouteEntity> {

	public NewRouteAdapter(Context activity, List<NewRouteEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_newroute, null);
			holder.tv_routename = (TextView) convertView.findViewById(R.id.tv_newroute_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_newroute_address);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_newroute_time);
			// The holder rides on the row's tag, so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		NewRouteEntity bean = getItem(position);
		holder.tv_routename.setText(bean.getRoutename());
		holder.tv_address.setText(bean.getAddress());
		// The time is shown exactly as the entity stores it; no formatting happens here.
		holder.tv_time.setText(bean.getTime());
		return convertView;
	}

	class Holder {
		TextView tv_routename;
		TextView tv_address;
		TextView tv_time;
	}
}
