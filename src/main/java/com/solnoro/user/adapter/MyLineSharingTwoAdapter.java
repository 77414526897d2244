/*
 * Binds each stop of a shared route to a row showing the region name, start time and introduction,
 * and puts a fixed placeholder text in place of any missing value. The region's images string is
 * split on semicolons into UserPhotoEntity items, which feed a fresh
 * UserCenterPhotoGridViewAdapter on the row's grid. Recycled rows come back through the ViewHolder
 * tag, and every field is written on each bind so nothing from the previous item stays visible.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.MyLineSharingTwoEntity;
import com.solnoro.user.entity.UserPhotoEntity;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  个人中心----》分享的适配器
 * 
 * */
public class MyLineSharingTwoAdapter extends BaseAdapter<MyLineSharingTwoEntity>{

	/**
	 * Reassigned on every bind that has images; each row's grid keeps its own instance, and a row
	 * without images gets none.
	 */
	private UserCenterPhotoGridViewAdapter adapter;
	private Context context;
	
	public MyLineSharingTwoAdapter(Context context, List<MyLineSharingTwoEntity> list) {
		super(context, list);
		this.context = context;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mylinesharing, null);
			viewHolder.tv_myline_jdname = (TextView) convertView.findViewById(R.id.tv_myline_jdname);
			viewHolder.tv_p_jdtime = (TextView) convertView.findViewById(R.id.tv_p_jdtime);
			viewHolder.tv_p_jdmiaosu = (TextView) convertView.findViewById(R.id.tv_p_jdmiaosu);
			viewHolder.gridView_mylinesharing = (GridView) convertView.findViewById(R.id.gridView_mylinesharing);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		MyLineSharingTwoEntity bean = getItem(position);
		
		// getRegionObject() is called with no guard here and in the checks below, so every entity
		// must carry a region object.
		if(!StringUtils.isNullOrEmpty(bean.getRegionObject().getName())){
			viewHolder.tv_myline_jdname.setText(bean.getRegionObject().getName());
		}else{
			viewHolder.tv_myline_jdname.setText("未填写");
		}
		
		if(!StringUtils.isNullOrEmpty(bean.getStartTime())){
			viewHolder.tv_p_jdtime.setText(bean.getStartTime());
		}else{
			viewHolder.tv_p_jdtime.setText("未填写");
		}
		
		if(!StringUtils.isNullOrEmpty(bean.getRegionObject().getIntroduction())){
			viewHolder.tv_p_jdmiaosu.setText(bean.getRegionObject().getIntroduction());
		}else{
			viewHolder.tv_p_jdmiaosu.setText("未填写");
		}
		
		if(!StringUtils.isNullOrEmpty(bean.getRegionObject().getImages())){
			// The escaped semicolon in the pattern matches a literal ';', so "a.jpg;b.jpg" gives
			// two entries. String.split drops trailing empty strings, so "a.jpg;" gives one entry,
			// but ";a.jpg" still gives an empty first entry.
			String[] imgUrl = bean.getRegionObject().getImages().split("\\;");
			List<UserPhotoEntity> myUrlList = new ArrayList<UserPhotoEntity>();
			for(int i=0;i<imgUrl.length;i++){
				UserPhotoEntity userphoto = new UserPhotoEntity(imgUrl[i]);
				myUrlList.add(userphoto);
			}
			adapter = new UserCenterPhotoGridViewAdapter(context,myUrlList);
			viewHolder.gridView_mylinesharing.setAdapter(adapter);
		}else{
			// Setting the grid's adapter to null keeps a recycled row from showing the previous
			// stop's photos.
			viewHolder.gridView_mylinesharing.setAdapter(null);
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView tv_myline_jdname;
		TextView tv_p_jdtime;
		TextView tv_p_jdmiaosu;
		GridView gridView_mylinesharing;//九宫格的显示
	}
}
