/*
 * Binds HouYiHouUserEntity items into item_findfirendsone rows with avatar, nickname, time, gender
 * icon, an object-type label and comma-separated tag labels. Every call inflates a new row and
 * holder, so tags from addView land in an empty, freshly built layout_label. Taps on the xiangying
 * view go to the XYClickListenerOne set through the setter or public field. The id it receives is
 * parsed when the row is bound, not when it is tapped.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.HouYiHouUserEntity;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

import java.util.List;

/**
 * 嗖一嗖
 * 
 */
public class HouYiHouOneAdapter extends BaseAdapter<HouYiHouUserEntity> {
	  public XYClickListenerOne mXYClickListenerOne;
	  /**
	   * Tag backgrounds chosen in rotation by the tag's index in addView.
	   */
	  private int[] bg_img={R.drawable.bg_01,R.drawable.bg_02,R.drawable.bg_03,R.drawable.bg_04};
	  
	public HouYiHouOneAdapter(Context activity,List<HouYiHouUserEntity> list) {
		super(activity, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		ViewHolder views = new ViewHolder();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_findfirendsone, null);
		views.imgHeadIcon = (RoundImageView) convertView.findViewById(R.id.imgHeadIcon);
		views.userName = (TextView) convertView.findViewById(R.id.userName);
		views.sex = (ImageView) convertView.findViewById(R.id.sex);
		views.layout_label=(LinearLayout)convertView.findViewById(R.id.layout_label);
		views.time = (TextView) convertView.findViewById(R.id.time);
		views.type_name = (TextView) convertView.findViewById(R.id.type_name);
		views.xiangying = (TextView) convertView.findViewById(R.id.xiangying);
		
		convertView.setTag(views);



		HouYiHouUserEntity bean = getItem(position);
		
		views.userName.setText(bean.getNickName());
		views.time.setText(bean.getTime());
		addView(views.layout_label, bean.getLabel());
		
		// 头像
		if (!StringUtils.isNullOrEmpty(bean.getHeadImg())) {
			BaseApplication.mApplication.imageLoader.displayImage(
					bean.getHeadImg(), views.imgHeadIcon);
		} else {
			views.imgHeadIcon.setBackgroundResource(R.drawable.ico_face02);
		}
		
		//性别
		if(!StringUtils.isNullOrEmpty(bean.getSex())){
			if(StringUtils.isEquals(bean.getSex().toString(),"女")){
				views.sex.setBackgroundResource(R.drawable.ico_girl);
			}else if(StringUtils.isEquals(bean.getSex().toString(),"男")){
				views.sex.setBackgroundResource(R.drawable.ico_boy);
			}
		}else{
			views.sex.setVisibility(View.GONE);
		}
		
		// Type codes "1" through "7" each set one name, and only one can match because the codes
		// differ. Any other non-empty code, e.g. "9", shows the view with the text the layout
		// already holds.
		if(StringUtils.isNullOrEmpty(bean.getObjType())){
			views.type_name.setVisibility(View.GONE);
		}else{
			if(StringUtils.isEquals(bean.getObjType().toString(),"1")){
				views.type_name.setText("小伙伴");
			}
			if(StringUtils.isEquals(bean.getObjType().toString(),"2")){
				views.type_name.setText("景点");
			}
			if(StringUtils.isEquals(bean.getObjType().toString(),"3")){
				views.type_name.setText("酒店");
			}
			if(StringUtils.isEquals(bean.getObjType().toString(),"4")){
				views.type_name.setText("餐饮");
			}
			if(StringUtils.isEquals(bean.getObjType().toString(),"5")){
				views.type_name.setText("娱乐");
			}
			if(StringUtils.isEquals(bean.getObjType().toString(),"6")){
				views.type_name.setText("当地人");
			}
			if(StringUtils.isEquals(bean.getObjType().toString(),"7")){
				views.type_name.setText("旅行社");
			}
			views.type_name.setVisibility(View.VISIBLE);
		}
		// Parsing before the listener is built fixes the id to the item bound now. A non-numeric
		// id throws NumberFormatException during getView rather than on the tap.
		final int myid=Integer.valueOf(bean.getId());
		views.xiangying.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(mXYClickListenerOne != null){
					mXYClickListenerOne.DoXYOne(myid);
				}
			}
		});
		
		return convertView;
	}
	
	
	public XYClickListenerOne getmXYClickListenerOne() {
		return mXYClickListenerOne;
	}

	public void setmXYClickListenerOne(XYClickListenerOne mXYClickListenerOne) {
		this.mXYClickListenerOne = mXYClickListenerOne;
	}


	/**
	 * Each comma-separated piece becomes its own item_addname tag, with backgrounds repeating
	 * every four tags. For example, "x,y,z,w,v" gives bg_01, bg_02, bg_03, bg_04, then bg_01
	 * again. An empty string still adds one blank tag, and a null string throws
	 * NullPointerException at split.
	 */
	private void addView(LinearLayout layout,String str_list){
        String[] strlab=str_list.split(",");
        for(int i=0;i<strlab.length;i++){
          View	view = LayoutInflater.from(mContext).inflate(R.layout.item_addname,null);
          TextView name=(TextView)view.findViewById(R.id.lebleName);
           name.setText(strlab[i]);
           if(i%4==0){
				name.setBackgroundResource(bg_img[0]);
			}else if(i%4==1){
				name.setBackgroundResource(bg_img[1]);
			}else if(i%4==2){
				name.setBackgroundResource(bg_img[2]);
			}else if(i%4==3){
				name.setBackgroundResource(bg_img[3]);
			}
 	      layout.addView(view);
        }
 }


	public interface XYClickListenerOne{
		public void DoXYOne(int id);
	}
	
     class ViewHolder {
		RoundImageView imgHeadIcon;
		TextView userName;
		ImageView sex;
		LinearLayout layout_label;
		TextView time;
		TextView type_name;
		TextView xiangying;
	}
}
