/*
 * Holds one city entry for a selectable, sortable list: an id and name, a parent id, a sort key,
 * an unread count kept as text, and a checked flag.
 */
package com.solnoro.user.entity;

/**
 * @Description 城市列表
 */
public class ChooseCityListEntity extends BaseBean {

	private String id;
	private String name;
	/**
	 * Defaults to "0", so a city whose count is never set still reads as zero.
	 */
	private String unreadNum = "0";
	private String sortLetters; // 城市拼音名称
	private boolean cityChecked = false; //true：选中  false ：无选中
	private String pid;

	public ChooseCityListEntity() {
	}

	/**
	 * Leaves unreadNum at "0", cityChecked false, and the other fields null.
	 */
	public ChooseCityListEntity(String id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public ChooseCityListEntity( String name) {
		super();
		this.name = name;
	}

	public boolean isCityChecked() {
		return cityChecked;
	}

	public void setCityChecked(boolean cityChecked) {
		this.cityChecked = cityChecked;
	}
	
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getUnreadNum() {
		return unreadNum;
	}

	public void setUnreadNum(String unreadNum) {
		this.unreadNum = unreadNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

}
