/*
 * Holds id, name, number, sign and unread count strings through setters only, so nothing stored
 * here can be read back through this class.
 */
package com.solnoro.user.entity;

public class ReleaseTypeBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String num;
	private String sign;
	private String unreadNum;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUnreadNum(String unreadNum) {
		this.unreadNum = unreadNum;
	}
}
