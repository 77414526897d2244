/*
 * Shows shared lines as rows built from the region of each entry's first detail: its name, first
 * image and introduction. Rows are recycled through a ViewHolder and rebound on each call. A
 * DetailsListener is stored through setonDetailsInterface, and getView does not call it.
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
import com.solnoro.user.entity.MyLineSharingEntity;
import com.solnoro.user.util.StringUtils;

import java.util.List;

public class ShareAdapter extends BaseAdapter<MyLineSharingEntity> {
	/**
	 * Set by setonDetailsInterface and null until then.
	 */
	public DetailsListener detailsListener;
	private MyLineSharingTwoAdapter adapter;
	private Context context;

	public ShareAdapter(Context context, List<MyLineSharingEntity> list) {
		super(context, list);
		this.context = context;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_sharelline, null);
			holder.sharename = (TextView) view.findViewById(R.id.sharename);
			holder.shareadd = (TextView) view.findViewById(R.id.shareadd);
			holder.shareimg = (ImageView) view.findViewById(R.id.shareimg);
			holder.sharecontent = (TextView) view.findViewById(R.id.sharecontent);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		MyLineSharingEntity bean = getItem(position);

		// Name, image and introduction are each set when non-empty and cleared otherwise, so a
		// recycled view keeps nothing of the row it showed before.
		if (!StringUtils.isNullOrEmpty(bean.getDetailList().get(0).getRegionObject().getName())) {
			holder.sharename.setText(bean.getDetailList().get(0).getRegionObject().getName());
		} else {
			holder.sharename.setText("");
		}
		if (!StringUtils.isNullOrEmpty(bean.getDetailList().get(0).getRegionObject().getImages())) {
			// Images holds a semicolon-separated list and only its first entry is shown. Example:
			// "a.jpg;b.jpg" loads "a.jpg".
			BaseApplication.mApplication.imageLoader.displayImage(bean.getDetailList().get(0).getRegionObject().getImages().split(";")[0],
					holder.shareimg);
		} else {
			BaseApplication.mApplication.imageLoader.displayImage(null, holder.shareimg);
		}
		if (!StringUtils.isNullOrEmpty(bean.getDetailList().get(0).getRegionObject().getIntroduction())) {
			holder.sharecontent.setText(bean.getDetailList().get(0).getRegionObject().getIntroduction());
		} else {
			holder.sharecontent.setText("");
		}
		holder.shareadd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
			}
		});

		return view;

	}

	
	public interface DetailsListener {
		void DoDetails(int position);
	}

	public void setonDetailsInterface(DetailsListener listener) {
		detailsListener = listener;
	}

	/**
	 * Caches the four child views of a row so a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView sharename, shareadd, sharecontent;
		ImageView shareimg;

	}
}
