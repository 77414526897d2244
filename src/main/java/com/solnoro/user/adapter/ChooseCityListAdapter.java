/*
 * Shows a letter-sectioned list of cities and lets the user pick up to three of them. Each row
 * shows a letter header only when it is the first row of its section, which getSectionForPosition
 * and getPositionForSection work out together. Tapping a row flips the entity's cityChecked flag
 * and keeps two index-aligned lists, one of the chosen ids and one of the chosen names. After each
 * tap both lists are joined into comma-separated strings and passed to the OnChoosedCityListener,
 * and the list is redrawn.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.solnoro.user.R;
import com.solnoro.user.entity.ChooseCityListEntity;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityListAdapter extends android.widget.BaseAdapter implements SectionIndexer{
	private List<ChooseCityListEntity> list = null;
	/**
	 * Chosen city ids in the order they were picked, and namelist holds the matching names at the
	 * same indices, so both must always be added to and removed from together.
	 */
	private List<String> idlist = new ArrayList<String>();
	private List<String> namelist = new ArrayList<String>();
	private Context mContext;
	public OnChoosedCityListener mOnChoosedCityListener;

	public ChooseCityListAdapter(Context mContext, List<ChooseCityListEntity> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * Swaps in a new entity list and redraws it, while the chosen id and name lists are kept as
	 * they are.
	 */
	public void updateListView(List<ChooseCityListEntity> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Unlike the simpler adapters, this one reuses a recycled row, so every view in it is reset
	 * below for the current entity.
	 */
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final ChooseCityListEntity mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_city_layout, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.t_title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.img = (RoundImageView) (view.findViewById(R.id.rv_imgHeadIcon));
			viewHolder.choose_city_cb = (ImageView) view.findViewById(R.id.choose_city_cb);
			viewHolder.ll_choosecity = (LinearLayout) view.findViewById(R.id.ll_choosecity);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		int section = getSectionForPosition(position);

		// show the letter header only on the first item of its section
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(list.get(position).getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		// An empty or null name is cleared to "" so a reused row never keeps the previous city's
		// title.
		if(!StringUtils.isNullOrEmpty(list.get(position).getName())){
			viewHolder.tvTitle.setText(this.list.get(position).getName().toString());
		}else{
			viewHolder.tvTitle.setText("");
		}
		if (list.get(position).isCityChecked()) {
			viewHolder.choose_city_cb.setBackgroundResource(R.drawable.ico_choose_enter);
		}else {
			viewHolder.choose_city_cb.setBackgroundResource(R.drawable.ico_choose_default);
		}
		// toggles the city; at most three cities can be chosen
		viewHolder.ll_choosecity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is read from the live list at click time, not from the state it had
				// when this row was bound.
				if (list.get(position).isCityChecked()) {
					list.get(position).setCityChecked(false);
					// The loop walks backwards so that removing an entry does not shift the
					// indices still to be visited, and removing from both lists at the same index
					// keeps them aligned.
					for (int i = idlist.size()-1; i >= 0; i--) {
						if (list.get(position).getId().equals(idlist.get(i))) {
							idlist.remove(i);
							namelist.remove(i);
							
						}
					}
				}else {
					// The limit counts idlist entries, so a fourth pick leaves the flag unset and
					// only shows the toast.
					if (idlist.size() < 3) {
						list.get(position).setCityChecked(true);
						idlist.add(list.get(position).getId().toString());
						namelist.add(list.get(position).getName().toString());
					} else {
						Toast.makeText(mContext, "\u6700\u591a\u9009\u7740\u4e09\u4e2a\u57ce\u5e02", Toast.LENGTH_SHORT).show();
					}
				}
				// Each id is put in front of the previous result, so picks "a" then "b" give myid
				// "b,a," in reverse order with a trailing comma, and no picks give "".
				String myid ="";
				String myname ="";
				for (int i = 0; i < idlist.size(); i++) {
					myid = idlist.get(i)+","+myid;
					myname = namelist.get(i)+","+myname;
				}
				if(mOnChoosedCityListener!=null){
					// The listener gets the tapped position together with the whole current
					// selection, not only the change.
					mOnChoosedCityListener.ChooseCity(position, myname, myid);
				}
				// Redraws every row so that check icons and headers match the updated flags.
				notifyDataSetChanged(); 
			}
		});

		return view;

	}

	public OnChoosedCityListener getmOnChoosedCityListener() {
		return mOnChoosedCityListener;
	}
	
	public void setmOnChoosedCityListener(OnChoosedCityListener mOnChoosedCityListener) {
		this.mOnChoosedCityListener = mOnChoosedCityListener;
	}

	/**
	 * Returns the first character of the item's sort letters as its section.
	 * 
	 * @param position
	 * @return
	 */
	public int getSectionForPosition(int position) {
		// The section is the raw char code of the first sort letter, so "B" gives 66, and it is
		// not upper-cased here.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * Returns the position of the first item whose sort letters start with the given section, or -1.
	 * 
	 * @param section
	 * @return
	 */
	public int getPositionForSection(int section) {
		// Linear scan that returns the first row whose upper-cased first sort letter equals the
		// section code, so sections 66 and "b..." rows match. This runs for every bound row,
		// giving quadratic cost over long lists.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}
	
	 /**
	  * Returns the upper-case first letter of the string, or "#" if it is not A-Z.
	  * @param str
	  * @return
	  */
	   private String getAlpha(String str) {
			// Example: "  beijing" trims to "B" and is returned, while "1st" gives "1", which
			// fails the A-Z test and becomes "#".
			String sortStr = str.trim().substring(0, 1).toUpperCase();
			if (sortStr.matches("[A-Z]")) {
				return sortStr;
			} else {
				return "#";
			}
		}

	  
	   @SuppressWarnings("unchecked")
	public Object[] getSections() {
		return null;
	}

	static final class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		RoundImageView img;
		ImageView choose_city_cb;
		LinearLayout ll_choosecity;
	}
	public interface OnChoosedCityListener{
		void ChooseCity(int postion,String name,String id);
	}
}
