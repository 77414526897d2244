/*
 * Lists response groups, each row showing a type name above a nested ListView of its users. Every
 * bind builds a fresh ResponseUserAdapter for that group's list and sizes the nested ListView to
 * its children. It then hooks two callbacks: a select that flips one user's check flag and redraws
 * the nested list, and an add-friend tap forwarded to the AddFrinedMainListener set on this
 * adapter.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.entity.ResponseMeListEntity;

import java.util.List;

public class ResponseAdapter extends BaseAdapter<ResponseMeListEntity> implements ResponseUserAdapter.OnSelectListener,
		ResponseUserAdapter.AddFrinedListener {
	/**
	 * The local adapter in getView shadows this field, so getView leaves this field untouched.
	 */
	ResponseUserAdapter adapter;
	public AddFrinedMainListener mAddFrinedMainListener;

	public ResponseAdapter(Context activity, List<ResponseMeListEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_response, null);
			holder.mainName = (TextView) view.findViewById(R.id.mainName);
			holder.list = (ListView) view.findViewById(R.id.list);
			holder.cbxAll = (CheckBox) view.findViewById(R.id.selectAll);
			holder.ok = (TextView) view.findViewById(R.id.ok);
			holder.layout_foot = (RelativeLayout) view.findViewById(R.id.layout_foot);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ResponseMeListEntity bean = getItem(position);
		holder.mainName.setText(bean.getTypename());
		// A new child adapter is built on every bind; each group's select callback refreshes its own.
		final ResponseUserAdapter adapter = new ResponseUserAdapter(mContext, bean.getList());
		holder.list.setAdapter(adapter);
		// Called after setAdapter so the nested list's children exist to be measured.
		BaseActivity.setListViewHeightBasedOnChildren(holder.list);
		adapter.setSelectListener(new ResponseUserAdapter.OnSelectListener() {

			@Override
			public void Select(int index) {
				// Flips only the entity at index; the loop acts like toggling
				// bean.getList().get(index) directly and changes nothing if index is out of range.
				for (int i = 0; i < bean.getList().size(); i++) {
					if (i == index) {
						bean.getList().get(i).setIscheck(!bean.getList().get(i).isIscheck());
						Log.i("My Tag", "点击的每个小的cheackitem" + bean.getList().get(i).getId());
					}
				}

				adapter.notifyDataSetChanged();

			}
		});

		adapter.setmAddFrinedListener(new ResponseUserAdapter.AddFrinedListener() {

			@Override
			public void Addfriend(int index,final String id) {
				// Without a registered main listener, add-friend taps are dropped.
				if (mAddFrinedMainListener != null) {
					mAddFrinedMainListener.AddfriendMain(index, id);
				}
			}
		});

		return view;

	}

	class ViewHolder {
		TextView mainName, ok;
		CheckBox cbxAll;
		ListView list;
		RelativeLayout layout_foot;
	}

	@Override
	public void Select(int index) {
	}

	public AddFrinedMainListener getmAddFrinedMainListener() {
		return mAddFrinedMainListener;
	}

	public void setmAddFrinedMainListener(AddFrinedMainListener mAddFrinedMainListener) {
		this.mAddFrinedMainListener = mAddFrinedMainListener;
	}

	public interface AddFrinedMainListener {
		void AddfriendMain(int index, String id);
	}

	@Override
	public void Addfriend(int index, String id) {
	}

}
