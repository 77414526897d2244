/*
 * Holds one photo URL string, set through the constructor and read through getPhotoUrl, with no
 * setter.
 */
package com.solnoro.user.entity;

public class UserPhotoEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String photoUrl;

	public UserPhotoEntity() {
	}

	public UserPhotoEntity(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}
}
