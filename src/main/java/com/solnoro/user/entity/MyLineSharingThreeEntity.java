/*
 * Read-only place record of a name, phone, address, introduction and an images string, and
 * TravelOrderEntity holds one of these as its regionObject.
 */
package com.solnoro.user.entity;

public class MyLineSharingThreeEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String name;
	private String tel;
	private String address;
	private String introduction;
	private String images;

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getAddress() {
		return address;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getImages() {
		return images;
	}
}
