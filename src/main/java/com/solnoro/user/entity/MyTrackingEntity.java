/*
 * Read-only tracking record: a line's name and image, a member head image, and start and end
 * times, all strings with getters only.
 */
package com.solnoro.user.entity;

public class MyTrackingEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String lineName;
	private String lineImage;
	private String memberHead;
	private String startTime;
	private String endTime;

	public String getLineName() {
		return lineName;
	}

	public String getLineImage() {
		return lineImage;
	}

	public String getMemberHead() {
		return memberHead;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
