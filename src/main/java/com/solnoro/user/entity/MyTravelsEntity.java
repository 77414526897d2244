/*
 * Travel record with start and end times and a checked flag. startTime has no setter, while
 * endTime and checked can change after creation.
 */
package com.solnoro.user.entity;

public class MyTravelsEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String startTime;
	private String endTime;
	private boolean checked;

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
