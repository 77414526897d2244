/*
 * Holds one cell of the add-find photo grid: a marker text and a photo path.
 */
package com.solnoro.user.entity;

public class AddfindPhotoEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * AddFindActivity sets "1" on the trailing add cell and "0" on picked photos.
	 */
	private String phototext;
	private String photoUrl;

	public String getPhototext() {
		return phototext;
	}

	public void setPhototext(String phototext) {
		this.phototext = phototext;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
