/*
 * Friend record with profile fields, a sort letter, an unread count and a checked flag. Most
 * fields have a getter and a setter, but type and biaoqian can only be written. Both constructors
 * leave every field except nickName at null.
 */
package com.solnoro.user.entity;

public class FriendBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String nickName;
	private String realName;
	private String mobile;
	private String headImage;
	private String sex;
	private String provinceName;
	private String cityName;
	private String qRCode;
	/**
	 * sortLetters is a plain string set by callers, and this class never derives it from the
	 * names.
	 */
	private String sortLetters;
	private String type;
	private String unreadNum;
	private String biaoqian;
	/**
	 * checked is the only primitive field, so it reads false rather than null until it is set.
	 */
	private boolean checked;

	public FriendBean() {
	}

	/**
	 * Sets only nickName, so id, mobile and the other strings stay null until their setters run.
	 */
	public FriendBean(String nickName) {
		this.nickName = nickName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getQRCode() {
		return qRCode;
	}

	public void setQRCode(String qRCode) {
		this.qRCode = qRCode;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * type can be written here but has no getter.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getUnreadNum() {
		return unreadNum;
	}

	public void setUnreadNum(String unreadNum) {
		this.unreadNum = unreadNum;
	}

	/**
	 * biaoqian is write-only like type, with no getter.
	 */
	public void setBiaoqian(String biaoqian) {
		this.biaoqian = biaoqian;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
