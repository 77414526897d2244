/*
 * Holds a name, address, time and unread count as strings. Only name can be read back, while addr,
 * time and unreadNum have setters only.
 */
package com.solnoro.user.entity;

public class LineBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String name;
	private String addr;
	private String time;
	private String unreadNum;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUnreadNum(String unreadNum) {
		this.unreadNum = unreadNum;
	}
}
