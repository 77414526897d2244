/*
 * Flat data holder describing a team trip in detail: line name, dates, places, budget, head
 * counts, status flags, texts and images, the members involved, a pay mode and a list of
 * DetailListEntity rows. It has only getters and setters. Nothing checks or links the values, so
 * keeping fields consistent with one another, such as dates and day counts, is up to the code that
 * fills the object.
 */
package com.solnoro.user.entity;

import java.util.List;

public class TeamDetailEntity extends BaseBean {

	/**
	 * Apart from the member lists, memberId, payMode and detailList, every field is a String.
	 * Counts, dates and flags therefore go in and out as raw text, callers must parse them, and
	 * null means not set.
	 */
	private String destinationName;
	private String male;
	private String budget;
	private String allPlace;
	private String travelDays;
	private String endTime;
	private String startTime;
	private String travelLineName;
	private String publishMode;
	/**
	 * memberList and member are two separate lists of UserEntity with their own accessors; setting
	 * one leaves the other unchanged.
	 */
	private List<UserEntity> memberList;
	/**
	 * Despite its name, memberId holds a whole UserEntity rather than an id string, so callers
	 * read the id from that object.
	 */
	private UserEntity memberId;
	/**
	 * id is this record's own string key and is distinct from memberId.
	 */
	private String id;
	private List<UserEntity> member;

	/**
	 * payMode is a nested PayModeEntity object, not a text code.
	 */
	private PayModeEntity payMode;
	private String recruitEndTime;
	private String activeFlag;
	private String delStatus;

	/**
	 * detailList is null until set, so callers must check it before iterating.
	 */
	private List<DetailListEntity> detailList;

	private String travelMode;
	private String regionName;
	private String introduction;
	private String discuss;
	private String insurance;
	private String scanNumber;
	private String dayNum;
	private String praise;

	/**
	 * isDraft, activeFlag and delStatus are String flags. This class defines no allowed values for
	 * them, so readers must match whatever the producer writes.
	 */
	private String isDraft;
	/**
	 * uploadImages and coverPhoto are each held as one string, and this class does not split or
	 * check them.
	 */
	private String uploadImages;
	private String coverPhoto;
	/**
	 * female and male are separate text values, and nothing here adds them up or compares them
	 * with allPeople.
	 */
	private String female;
	private String allPeople;
	/**
	 * remainDays is stored as given and is not worked out from startTime or endTime here.
	 */
	private String remainDays;

	private String friendshipTips;

	/**
	 * The getters return stored references directly, so changing a returned list changes this
	 * object.
	 */
	public List<UserEntity> getMember() {
		return member;
	}

	public void setMember(List<UserEntity> member) {
		this.member = member;
	}

	public List<UserEntity> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<UserEntity> memberList) {
		this.memberList = memberList;
	}

	public String getIsDraft() {
		return isDraft;
	}

	public void setIsDraft(String isDraft) {
		this.isDraft = isDraft;
	}

	public String getDelStatus() {
		return delStatus;
	}

	public void setDelStatus(String delStatus) {
		this.delStatus = delStatus;
	}

	public String getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}

	public String getUploadImages() {
		return uploadImages;
	}

	public void setUploadImages(String uploadImages) {
		this.uploadImages = uploadImages;
	}

	public String getCoverPhoto() {
		return coverPhoto;
	}

	public void setCoverPhoto(String coverPhoto) {
		this.coverPhoto = coverPhoto;
	}

	public String getRecruitEndTime() {
		return recruitEndTime;
	}

	public void setRecruitEndTime(String recruitEndTime) {
		this.recruitEndTime = recruitEndTime;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getMale() {
		return male;
	}

	public void setMale(String male) {
		this.male = male;
	}

	public String getBudget() {
		return budget;
	}

	public void setBudget(String budget) {
		this.budget = budget;
	}

	public String getAllPlace() {
		return allPlace;
	}

	public void setAllPlace(String allPlace) {
		this.allPlace = allPlace;
	}

	public String getTravelDays() {
		return travelDays;
	}

	public void setTravelDays(String travelDays) {
		this.travelDays = travelDays;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getTravelLineName() {
		return travelLineName;
	}

	public void setTravelLineName(String travelLineName) {
		this.travelLineName = travelLineName;
	}

	public String getPublishMode() {
		return publishMode;
	}

	public void setPublishMode(String publishMode) {
		this.publishMode = publishMode;
	}

	public UserEntity getMemberId() {
		return memberId;
	}

	public void setMemberId(UserEntity memberId) {
		this.memberId = memberId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public PayModeEntity getPayMode() {
		return payMode;
	}

	public void setPayMode(PayModeEntity payMode) {
		this.payMode = payMode;
	}

	public List<DetailListEntity> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<DetailListEntity> detailList) {
		this.detailList = detailList;
	}

	public String getFemale() {
		return female;
	}

	public void setFemale(String female) {
		this.female = female;
	}

	public String getAllPeople() {
		return allPeople;
	}

	public void setAllPeople(String allPeople) {
		this.allPeople = allPeople;
	}

	public String getInsurance() {
		return insurance;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	public String getTravelMode() {
		return travelMode;
	}

	public void setTravelMode(String travelMode) {
		this.travelMode = travelMode;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getFriendshipTips() {
		return friendshipTips;
	}

	public void setFriendshipTips(String friendshipTips) {
		this.friendshipTips = friendshipTips;
	}

	public String getScanNumber() {
		return scanNumber;
	}

	public void setScanNumber(String scanNumber) {
		this.scanNumber = scanNumber;
	}

	public String getDiscuss() {
		return discuss;
	}

	public void setDiscuss(String discuss) {
		this.discuss = discuss;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getRemainDays() {
		return remainDays;
	}

	public void setRemainDays(String remainDays) {
		this.remainDays = remainDays;
	}

	public String getDayNum() {
		return dayNum;
	}

	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}

}
