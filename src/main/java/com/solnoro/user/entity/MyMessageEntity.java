/*
 * Message list row with a name, number, sign, unread count and image, all strings. Every field
 * except img has a setter, so img is never changed through this class.
 */
package com.solnoro.user.entity;

public class MyMessageEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String name;
	private String num;
	private String sign;
	private String unreadNum;
	private String img;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getUnreadNum() {
		return unreadNum;
	}

	public void setUnreadNum(String unreadNum) {
		this.unreadNum = unreadNum;
	}

	public String getImg() {
		return img;
	}
}
