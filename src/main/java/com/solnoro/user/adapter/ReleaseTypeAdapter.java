/*
 * Shows group entities as selectable rows and tracks up to three chosen groups for a post. Each
 * entity's boxcheck flag drives its check icon, while two parallel lists in the adapter hold the
 * chosen ids and names at matching indexes. Tapping a row toggles the flag and updates both lists.
 * It then rebuilds joined id and name strings and passes them with the position to the registered
 * OnCheckChooseClickListener before redrawing.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.GroupEntity;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReleaseTypeAdapter extends BaseAdapter<GroupEntity> {
	public OnCheckChooseClickListener mOnCheckChooseClickListener;
	/**
	 * mygroupid and mygroupname must grow and shrink together, so index i in one always names the
	 * same group as index i in the other.
	 */
	private List<String> mygroupid = new ArrayList<String>();
	private List<String> mygroupname = new ArrayList<String>();
	public ReleaseTypeAdapter(Context activity,
			List<GroupEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holder vh = null;
		// 每次都重新创建视图
		if (vh == null) {
			vh = new Holder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_release_type_layout, null);
			vh.img = (ImageView) view.findViewById(R.id.img);
			vh.txt_name = (TextView) view.findViewById(R.id.txt_name);
			vh.txt_num = (TextView) view.findViewById(R.id.txt_num);
			vh.txt_sign = (TextView) view.findViewById(R.id.txt_sign);
			vh.cb = (ImageView) view.findViewById(R.id.mycb);
			vh.myrlre=(RelativeLayout)view.findViewById(R.id.myrlre);
			view.setTag(vh);
		} else {
			vh = (Holder) view.getTag();
		}
		final GroupEntity bean = getItem(position);

		if (!StringUtils.isNullOrEmpty(bean.getGroupImage())) {
			BaseApplication.mApplication.imageLoader.displayImage(bean.getGroupImage(), vh.img);
		} else {
			vh.img.setBackgroundResource(R.drawable.ico_face04);
		}
		// The icon is set on both branches, so a row shows only the current flag.
		if(bean.isBoxcheck()){
			vh.cb.setBackgroundResource(R.drawable.ico_choose_enter);
		}else{
			vh.cb.setBackgroundResource(R.drawable.ico_choose_default);
		}

		if (!StringUtils.isNullOrEmpty(bean.getGroupName())) {
			vh.txt_name.setText(bean.getGroupName());
		} else {
			vh.txt_name.setText("");
		}
		if (!StringUtils.isNullOrEmpty(bean.getGroupNumber())) {
			vh.txt_num.setText(bean.getGroupNumber());
		} else {
			vh.txt_num.setText("");
		}
		if (!StringUtils.isNullOrEmpty(bean.getSlogan())) {
			vh.txt_sign.setText("群组口号：" + bean.getSlogan());
		} else {
			vh.txt_sign.setText("群组口号：");
		}
		vh.myrlre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mygroup="";
				String mygname="";
				if(bean.isBoxcheck()){
					//如果已选择则取消选择
					Log.i("My Tag", "--减少2--"+bean.isBoxcheck());
					
						// Walks backward so removing index i does not shift the indexes still to
						// be checked; both lists drop the same index to stay aligned. If the
						// entity was checked before this adapter recorded it, no id matches and
						// only the flag is cleared.
						for(int i=mygroupid.size()-1;i>=0;i--){
							if(mygroupid.get(i).equals(bean.getId())){
								mygroupid.remove(i);
								mygroupname.remove(i);
							}
						}
					
					
					bean.setBoxcheck(false);
					Log.i("My Tag", "发布的群组的id减少----"+mygroup+"----"+mygroupid.size());
				}else{
					// A fourth pick is refused with a notice and the flag stays false, so the row
					// stays unchecked.
					if(mygroupid.size()<3){
						mygroupid.add(bean.getId().toString());
						mygroupname.add(bean.getGroupName().toString());
						bean.setBoxcheck(true);
					}else{
						showText("最多选着三个群组");
					}
					Log.i("My Tag", "发布的群组的id增加----"+mygroup+"----"+mygroupid.size());
				}
				// Each id is put in front of the text so far, giving reverse order with a trailing
				// separator. Example: ids [a, b] give "a;" then "b;a;", and names follow the same
				// order. Empty lists give empty strings.
				for (int i = 0; i < mygroupid.size(); i++) {
					mygroup=mygroupid.get(i)+";"+mygroup;
					mygname=mygroupname.get(i)+";"+mygname;
				}
				//操作回调监听
				if (mOnCheckChooseClickListener != null) {
					mOnCheckChooseClickListener.DoChecked(position,mygroup,mygname);
				}
				notifyDataSetChanged();
			}
		});
		
		return view;
	}
	//对外操作接口回调
	public void SetOnCheckChooseClickListener(OnCheckChooseClickListener listener) {

		mOnCheckChooseClickListener = listener;

	}

	//接口回调，用于被Adapter外界调用
		public interface OnCheckChooseClickListener {

			/**
			 * Receives the tapped position and the current joined ids and names after every tap,
			 * including a refused pick.
			 */
			void DoChecked(int position,String groupids,String groupnames);
		}
	class Holder {
		TextView txt_name, txt_num, txt_sign;
		ImageView img,cb;
		RelativeLayout myrlre;
	}

}
