/*
 * Binds each FriendBean to a new-friend row with an avatar, a display name, a sex icon and an add
 * button. The name falls back from nickname to real name to mobile number. The avatar falls back
 * from the loaded head image to the launcher icon set as background. The add button reports the
 * row position to OnAddFriendClickListener, or only writes a log line when none is set.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

import java.util.List;

/**
 * 新朋友数据的适配器
 * 
 * */
public class NewFriendAdapter extends BaseAdapter<FriendBean> {

	public OnAddFriendClickListener mOnAddFriendClickListener;
	public AddFriendOnClickListener addFriendOnClickListener;

	/**
	 * 初始化数据
	 * 
	 * @param activity
	 * @param list
	 */
	public NewFriendAdapter(Context activity, List<FriendBean> list) {
		super(activity, list);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// 每次都重新创建条目视图
		if (holder == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_new_friend_layout, null);

			holder.heagimg = (RoundImageView) convertView
					.findViewById(R.id.myimg01);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name01);
			holder.img_sex = (ImageView) convertView
					.findViewById(R.id.img_sex01);
			holder.btn_add = (TextView) convertView.findViewById(R.id.btn_add01);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		FriendBean bean = getItem(position);

		// The first value that is not missing wins. For example, no nickname, real name R and
		// mobile M shows R, and all three missing shows an empty name.
		if (!StringUtils.isNullOrEmpty(bean.getNickName())) {
			holder.txt_name.setText(bean.getNickName());
		} else {
			if (!StringUtils.isNullOrEmpty(bean.getRealName())) {
				holder.txt_name.setText(bean.getRealName());
			} else {
				if (!StringUtils.isNullOrEmpty(bean.getMobile())) {
					holder.txt_name.setText(bean.getMobile());
				} else {
					holder.txt_name.setText("");
				}
			}
		}

		if (!StringUtils.isNullOrEmpty(bean.getHeadImage())) {
			Log.i("My Tag", "bean.getHeadImage()" + bean.getHeadImage());
			BaseApplication.mApplication.imageLoader.displayImage(
					bean.getHeadImage(), holder.heagimg);
		} else {
			// The fallback is set as the background rather than the image source, so it sits
			// behind whatever image the view holds.
			holder.heagimg.setBackgroundResource(R.drawable.ic_launcher);
		}

		// Only values that StringUtils.isEquals matches to 男 or 女 choose an icon; any other value,
		// or a missing one, leaves the sex view as inflated.
		if (!StringUtils.isNullOrEmpty(bean.getSex())) {
			if (StringUtils.isEquals(bean.getSex().toString(), "男")) {
				holder.img_sex.setBackgroundResource(R.drawable.ico_boy);
			} else if (StringUtils.isEquals(bean.getSex().toString(), "女")) {
				holder.img_sex.setBackgroundResource(R.drawable.ico_girl);
			}
		} 

		holder.btn_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Read when the click happens, so a listener set after binding still gets the
				// position. Without a listener the click is only logged.
				if (mOnAddFriendClickListener != null) {
					mOnAddFriendClickListener.DoAddFriend(position);
				}else
				{
					Log.i("My Tag", "好友列表的点击事件");
				}
			}
		});
		return convertView;
	}

	class Holder {
		RoundImageView heagimg;//头像
		TextView txt_name;//名字
		ImageView img_sex;//性别
		TextView btn_add;//添加按钮
	}
	
	public interface AddFriendOnClickListener{
		void AddFriend(int position);
	}
	
	public interface OnAddFriendClickListener {
		void DoAddFriend(int position);
	}

	//添加好友请求的接口
	public void AddFriendOnClickListener(AddFriendOnClickListener addfriendonclicklistener)
	{
		// Kept apart from mOnAddFriendClickListener; the add button's click handler reads only
		// that other field.
		this.addFriendOnClickListener = addfriendonclicklistener;
	}
	// 添加好友请求的接口
	public void SetOnAddFriendClickListener(
			OnAddFriendClickListener li) {
		this.mOnAddFriendClickListener = li;
	}
}
