/*
 * Recent-contact row, ordered newest first by time and identified by userId. compareTo puts larger
 * time values first, so sorting a list leaves the latest conversation at index 0. equals and
 * hashCode look only at userId, so a set or a contains check treats two rows for the same user as
 * one.
 */
package com.solnoro.user.entity;

// 最近联系人
public class RecentItem extends BaseBean implements Comparable<RecentItem> {
	private static final long serialVersionUID = 1L;
	private String userId;
	private String headimg;
	private String nick;
	private String message;
	private int newNum;
	private long time;
	/**
	 * group is an int read through isGroup, so callers compare a number and not a boolean.
	 */
	private int group;

	public RecentItem() {
	}

	public RecentItem(String userId, String headimg, String nick, String message, int newNum, long time) {
		this.userId = userId;
		this.headimg = headimg;
		this.nick = nick;
		this.message = message;
		this.newNum = newNum;
		this.time = time;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getNewNum() {
		return newNum;
	}

	public void setNewNum(int newNum) {
		this.newNum = newNum;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int isGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	// newest first
	@Override
	public int compareTo(RecentItem another) {
		// Uses explicit comparisons rather than subtraction, so long values cannot overflow. For
		// example, times 200 and 100 give -1, which puts the 200 item first.
		return time > another.time ? -1 : (time < another.time ? 1 : 0);
	}

	/** One row per contact: items of the same user are equal. */
	@Override
	public boolean equals(Object o) {
		// An item whose userId is null equals no item, while hashCode maps every such item to 0.
		return o instanceof RecentItem && userId != null && userId.equals(((RecentItem) o).userId);
	}

	@Override
	public int hashCode() {
		return userId == null ? 0 : userId.hashCode();
	}
}
