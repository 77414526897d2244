/*
 * Shows one row per shared-route day: a "Day N" label built from the day number, and a nested
 * ListView filled by a MyLineSharingTwoAdapter over that day's detail entries. Rows are recycled
 * through the ViewHolder tag, so each bind rewrites the label and the inner adapter instead of
 * relying on what the reused view held. A tap on the details text passes the row position to the
 * registered DetailsListener, while the expand text only writes a log line.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.MyLineSharingEntity;
import com.solnoro.user.util.StringUtils;

import java.util.List;

/**
 *  个人中心----》我的线路分享的适配器
 * 
 * */
public class MyLineSharingAdapter extends BaseAdapter<MyLineSharingEntity>{
	
	private Context context;
	public DetailsListener detailsListener;
	
	public MyLineSharingAdapter(Context context, List<MyLineSharingEntity> list) {
		super(context, list);
		this.context = context;
	}
	/**
	 * Holds only the most recently created inner adapter. Each row's ListView keeps its own
	 * reference, so this field tells nothing about the other rows.
	 */
	private MyLineSharingTwoAdapter adapter;

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.person_mylinessharing_item, null);
			viewHolder.tv_p_jdtime = (TextView) convertView.findViewById(R.id.tv_datanum);
			viewHolder.tv_p_details = (TextView) convertView.findViewById(R.id.tv_p_details);
			viewHolder.tv_p_open = (TextView) convertView.findViewById(R.id.tv_p_open);
			viewHolder.myline_list = (ListView) convertView.findViewById(R.id.myline_list);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		MyLineSharingEntity bean = getItem(position);
		
		// When StringUtils.isNullOrEmpty reports the day number as missing, the label is set to an
		// empty string, which also clears text left on a recycled row. For example, a day number
		// of "3" shows 第3天.
		if(!StringUtils.isNullOrEmpty(bean.getDayNum())){
			viewHolder.tv_p_jdtime.setText("第"+bean.getDayNum()+"天");
		}else{
			viewHolder.tv_p_jdtime.setText("");
		}
		
		// getDetailList() must not be null, since size() is called on it. The inner list only gets
		// a new adapter when the day has details; otherwise a reused row's old details are cleared.
		if(bean.getDetailList().size()>0){
			adapter = new MyLineSharingTwoAdapter(context, bean.getDetailList());
			viewHolder.myline_list.setAdapter(adapter);
		}else{
			viewHolder.myline_list.setAdapter(null);
		}
		
		viewHolder.tv_p_open.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			Log.i("My Tag", "收起来.............");
			}
		});
		
		viewHolder.tv_p_details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("My Tag", "分享的线路详情");
				// The listener is read when the click happens. The position is the adapter index
				// captured when this row was bound.
				if(detailsListener != null){
					detailsListener.DoDetails(position);
				}
			}
		});
	
		return convertView;
	}

	class ViewHolder {
		TextView tv_p_jdtime;
		TextView tv_p_jdname;//足迹的名称
		TextView tv_p_open;//展开按钮
		TextView tv_p_details;//查看详情按钮
		LinearLayout ll_p_details;
		ImageView lv_p_jdimg1;
		ImageView lv_p_jdimg3;
		TextView tv_datanum;
		ListView myline_list;
	}
	
	//查看按钮点击的接口
	public interface DetailsListener{
		void DoDetails(int position);
	}
	
	public void setonDetailsInterface(DetailsListener listener){
		this.detailsListener = listener;
	}
}
