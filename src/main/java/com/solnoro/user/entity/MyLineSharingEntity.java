/*
 * Holds one day of shared-line data: a dayNum string and the MyLineSharingTwoEntity entries for
 * that day, with plain accessors.
 */
package com.solnoro.user.entity;

import java.util.ArrayList;

public class MyLineSharingEntity extends BaseBean{
    private static final long serialVersionUID = 1L;
    
	private String dayNum;
	/**
	 * The field is declared as ArrayList rather than List, so the setter accepts only that type;
	 * the field is null until set.
	 */
	private ArrayList<MyLineSharingTwoEntity> detailList;
	public String getDayNum() {
	    return dayNum;
	}
	public void setDayNum(String dayNum) {
	    this.dayNum = dayNum;
	}
	public ArrayList<MyLineSharingTwoEntity> getDetailList() {
	    return detailList;
	}
	public void setDetailList(ArrayList<MyLineSharingTwoEntity> detailList) {
	    this.detailList = detailList;
	}
    

}
