/*
 * Holds one circle summary for a list: its line name and image, the owner's name and avatar, and
 * day, like, comment and view counts as text, each with a plain getter and setter. Unlike
 * CircleDetailListEntity it declares no serialVersionUID, so Java derives one from the class
 * shape, and that ID changes whenever fields change.
 */
package com.solnoro.user.entity;

//最新圈子实体
public class FarAwayEntity extends BaseBean{
	private String id;	//圈子id
	private String lineName; 	//线路名称
	private String lineImg;      //线路图片路径
	private String headImg;		//群主头像
	private String memberName;	//群主姓名
	private String dayNum;		//天/晚
	private String praise;       //赞的次数
	private String discuss;		// 评论数量
	private String scanNumber;// 浏览次数
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getDayNum() {
		return dayNum;
	}
	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}
	public String getLineName() {
		return lineName;
	}
	public void setLineName(String lineName) {
		this.lineName = lineName;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getLineImg() {
		return lineImg;
	}
	public void setLineImg(String lineImg) {
		this.lineImg = lineImg;
	}	
	
}
