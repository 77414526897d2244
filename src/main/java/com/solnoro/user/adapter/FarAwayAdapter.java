/*
 * Binds FarAwayEntity items into item_fawaway rows showing member name, day count, line name,
 * view, comment and praise counts, an avatar and a line picture. It reuses convertView: the holder
 * built on first inflation is stored as the view's tag and read back on later binds. A recycled
 * row still holds the previous item's text and images, so every field is written on each bind. The
 * fallbacks are empty text, a zero count or the ico_logo drawable.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.FarAwayEntity;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

import java.util.List;

/**
 * 远行
 */
public class FarAwayAdapter extends BaseAdapter<FarAwayEntity> {

	public FarAwayAdapter(Context activity, List<FarAwayEntity> list) {
		super(activity, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder tag = null;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// child views are looked up once into the holder.
		if (convertView == null) {
			tag = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fawaway, null);
			tag.image_photo=(ImageView)convertView.findViewById(R.id.image_photo);
			tag.day=(TextView)convertView.findViewById(R.id.day);
			
			tag.Icon = (RoundImageView) convertView.findViewById(R.id.my_icon);
			tag.userName=(TextView)convertView.findViewById(R.id.userName);
			tag.sex=(ImageView)convertView.findViewById(R.id.sex);
			
			tag.brownNum=(TextView)convertView.findViewById(R.id.brownNum);
			tag.CommentNum=(TextView)convertView.findViewById(R.id.CommentNum);
			tag.ZanNum=(TextView)convertView.findViewById(R.id.ZanNum);
			tag.look=(TextView)convertView.findViewById(R.id.look);
			tag.groupName=(TextView)convertView.findViewById(R.id.groupName);
					
		    convertView.setTag(tag);
		} else {
			tag = (ViewHolder) convertView.getTag();
		}
		
		FarAwayEntity bean =getItem(position);
		//用户名
		if (!StringUtils.isNullOrEmpty(bean.getMemberName())) {
			tag.userName.setText(bean.getMemberName());
		} else {
			tag.userName.setText("");
		}
		//天数
		if (!StringUtils.isNullOrEmpty(bean.getDayNum())) {
			tag.day.setText(bean.getDayNum());
		} else {
			tag.day.setText("");
		}
		
		//线路
		if (!StringUtils.isNullOrEmpty(bean.getLineName())) {
			tag.groupName.setText(bean.getLineName());
		} else {
			tag.groupName.setText("");
		}
		
		//浏览数
		if (!StringUtils.isNullOrEmpty(bean.getScanNumber())) {
			tag.brownNum.setText("浏览数（"+bean.getScanNumber()+"）");
		} else {
			tag.brownNum.setText("浏览数（0）");
		}
		
		//评论数
		if (!StringUtils.isNullOrEmpty(bean.getDiscuss())) {
			tag.CommentNum.setText("评论（"+bean.getDiscuss()+"）");
		} else {
			tag.CommentNum.setText("评论（0）");
		}
		
		//赞
		if (!StringUtils.isNullOrEmpty(bean.getPraise())) {
			tag.ZanNum.setText("（"+bean.getPraise()+"）");
		} else {
			tag.ZanNum.setText("（0）");
		}
		
		
		//用户头像
		if (!StringUtils.isNullOrEmpty(bean.getHeadImg())) {
			// Images load through the application's shared imageLoader; the else branch must set a
			// drawable so a recycled view does not keep the previous item's picture.
			BaseApplication.mApplication.imageLoader.displayImage(bean.getHeadImg(),tag.Icon);
		} else {
			tag.Icon.setImageResource(R.drawable.ico_logo);
		}
		if (!StringUtils.isNullOrEmpty(bean.getLineImg())) {
			BaseApplication.mApplication.imageLoader.displayImage(bean.getLineImg(),tag.image_photo);
		} else {
			tag.image_photo.setImageResource(R.drawable.ico_logo);
		}
		
		
		return convertView;
	}

	class ViewHolder {
		ImageView image_photo;
		TextView day;
		RoundImageView Icon;
		TextView  userName;
		ImageView sex;
		TextView brownNum;
		TextView CommentNum;
		TextView ZanNum;
		TextView look;
		TextView groupName;
	}

}
