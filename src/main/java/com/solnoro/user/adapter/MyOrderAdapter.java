/*
 * Binds each MyOrderEntity to an order row. It loads the image through the inherited mApplication
 * image loader and shows the content and the order time after a fixed label. Only the image,
 * content and time views are written during a bind.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.MyOrderEntity;
import com.solnoro.user.util.StringUtils;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter<MyOrderEntity> {

	public MyOrderAdapter(Context activity, List<MyOrderEntity> list) {
		super(activity, list);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// 每次都重新创建条目视图
		if (holder == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_person_myorder, null);
			holder.iv_p_list_img = (ImageView) convertView
					.findViewById(R.id.iv_p_list_img);
			holder.tv_p_list_content = (TextView) convertView
					.findViewById(R.id.tv_p_list_content);
			holder.tv_p_list_see = (TextView) convertView
					.findViewById(R.id.tv_p_list_see);
			holder.tv_p_list_addconnection = (TextView) convertView
					.findViewById(R.id.tv_p_list_addconnection);
			holder.tv_p_list_singletime = (TextView) convertView
					.findViewById(R.id.tv_p_list_singletime);
			holder.tv_p_list_success = (TextView) convertView
					.findViewById(R.id.tv_p_list_success);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyOrderEntity bean = getItem(position);
		
		// With no image URL the view is left as it is, so it keeps whatever the freshly inflated
		// layout shows.
		if(!StringUtils.isEmptyOrNull(bean.getImage())){
			mApplication.imageLoader.displayImage(bean.getImage(), holder.iv_p_list_img);
		}

		holder.tv_p_list_content.setText(bean.getContent());
		// The time is appended after a fixed label and two spaces. Through string concatenation, a
		// null time would show as the text "null".
		holder.tv_p_list_singletime.setText("下单时间  "+bean.getTime());
		
		return convertView;
	}

	class Holder {
		ImageView iv_p_list_img;// 图片
		TextView tv_p_list_content; // 内容
		TextView tv_p_list_see; // 查看
		TextView tv_p_list_addconnection; // 添加联系人
		TextView tv_p_list_singletime; // 下单时间
		TextView tv_p_list_success; // 确认收获
	}
}
