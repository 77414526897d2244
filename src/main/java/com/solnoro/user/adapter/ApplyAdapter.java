/*
 * Lists FriendBean entries as rows with a checkbox, nickname and sex icon. The checkbox shows the
 * bean's own checked flag. A click on the box is passed to an optional OnChoosedListener with the
 * row position, and this adapter never changes the bean itself.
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
import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.widget.RoundImageView;

import java.util.List;

public class ApplyAdapter extends BaseAdapter<FriendBean> {
    /**
     * Receives checkbox clicks, and stays null until SetOnChoosedListener is called, in which case
     * clicks are ignored.
     */
    public OnChoosedListener mOnChoosedListener;
    
	public ApplyAdapter(Context activity, List<FriendBean> list) {
		super(activity, list);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder = null;
		// a fresh row view is inflated every time
		if (true) {
			holder = new Holder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_apply_layout, null);
			holder.cb = (CheckBox) view.findViewById(R.id.cb);
			holder.img = (RoundImageView) view.findViewById(R.id.img);
			holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
			holder.img_sex = (ImageView) view.findViewById(R.id.img_sex);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		final FriendBean bean = getItem(position);
		// The box state is redrawn from isChecked on every getView, so a change only lasts if the
		// bean's flag is updated and the list is redrawn.
		if (bean.isChecked()) {
			holder.cb.setChecked(true);
		}else {
			holder.cb.setChecked(false);
		}
		
		holder.txt_name.setText(bean.getNickName());
		// Only the exact string "1" gives the boy icon, and every other sex value, such as "0" or
		// "2", falls to the girl icon.
		if (bean.getSex().equals("1")) {
			holder.img_sex.setBackgroundResource(R.drawable.ico_boy);
		}else {
			holder.img_sex.setBackgroundResource(R.drawable.ico_girl);
		}
		holder.cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mOnChoosedListener!=null){
					// The final position is captured by the listener, so each row's click reports
					// its own index.
					mOnChoosedListener.DoChecked(position);
				}
			}
		});
		
		return view;
	}

	class Holder {
		CheckBox cb;
		RoundImageView img;
		TextView txt_name;
		ImageView img_sex;
	}

	public void SetOnChoosedListener(OnChoosedListener on){
		mOnChoosedListener=on;
	}
	   /**
	    * Implemented by the screen that owns the list, which decides what a checkbox click on a
	    * given position does.
	    */
	   public interface OnChoosedListener{
	    	void DoChecked(int position);
	    }
}
