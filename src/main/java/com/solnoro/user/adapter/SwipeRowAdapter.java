/*
 * Subclasses pass a layout id and override bind. getView inflates that layout when no row is
 * recycled, calls bind, then points the row's recent_del_btn at SwipeListView.dismiss for that
 * position. remove deletes from the backing list and refreshes.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnoro.user.R;
import com.solnoro.user.widget.SwipeListView;

import java.util.List;

/**
 * Rows of a SwipeListView, inflated from one layout whose back view holds a delete button that
 * dismisses the row.
 */
public abstract class SwipeRowAdapter<T> extends BaseAdapter<T> {
	private final SwipeListView mListView;
	private final int layoutId;

	/**
	 * The constructor is package-private, so only adapters in this package can subclass.
	 */
	SwipeRowAdapter(Context context, List<T> list, SwipeListView listView, int layoutId) {
		super(context, list);
		this.mListView = listView;
		this.layoutId = layoutId;
	}

	public void remove(int position) {
		// Positions past the end are ignored; remove(5) on a 5-item list does nothing.
		if (position < mList.size()) {
			mList.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(layoutId, null);
		}
		bind(convertView, getItem(position));
		// The listener is replaced on every bind, so a recycled row dismisses its current
		// position, not the one it was first created for.
		convertView.findViewById(R.id.recent_del_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView.dismiss(position);
			}
		});
		return convertView;
	}

	/** Fills the row's front view with the item. */
	protected void bind(View row, T item) {
	}
}
