/*
 * Sort order for friends by sort letter, the same rule as CityPinyinComparator: "#" after all
 * others, the rest by String.compareTo.
 */
package com.solnoro.user.ListViewformAtoZ;

import com.solnoro.user.entity.FriendBean;

import java.util.Comparator;

/**
 * 根据拼音来排列好友，"#"排在最后
 */
public class PinyinComparator implements Comparator<FriendBean> {

	public int compare(FriendBean o1, FriendBean o2) {
		if (o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#")) {
			return 1;
		} else if (!o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
			return -1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
