/*
 * Binds a list of DestinationBean items into item_destination_layout rows. Each row shows the
 * name, phone, address and introduction text, plus a check box driven by the bean's flag. Tapping
 * the check box reports the row position to whichever OnCheckChooseClickListener was set, either
 * through the setter or the public field. The adapter does not change the bean's flag itself, so
 * the caller must update the data and refresh the list for the check state to hold across rebinds.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.DestinationBean;
import com.solnoro.user.util.StringUtils;

import java.util.List;

public class DestinationAdapter extends BaseAdapter<DestinationBean> {
	/**
	 * Read when a tap happens rather than at bind time, so a listener set after rows are drawn
	 * still receives taps; while it is null, taps are ignored.
	 */
	public OnCheckChooseClickListener mOnCheckChooseClickListener;
	public DestinationAdapter(Context activity, List<DestinationBean> list) {
		super(activity, list);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder tag = null;
		// always inflates a fresh row
		if (tag == null) {
			tag = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_destination_layout, null);
			tag.img=(ImageView)convertView.findViewById(R.id.img);
			tag.txt_name=(TextView)convertView.findViewById(R.id.txt_name);
			tag.txt_phone=(TextView)convertView.findViewById(R.id.txt_phone);
			tag.txt_addr=(TextView)convertView.findViewById(R.id.txt_addr);
			tag.txt_describe=(TextView)convertView.findViewById(R.id.txt_des);
			tag.cb=(CheckBox)convertView.findViewById(R.id.cb_chosemdd);
			convertView.setTag(tag);
		} else {
			tag = (Holder) convertView.getTag();
		}
		
		DestinationBean bean = getItem(position);
		// Only the exact string "1" checks the box and any other flag unchecks it; a null flag
		// throws NullPointerException here.
		if(bean.getFlag().equals("1")){
			tag.cb.setChecked(true);
		}else{
			tag.cb.setChecked(false);
		}
		
		if(StringUtils.isEmptyOrNull(bean.getName())){
			tag.txt_name.setText("");
		}else{
			tag.txt_name.setText(bean.getName());
		}
		
		if(StringUtils.isEmptyOrNull(bean.getTel())){
			tag.txt_phone.setText("电话：暂无");
		}else{
			tag.txt_phone.setText("电话："+bean.getTel());
		}
		
		if(StringUtils.isEmptyOrNull(bean.getAddress())){
			tag.txt_addr.setText("地址：暂无");
		}else{
			tag.txt_addr.setText("地址："+bean.getAddress());
		}
		
		if(StringUtils.isEmptyOrNull(bean.getIntroduction())){
			tag.txt_describe.setText("介绍：暂无");
		}else{
			tag.txt_describe.setText("介绍："+bean.getIntroduction());
		}
		// A new listener is attached on every bind and captures this row's position, so the value
		// passed on is the adapter position, e.g. 2 for the third row.
		tag.cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnCheckChooseClickListener != null){
					mOnCheckChooseClickListener.DoChecked(position);
				}
			}
		});
		return convertView;
	}
	
	
	class Holder {
		ImageView img;
		TextView txt_name;
		TextView txt_phone;
		TextView txt_addr;
		TextView txt_describe;
		CheckBox cb;
	}
	
	public OnCheckChooseClickListener getmOnCheckChooseClickListener() {
		return mOnCheckChooseClickListener;
	}

	public void setmOnCheckChooseClickListener(
			OnCheckChooseClickListener mOnCheckChooseClickListener) {
		this.mOnCheckChooseClickListener = mOnCheckChooseClickListener;
	}
	
	
	public interface OnCheckChooseClickListener{
		public void DoChecked(int id);
	}
}
