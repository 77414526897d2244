/*
 * Data holder for a team trip record: id, owning member, publish mode, line name, dates, region,
 * places, budget, pay mode, recruitment end and status flags. All values are read and written only
 * through getters and setters, with no checks.
 */
package com.solnoro.user.entity;

public class TeamEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * memberId holds a whole UserEntity rather than an id string.
	 */
	private UserEntity memberId;
	private String publishMode;
	private String travelLineName;
	/**
	 * startTime, endTime and later recruitEndTime are Strings, so nothing here checks their format
	 * or that one comes before another.
	 */
	private String startTime;
	private String endTime;
	private String travelDays;
	/**
	 * region is a RegionEntity object, whereas TeamDetailEntity keeps only a regionName string, so
	 * moving data between the two requires mapping by hand.
	 */
	private RegionEntity region;
	private String allPlace;
	private String budget; // 预算
	private String male; // 男
	private PayModeEntity payMode;
	private String recruitEndTime;
	/**
	 * activeFlag and delStatus are text flags whose allowed values this class does not define.
	 */
	private String activeFlag;
	private String delStatus;

	/**
	 * uploadImages is a single String that this class neither splits nor validates.
	 */
	private String uploadImages;

	public String getUploadImages() {
		return uploadImages;
	}

	public void setUploadImages(String uploadImages) {
		this.uploadImages = uploadImages;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public UserEntity getMemberId() {
		return memberId;
	}

	public void setMemberId(UserEntity memberId) {
		this.memberId = memberId;
	}

	public String getPublishMode() {
		return publishMode;
	}

	public void setPublishMode(String publishMode) {
		this.publishMode = publishMode;
	}

	public String getTravelLineName() {
		return travelLineName;
	}

	public void setTravelLineName(String travelLineName) {
		this.travelLineName = travelLineName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTravelDays() {
		return travelDays;
	}

	public void setTravelDays(String travelDays) {
		this.travelDays = travelDays;
	}

	public RegionEntity getRegion() {
		return region;
	}

	public void setRegion(RegionEntity region) {
		this.region = region;
	}

	public String getAllPlace() {
		return allPlace;
	}

	public void setAllPlace(String allPlace) {
		this.allPlace = allPlace;
	}

	public String getBudget() {
		return budget;
	}

	public void setBudget(String budget) {
		this.budget = budget;
	}

	public String getMale() {
		return male;
	}

	public void setMale(String male) {
		this.male = male;
	}

	public PayModeEntity getPayMode() {
		return payMode;
	}

	public void setPayMode(PayModeEntity payMode) {
		this.payMode = payMode;
	}

	public String getRecruitEndTime() {
		return recruitEndTime;
	}

	public void setRecruitEndTime(String recruitEndTime) {
		this.recruitEndTime = recruitEndTime;
	}

	public String getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}

	public String getDelStatus() {
		return delStatus;
	}

	public void setDelStatus(String delStatus) {
		this.delStatus = delStatus;
	}

}
