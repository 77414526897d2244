/*
 * Carries the upper-half detail of a group trip as plain String fields, each with a getter and
 * setter. Gson fills them from a response object whose keys match the field names, so renaming a
 * field changes which key it reads. Numbers, times and counts are all kept as text, and callers
 * parse them when they need arithmetic or dates; a praise count of 12, for example, is read back
 * as "12". Nothing here checks or links values, so a trip's dates, day counts and remaining days
 * are only as consistent as the response that sent them.
 */
package com.solnoro.user.entity;

/**
 * @Description 发现》帖子》 圈子 详情 上半部分内容
 */
public class CircleDetailListEntity extends BaseBean {
	/**
	 * BaseBean is Serializable, so a fixed ID keeps serialized copies readable after compatible
	 * changes to the class's fields.
	 */
	private static final long serialVersionUID = 1L;
	private String id;//群组id 
	private String coverPhoto;// 群组封面
	private String travelLineName;// 群组线路名称
	private String startTime;// 出行开始时间
	private String endTime;// 出行结束时间
	private String travelDays;// 出行天数
	private String budget;// 预算（人均多少钱）
	private String travelMode;// 出行模式
	private String recruitEndTime;// 招募截止时间
	private String regionName;// 地理位置
	private String groupimage;// 群主头像
	private String remainDays;// 剩余天数
	private String dayNum;// 天数
	/**
	 * Gson looks for keys spelled exactly member_id and roupnumber, so these odd field names must
	 * stay as they are while the response uses them.
	 */
	private String member_id;// 行程的创始人
	private String roupnumber;// 群组成员数量
	/**
	 * These three are held as text. Gson maps a JSON string or number into them, but a nested
	 * object or array under these keys cannot map into a String field and makes the mapping fail.
	 */
	private String detailList;// 行程单对象数据
	private String memberList;// 组成员对象数据
	private String lineDetailList;// 线路信息数据
	/**
	 * These counts arrive as text, so callers must parse them before doing sums or comparisons.
	 */
	private String praise;// 点赞数量
	private String discuss;// 评论数量
	private String scanNumber;// 浏览次数
	private String gatheringPlace;// 集合地点
	private String gatheringPlaceName;// 集合地点名称
	private String destinationName;// 目的地名称
	private String destinationNameList;// 目的地名称列表

	public String getGatheringPlace() {
		return gatheringPlace;
	}

	public void setGatheringPlace(String gatheringPlace) {
		this.gatheringPlace = gatheringPlace;
	}

	public String getGatheringPlaceName() {
		return gatheringPlaceName;
	}

	public void setGatheringPlaceName(String gatheringPlaceName) {
		this.gatheringPlaceName = gatheringPlaceName;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getDestinationNameList() {
		return destinationNameList;
	}

	public void setDestinationNameList(String destinationNameList) {
		this.destinationNameList = destinationNameList;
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

	public String getMemberList() {
		return memberList;
	}

	public void setMemberList(String memberList) {
		this.memberList = memberList;
	}

	public String getLineDetailList() {
		return lineDetailList;
	}

	public void setLineDetailList(String lineDetailList) {
		this.lineDetailList = lineDetailList;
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

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getGroupimage() {
		return groupimage;
	}

	public void setGroupimage(String groupimage) {
		this.groupimage = groupimage;
	}

	public String getRoupnumber() {
		return roupnumber;
	}

	public void setRoupnumber(String roupnumber) {
		this.roupnumber = roupnumber;
	}

	public String getDetailList() {
		return detailList;
	}

	public void setDetailList(String detailList) {
		this.detailList = detailList;
	}

	public String getTravelLineName() {
		return travelLineName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getBudget() {
		return budget;
	}

	public void setBudget(String budget) {
		this.budget = budget;
	}

	public String getTravelMode() {
		return travelMode;
	}

	public void setTravelMode(String travelMode) {
		this.travelMode = travelMode;
	}

	public String getRecruitEndTime() {
		return recruitEndTime;
	}

	public void setRecruitEndTime(String recruitEndTime) {
		this.recruitEndTime = recruitEndTime;
	}

	public String getCoverPhoto() {
		return coverPhoto;
	}

	public void setCoverPhoto(String coverPhoto) {
		this.coverPhoto = coverPhoto;
	}
}
