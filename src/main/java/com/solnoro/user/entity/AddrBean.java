/*
 * Carries a display name and an unread count as strings, and unreadNum has a setter but no getter.
 */
package com.solnoro.user.entity;

public class AddrBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String txt_name;
	private String unreadNum;

	public String getTxt_name() {
		return txt_name;
	}

	public void setTxt_name(String txt_name) {
		this.txt_name = txt_name;
	}

	public void setUnreadNum(String unreadNum) {
		this.unreadNum = unreadNum;
	}
}
