/*
 * Wraps one MyLineSharingThreeEntity place and a checkBg flag, and only the flag can change,
 * starting from false.
 */
package com.solnoro.user.entity;

// 行程单
public class TravelOrderEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private MyLineSharingThreeEntity regionObject;
	private boolean checkBg;

	public MyLineSharingThreeEntity getRegionObject() {
		return regionObject;
	}

	public boolean isCheckBg() {
		return checkBg;
	}

	public void setCheckBg(boolean checkBg) {
		this.checkBg = checkBg;
	}
}
