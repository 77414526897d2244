/*
 * Describes one discovered place. id, name and the head image are read-only, while address, phone,
 * discoverer and images can also be replaced through setters.
 */
package com.solnoro.user.entity;

public class FoundEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String headImage;
	private String address;
	private String tel;
	private String discoverer;
	/**
	 * images holds all image references in a single string rather than a list.
	 */
	private String images;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getDiscoverer() {
		return discoverer;
	}

	public void setDiscoverer(String discoverer) {
		this.discoverer = discoverer;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}
}
