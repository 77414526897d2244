/*
 * Orders cities by sort letter. Entries whose letter is "#" go after every other letter.
 */
package com.solnoro.user.ListViewformAtoZ;

import com.solnoro.user.entity.ChooseCityListEntity;

import java.util.Comparator;

/**
 * 根据拼音来排列城市，"#"排在最后
 */
public class CityPinyinComparator implements Comparator<ChooseCityListEntity> {

	public int compare(ChooseCityListEntity o1, ChooseCityListEntity o2) {
		if (o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#")) {
			return 1;
		} else if (!o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
			return -1;
		} else {
			// When both or neither are "#", String.compareTo decides. Two "#" entries compare
			// equal and keep their order under a stable sort.
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
