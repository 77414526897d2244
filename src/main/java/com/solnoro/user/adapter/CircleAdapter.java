/*
 * Lists GroupEntity items with a round group image, name and introduction. The image is handed to
 * the shared image loader on the application object from the superclass, and only when a group
 * image URL is present.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.GroupEntity;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

import java.util.List;

public class CircleAdapter extends BaseAdapter<GroupEntity> {

	public CircleAdapter(Context activity, List<GroupEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Hodler holder = null;
		// a fresh row view is inflated every time
		if (true) {
			holder = new Hodler();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_circle_layout, null);
			holder.img = (RoundImageView) view.findViewById(R.id.circle_img);
			holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
			holder.txt_describe = (TextView) view
					.findViewById(R.id.txt_describe);
			view.setTag(holder);
		} else {
			holder = (Hodler) view.getTag();
		}
		final GroupEntity bean = getItem(position);
		// With no image URL, the round view keeps whatever drawable the freshly inflated layout
		// gives it.
		if (!StringUtils.isEmptyOrNull(bean.getGroupImage())) {
			// The loader works asynchronously and fills holder.img once the image arrives, so the
			// row is returned before the picture shows.
			mApplication.imageLoader.displayImage(bean.getGroupImage(), holder.img);
			Log.i("My Tag", "当前群组头像"+bean.getGroupImage());
		}
		// Name and introduction are set even when they are null or empty, with no fallback text.
		holder.txt_name.setText(bean.getGroupName());
		holder.txt_describe.setText(bean.getIntroduction());
		return view;
	}

	class Hodler {
		RoundImageView img;
		TextView txt_name;
		TextView txt_describe;
	}
}
