/*
 * Shows AddrBean items as rows of one address label, inflating item_addr_layout and filling its
 * txt_addr_name view from the bean's txt_name.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.AddrBean;

import java.util.List;

public class AddrAdapter extends BaseAdapter<AddrBean> {

	public AddrAdapter(Context activity, List<AddrBean> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		// a fresh row view is inflated every time
		if (true) {
			holder = new Holder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_addr_layout, null);
			holder.txt_name = (TextView) view.findViewById(R.id.txt_addr_name);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// The bean at this position comes from the BaseAdapter superclass, and only its txt_name
		// field is displayed.
		final AddrBean bean = getItem(position);
		holder.txt_name.setText(bean.getTxt_name());
		return view;
	}

	class Holder {
		TextView txt_name;
	}
}
