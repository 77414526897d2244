/*
 * Read-only record of a user's post. It covers who posted it (id, nickname, head image, sex,
 * label), what and where (objType, content, city, destination, price), and a start and end time.
 * Every field is a string with a getter and no setter.
 */
package com.solnoro.user.entity;

public class HouYiHouUserEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String nickName;
	private String time;
	private String label;
	private String headImg;
	private String sex;
	private String objType;
	private String content;
	private String cityName;
	private String destinationName;
	private String price;
	private String startTime;
	private String endTime;
	/**
	 * unlimited, male and female are kept as strings, and this class does no conversion on them.
	 */
	private String unlimited;
	private String male;
	private String female;

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getTime() {
		return time;
	}

	public String getLabel() {
		return label;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getSex() {
		return sex;
	}

	public String getObjType() {
		return objType;
	}

	public String getContent() {
		return content;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public String getPrice() {
		return price;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getUnlimited() {
		return unlimited;
	}

	public String getMale() {
		return male;
	}

	public String getFemale() {
		return female;
	}
}
