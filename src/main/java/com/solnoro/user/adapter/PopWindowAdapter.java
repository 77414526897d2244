/*
 * Reuses the city-choice row layout and writes each string into its txt view. Rows are recycled,
 * but the txt lookup runs on every bind since there is no holder.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnoro.user.R;

import java.util.List;

/**
 * The choices of a drop-down popup, one line of text each.
 */
public class PopWindowAdapter extends BaseAdapter<String> {

	public PopWindowAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_cityl_layout, null);
		}
		((TextView) view.findViewById(R.id.txt)).setText(getItem(position));
		return view;
	}
}
