/*
 * Shows CityEntity items as rows of one text label filled from the entity's name, using the
 * item_choose_cityl_layout row layout.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.CityEntity;

import java.util.List;

public class ChooseCityAdapter extends BaseAdapter<CityEntity> {

	public ChooseCityAdapter(Context activity, List<CityEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder = null;
		// a fresh row view is inflated every time
		if (true) {
			holder = new Holder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_choose_cityl_layout, null);
			holder.txt = (TextView) view.findViewById(R.id.txt);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// The entity comes from the BaseAdapter superclass's list, and only its name is shown, so
		// other fields are unused here.
		final CityEntity bean = getItem(position);
		holder.txt.setText(bean.getName());
		return view;
	}
	
	class Holder {
		TextView txt;
	}
}
