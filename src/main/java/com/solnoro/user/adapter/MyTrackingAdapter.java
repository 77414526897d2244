/*
 * Binds each MyTrackingEntity to a footprint row showing the route name, route image, member
 * avatar and a start-to-end time line. Placeholder text and the ico_logo drawable stand in
 * wherever a value is missing. The detail button's click passes the row position to the registered
 * OnCheckDetaiListener.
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
import com.solnoro.user.entity.MyTrackingEntity;
import com.solnoro.user.util.StringUtils;

import java.util.List;

/**
 * 我的足迹列表的Adapter
 * 
 */
public class MyTrackingAdapter extends BaseAdapter<MyTrackingEntity> {

	public OnChoosedListener mOnChoosedListener;
	public OnCheckDetaiListener mOnCheckDetaiListener;

	/**
	 * 初始化数据
	 * 
	 * @param activity
	 * @param list
	 */
	public MyTrackingAdapter(Context activity, List<MyTrackingEntity> list) {
		super(activity, list);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// 每次都重新创建条目视图
		if (holder == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.person_mytracking_item, null);

			holder.tv_Mytra_name = (TextView) convertView
					.findViewById(R.id.tv_Mytra_name);
			holder.img_big = (ImageView) convertView
					.findViewById(R.id.iv_img_big);
			holder.img_small = (ImageView) convertView
					.findViewById(R.id.iv_img_small);
			holder.txt_time = (TextView) convertView
					.findViewById(R.id.tv_txt_time);
			holder.btn_detail = (TextView) convertView
					.findViewById(R.id.tv_btn_detail);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// getItem comes from the shared base adapter and is indexed by the row position.
		MyTrackingEntity bean = getItem(position);
		if (!StringUtils.isNullOrEmpty(bean.getLineName())) {
			holder.tv_Mytra_name.setText(bean.getLineName());
		} else {
			holder.tv_Mytra_name.setText("暂无");
		}

		// Both image views fall back to a bundled drawable when their URL is missing, so a row
		// never depends on the loader to show something.
		if (!StringUtils.isNullOrEmpty(bean.getLineImage())) {
			BaseApplication.mApplication.imageLoader.displayImage(
					bean.getLineImage(), holder.img_big);
		} else {
			holder.img_big.setImageResource(R.drawable.ico_logo);
		}

		if (!StringUtils.isNullOrEmpty(bean.getMemberHead())) {
			BaseApplication.mApplication.imageLoader.displayImage(
					bean.getMemberHead            (), holder.img_small);
		} else {
			holder.img_small.setImageResource(R.drawable.ico_logo);
		}

		if (!StringUtils.isNullOrEmpty(bean.getLineName())) {
			holder.tv_Mytra_name.setText(bean.getLineName());
		} else {
			holder.tv_Mytra_name.setText("暂无");
		}

		// The time line always has two halves joined by 至, and each half becomes 暂无 when its value
		// is missing. For example, start S with no end gives "S至 暂无", while no start with end E
		// gives "暂无至E".
		String time = "";
		if (!StringUtils.isNullOrEmpty(bean.getStartTime())) {
			time = bean.getStartTime();
		} else {
			time = "暂无";
		}
		if (!StringUtils.isNullOrEmpty(bean.getEndTime())) {
			time += "至" + bean.getEndTime();
		} else {
			time += "至 暂无";
		}
		holder.txt_time.setText(time);

		holder.btn_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read when the click happens; if none is registered, the click
				// does nothing.
				if (mOnCheckDetaiListener != null) {
					mOnCheckDetaiListener.DoCheckDetail(position);
				}
			}
		});
		return convertView;
	}

	class Holder {
		TextView tv_Mytra_name; // 线路名
		ImageView img_big; // 线路图片
		ImageView img_small; // 成员头像
		TextView txt_time; // 线路开始时间至结束时间
		TextView btn_detail; // 查看详情
	}

	public interface OnChoosedListener {
		void DoChecked(int position);
	}

	public interface OnCheckDetaiListener {
		void DoCheckDetail(int position);
	}

	public void SetOnChoosedListener(OnChoosedListener li) {
		this.mOnChoosedListener = li;
	}

	/**
	 * Replaces any earlier detail listener; null turns off detail clicks.
	 */
	public void SetOnCheckDetaiListener(OnCheckDetaiListener li) {
		this.mOnCheckDetaiListener = li;
	}

}
