/*
 * Read-only payload for the profile page: the member's UserEntity, three text strings, and lists
 * of circles, groups (both GroupEntity) and photos. There are no setters, and any list that was
 * never filled reads null.
 */
package com.solnoro.user.entity;

import java.util.List;

public class UserCenterEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private UserEntity member;
	private String text1;
	private String text2;
	private String text3;
	private List<GroupEntity> circle;
	private List<GroupEntity> group;
	private List<UserPhotoEntity> photo;

	public UserEntity getMember() {
		return member;
	}

	public String getText1() {
		return text1;
	}

	public String getText2() {
		return text2;
	}

	public String getText3() {
		return text3;
	}

	public List<GroupEntity> getCircle() {
		return circle;
	}

	public List<GroupEntity> getGroup() {
		return group;
	}

	public List<UserPhotoEntity> getPhoto() {
		return photo;
	}
}
