/*
 * Mutable chat message holding two id strings, a display name, a long time, the text, a head
 * image, two int flags and a tag.
 */
package com.solnoro.user.entity;

// 聊天消息
public class MessageItem extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int msgType;
	private String myid;
	private String name_id;
	private String name;
	/**
	 * time is a long, unlike the string times in most other entities here, and this class does not
	 * fix its unit.
	 */
	private long time;
	private String message;
	private String headImg;
	/**
	 * isComMeg and isNew are ints rather than booleans, and this class places no limit on their
	 * values.
	 */
	private int isComMeg;
	private int isNew;
	/**
	 * tag is not set by the full constructor and stays null unless setTag is called.
	 */
	private String tag;

	public MessageItem() {
	}

	/**
	 * Fills every field except tag, taking msgType first and isNew last, in the order the fields
	 * are declared.
	 */
	public MessageItem(int msgType, String myid, String name_id, String name, long time, String message, String headImg, int isComMeg, int isNew) {
		this.msgType = msgType;
		this.myid = myid;
		this.name_id = name_id;
		this.name = name;
		this.time = time;
		this.message = message;
		this.headImg = headImg;
		this.isComMeg = isComMeg;
		this.isNew = isNew;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getMyid() {
		return myid;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}

	public String getName_id() {
		return name_id;
	}

	public void setName_id(String name_id) {
		this.name_id = name_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public int getIsComMeg() {
		return isComMeg;
	}

	public void setIsComMeg(int isComMeg) {
		this.isComMeg = isComMeg;
	}

	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
