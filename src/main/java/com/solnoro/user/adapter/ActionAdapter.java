/*
 * Shows AddrBean items as rows of a single text label, each filled from the bean's txt_name, with
 * the list and context held by the BaseAdapter superclass.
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

public class ActionAdapter extends BaseAdapter<AddrBean> {

	public ActionAdapter(Context activity, List<AddrBean> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		// a fresh row view is inflated every time
		if (true) {
			holder = new Holder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_action_layout, null);
			holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// getItem comes from the superclass and returns the bean at the requested position, whose
		// txt_name becomes the row label.
		final AddrBean bean = getItem(position);
		holder.txt_name.setText(bean.getTxt_name());
		return view;
	}

	class Holder {
		TextView txt_name;
	}
}
