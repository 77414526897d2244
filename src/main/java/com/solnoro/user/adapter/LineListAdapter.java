/*
 * Binds each LineChatBean to a row with a check box and a name, and sets the check box from the
 * bean's checked flag on every bind. A click on the check box only reports the row position to the
 * registered OnChoosedListener. The adapter never changes the bean's flag itself, so the listener
 * must update the data and refresh the list for the new state to last beyond the next bind.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.LineChatBean;

import java.util.List;

/**
 * 线路列表选择的Adapter
 * 
 */
public class LineListAdapter extends BaseAdapter<LineChatBean> {

	public OnChoosedListener mOnChoosedListener;

	/**
	 * 初始化数据
	 * 
	 * @param activity
	 * @param list
	 */
	public LineListAdapter(Context activity, List<LineChatBean> list) {
		super(activity, list);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// 每次都重新创建条目视图
		if (holder == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_line_layout, null);

			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		LineChatBean bean = getItem(position);
		
		if (bean.isChecked()) {
			holder.cb.setChecked(true);
		} else {
			holder.cb.setChecked(false);
		}
		
		holder.txt_name.setText(bean.getName());
		// The listener field is read when the click happens, not when the row is bound, so a
		// listener registered after binding still receives the click.
		holder.cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnChoosedListener != null) {
					mOnChoosedListener.DoChecked(position);
				}
			}
		});
		return convertView;
	}

	class Holder {
		CheckBox cb;
		ImageView img;
		TextView txt_name;
	}

	public interface OnChoosedListener {
		void DoChecked(int position);
	}

	/**
	 * Replaces any earlier listener; passing null makes check-box clicks do nothing.
	 */
	public void SetOnChoosedListener(OnChoosedListener li) {
		this.mOnChoosedListener = li;
	}

}
