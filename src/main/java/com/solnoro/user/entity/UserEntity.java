/*
 * Read-only user profile: id, nickname, mobile, sex, head image, province and city, constellation,
 * QR code and a hash string. Only nickName has a setter.
 */
package com.solnoro.user.entity;

public class UserEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String nickName;
	private String mobile;
	private String sex;
	private String headImage;
	/**
	 * Province and city each keep both an id and a display name.
	 */
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	private String constellation;
	private String qRCode;
	private String hash;

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSex() {
		return sex;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getQRCode() {
		return qRCode;
	}

	public String getHash() {
		return hash;
	}
}
