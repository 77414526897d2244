/*
 * Binds response users as list rows with a check icon, avatar view, name, colored label chips and
 * an add-friend button. Selection state lives on each Responsebean's ischeck flag: tapping the
 * whole row flips it here and redraws, while tapping the check icon hands the position to an
 * OnSelectListener instead. The add-friend button reports position and id to an AddFrinedListener.
 * A nested AsyncTask posts an add-friend request built from stored preferences and shows the
 * server message.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.entity.Responsebean;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseUserAdapter extends BaseAdapter<Responsebean> {

	public OnSelectListener selectListener;
	public AddFrinedListener mAddFrinedListener;
	public CheckFrinedListener mCheckFrinedListener;
	private int[] bg_img = new int[] { R.drawable.bg_01, R.drawable.bg_02, R.drawable.bg_03, R.drawable.bg_04 };
	/**
	 * Holds the same list given to the super constructor, so flags toggled through it are what
	 * getItem returns on the next bind.
	 */
	List<Responsebean> list = new ArrayList<Responsebean>();
	/**
	 * Overwritten with the id of the row bound most recently.
	 */
	private String userid = "";

	public ResponseUserAdapter(Context activity, List<Responsebean> list) {
		super(activity, list);
		this.list = list;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Every call inflates a fresh row and ignores the recycled view, which also keeps label
		// chips from piling up, since addView only appends.
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_item, null);
		ImageView select = (ImageView) itemView.findViewById(R.id.select);
		RoundImageView headIcon = (RoundImageView) itemView.findViewById(R.id.imgHeadIcon);
		TextView userName = (TextView) itemView.findViewById(R.id.userName);
		ImageView sexIcon = (ImageView) itemView.findViewById(R.id.sex);
		LinearLayout layout_label = (LinearLayout) itemView.findViewById(R.id.layout_label);
		TextView addFrineds = (TextView) itemView.findViewById(R.id.addFrineds);
		final Responsebean bean = getItem(position);
		userName.setText(bean.getNickName());
		addView(layout_label, bean.getLabel());
		addFrineds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mAddFrinedListener != null) {
					// getId is turned into a string here, so the listener always gets the id in
					// text form.
					mAddFrinedListener.Addfriend(position, bean.getId().toString());
				}
			}
		});
		userid = bean.getId().toString();
		select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectListener != null) {
					selectListener.Select(position);
				}

			}
		});

		// Toggles in place on the shared list and redraws so the icon follows the new flag; two
		// taps restore the original state.
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < list.size(); i++) {
					if (i == position) {
						list.get(i).setIscheck(!list.get(i).isIscheck());
						Log.i("My Tag", "点击的每个小的cheackitem" + list.get(i).getId());
					}
				}
				
				notifyDataSetChanged();
			}
		});

		if(bean.isIscheck()){
			select.setImageResource(R.drawable.ico_choose_enter);
		}else{
			select.setImageResource(R.drawable.ico_choose_default);
		}
		
		
		return itemView;

	}

	/**
	 * Splits str_list on commas and inflates one chip per part. Example: "a,b,c,d,e" gives five
	 * chips with backgrounds bg_01 to bg_04 and then bg_01 again, since the index is taken modulo
	 * 4. A string with no comma yields a single chip.
	 */
	private void addView(LinearLayout layout, String str_list) {
		String[] strlab = str_list.split(",");
		for (int i = 0; i < strlab.length; i++) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_addname, null);
			TextView name = (TextView) view.findViewById(R.id.lebleName);
			name.setText(strlab[i]);
			if ((i) % 4 == 0) {
				name.setBackgroundResource(bg_img[0]);
			} else if ((i) % 4 == 1) {
				name.setBackgroundResource(bg_img[1]);
			} else if ((i) % 4 == 2) {
				name.setBackgroundResource(bg_img[2]);
			} else if ((i) % 4 == 3) {
				name.setBackgroundResource(bg_img[3]);
			}

			layout.addView(view);
		}
	}

	// 添加好友
	class MyAsyn extends AsyncTask<String, Object> {
		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			// Sends hash, memberId and mobile from stored preferences plus params[0] as friendId;
			// the class simple name tells CommonPostBean which type to parse the reply into.
			Map<String, String> map = new HashMap<String, String>();
			map.put("hash", PreferenceHelper.getHash(mActivity));
			map.put("memberId", PreferenceHelper.getUserID(mActivity));
			map.put("mobile", PreferenceHelper.getmobile(mActivity));
			map.put("friendId", params[0]);
			String classname = FriendBean.class.getSimpleName();
			String Url = "https://www.app.example/app-mobile/contacts/addFriend.cawis?";
			return BaseApplication.mApplication.task.CommonPostBean(Url, map, classname);
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			com.solnoro.user.net.Result<FriendBean> re = (com.solnoro.user.net.Result<FriendBean>) result;
			// Every branch shows the result's message, so the type and payload checks do not
			// change what the user sees.
			if (re.getType() == 1) {
				if (re.getT() != null) {
					showText(re.getMsg());
				} else {
					showText(re.getMsg());
				}
			} else {
				showText(re.getMsg());
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
		}

	}

	/**
	 * The parent adapter implements this to flip the flag itself; the icon tap does nothing unless
	 * a listener is set.
	 */
	public interface OnSelectListener {
		void Select(int index);
	}

	public OnSelectListener getSelectListener() {
		return selectListener;
	}

	public void setSelectListener(OnSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public AddFrinedListener getmAddFrinedListener() {
		return mAddFrinedListener;
	}

	public void setmAddFrinedListener(AddFrinedListener mAddFrinedListener) {
		this.mAddFrinedListener = mAddFrinedListener;
	}

	public interface AddFrinedListener {
		void Addfriend(int index, String id);
	}

	public interface CheckFrinedListener {
		void  CheckBg(int index);
	}
	public CheckFrinedListener getmCheckFrinedListener() {
		return mCheckFrinedListener;
	}

	public void setmCheckFrinedListener(CheckFrinedListener mCheckFrinedListener) {
		this.mCheckFrinedListener = mCheckFrinedListener;
	}
}
