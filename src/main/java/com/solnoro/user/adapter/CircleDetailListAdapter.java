/*
 * Shows a circle's travel lines as rows with a small group image, a wide cover image and four text
 * lines for dates, days, recruited count and budget. Both images go through
 * StringUtils.GetImgHeadUrl with a size string and then to the application's shared image loader.
 * Each image load sits in its own try block, so a failure while building or loading one URL is
 * printed and leaves that image empty without stopping the row from being filled.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.CircleDetailListEntity;
import com.solnoro.user.util.StringUtils;

import java.util.List;

public class CircleDetailListAdapter extends BaseAdapter<CircleDetailListEntity> {

	public CircleDetailListAdapter(Context activity,
			List<CircleDetailListEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		// a fresh row view is inflated every time
		if (true) {
			holder = new Holder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_circle_detail_layout, null);
			holder.img_small = (ImageView) view.findViewById(R.id.img_small);
			holder.img_big = (ImageView) view.findViewById(R.id.img_big);
			holder.tv_txt_name = (TextView) view.findViewById(R.id.tv_txt_name);
			holder.tv_txt01 = (TextView) view.findViewById(R.id.tv_txt01);
			holder.tv_txt02 = (TextView) view.findViewById(R.id.tv_txt02);
			holder.tv_txt03 = (TextView) view.findViewById(R.id.tv_txt03);
			holder.tv_txt04 = (TextView) view.findViewById(R.id.tv_txt04);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		final CircleDetailListEntity bean = getItem(position);
		// The check reads the group image saved in preferences for mActivity, but the URL that is
		// loaded comes from the bean's own groupimage field.
		if (!StringUtils.isEmptyOrNull(PreferenceHelper.getGroupImage(mActivity))) {
			try {
				// "78x78" is the requested thumbnail size handed to GetImgHeadUrl for the small
				// image.
				mApplication.imageLoader.displayImage(StringUtils.GetImgHeadUrl(bean.getGroupimage(), "78x78"), holder.img_small);
				System.out.println("群组图片地址："+StringUtils.GetImgHeadUrl(bean.getGroupimage(), "78x78"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		// The cover image is loaded only when the bean has a cover photo, and is requested at
		// "720x120" to fit the wide banner.
		if (!StringUtils.isEmptyOrNull(bean.getCoverPhoto())) {
			try {
				mApplication.imageLoader.displayImage(StringUtils.GetImgHeadUrl(bean.getCoverPhoto(), "720x120"), holder.img_big);
				System.out.println("线路图片地址："+StringUtils.GetImgHeadUrl(bean.getCoverPhoto(), "720x120"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		holder.tv_txt_name.setText(bean.getTravelLineName());
		// Start and end time are joined with a connecting character, and String.valueOf turns a
		// null start time into the text "null" instead of throwing.
		holder.tv_txt01.setText(String.valueOf(bean.getStartTime())+"至"+bean.getEndTime());
		// The day count, recruited count and per-person budget are each placed between fixed
		// prefix and suffix text, so a null value shows up as "null" in the label.
		holder.tv_txt02.setText("共出发"+ bean.getTravelDays() +"天");
		holder.tv_txt03.setText("已招募" + bean.getRoupnumber() +"人");
		holder.tv_txt04.setText("预计"+bean.getBudget()+"元/人");
		return view;
	}

	class Holder {
		ImageView img_small;
		ImageView img_big;
		TextView tv_txt_name;
		TextView tv_txt01;
		TextView tv_txt02;
		TextView tv_txt03;	
		TextView tv_txt04;
	}
}
