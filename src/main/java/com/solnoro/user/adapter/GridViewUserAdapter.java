/*
 * Binds UserEntity items into item_add_user_layout grid cells, setting only the nickname text of
 * each cell.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.UserEntity;

import java.util.List;

/**
 * 适配器
 */

public class GridViewUserAdapter extends BaseAdapter<UserEntity> {
	
	public GridViewUserAdapter(Context activity, List<UserEntity> list) {
		super(activity, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder tag = null;
		// always inflates a fresh row
		if (tag == null) {
			tag = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_add_user_layout, null);
			tag.img=(ImageView)convertView.findViewById(R.id.img);
			tag.txt_name=(TextView)convertView.findViewById(R.id.txt_name);
			
			convertView.setTag(tag);
		} else {
			tag = (Holder) convertView.getTag();
		}
		
		UserEntity bean =getItem(position);
		
		// The nickname is not checked first, so a null nickname throws NullPointerException from
		// toString and the cell fails to bind.
		tag.txt_name.setText(bean.getNickName().toString());
		
		return convertView;
	}

	/**
	 * Holds the cell's child views; it is stored as the view's tag after inflation.
	 */
	class Holder {
		ImageView img;
		TextView txt_name;
	}

}
