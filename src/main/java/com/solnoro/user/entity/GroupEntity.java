/*
 * Group record read through getters: id, name, image, number, slogan, introduction, creation time
 * and one nested member.
 */
package com.solnoro.user.entity;

public class GroupEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String groupName;
	private String groupImage;
	private String groupNumber;
	private String slogan;
	private String introduction;
	private String createTime;
	/**
	 * member is a single UserEntity, not a list.
	 */
	private UserEntity member;
	/**
	 * boxcheck is the only mutable field, a flag that starts false and changes through
	 * setBoxcheck.
	 */
	private boolean boxcheck;

	public String getId() {
		return id;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupImage() {
		return groupImage;
	}

	public String getGroupNumber() {
		return groupNumber;
	}

	public String getSlogan() {
		return slogan;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getCreateTime() {
		return createTime;
	}

	public UserEntity getMember() {
		return member;
	}

	public boolean isBoxcheck() {
		return boxcheck;
	}

	public void setBoxcheck(boolean boxcheck) {
		this.boxcheck = boxcheck;
	}
}
