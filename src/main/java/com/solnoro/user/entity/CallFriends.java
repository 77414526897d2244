/*
 * Holds a name, a time string and a nested list of the same type, with no accessors, so values are
 * set only through the constructors.
 */
package com.solnoro.user.entity;

import java.util.List;

public class CallFriends extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String name;
	private String time;
	private List<CallFriends> labels;

	public CallFriends() {
	}

	public CallFriends(String name, String time, List<CallFriends> labels) {
		this.name = name;
		this.time = time;
		this.labels = labels;
	}

	public CallFriends(String name) {
		this.name = name;
	}
}
