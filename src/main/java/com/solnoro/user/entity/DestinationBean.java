/*
 * Mutable holder of a destination's name, phone, address and introduction, plus a flag string,
 * each with a getter and a setter.
 */
package com.solnoro.user.entity;

public class DestinationBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String name;
	private String tel;
	private String address;
	private String introduction;
	/**
	 * flag starts as "0" rather than null, so getFlag returns "0" until setFlag is called.
	 */
	private String flag = "0";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
