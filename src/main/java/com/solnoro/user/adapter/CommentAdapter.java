/*
 * Lists FoundCommentEntity comments with a round avatar, nickname and content text, reusing
 * recycled rows and resetting every field of each row it binds.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.FoundCommentEntity;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter<FoundCommentEntity> {



	public CommentAdapter(Context activity, List<FoundCommentEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated only when no recycled view is passed in, so each branch below must
		// overwrite what a previous comment left in the row.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_comment, null);
			holder.image = (RoundImageView) view.findViewById(R.id.findIcon);
			holder.userName = (TextView) view.findViewById(R.id.finduserName);
			holder.content = (TextView) view.findViewById(R.id.findcontent);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
	
		final FoundCommentEntity bean = getItem(position);
		// A present head image URL is handed to the application's shared image loader, which fills
		// the avatar asynchronously.
		if (!StringUtils.isNullOrEmpty(bean.getHeadImage())) {
			BaseApplication.mApplication.imageLoader.displayImage(bean.getHeadImage(), holder.image);
		}else {
			// With no head image, the loader clears the recycled row's avatar (and drops its pending
			// load), and the launcher icon is set as the avatar's background.
			BaseApplication.mApplication.imageLoader.displayImage(null, holder.image);
			holder.image.setBackgroundResource(R.drawable.ic_launcher);
		}
		
		// Null or empty nickname and content are cleared to "" so a recycled row never shows a
		// previous comment's text.
		if(!StringUtils.isNullOrEmpty(bean.getNickName())){
			holder.userName.setText(bean.getNickName().toString());
		}else{
			holder.userName.setText("");
		}
		if(!StringUtils.isNullOrEmpty(bean.getContent())){
			holder.content.setText(bean.getContent().toString());
		}else{
			holder.content.setText("");
		}
		return view;

	}
	
	class ViewHolder {
		RoundImageView image;
		TextView userName;
		TextView content;
	}
}
