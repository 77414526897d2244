/*
 * Holds a single type string, set only through the constructor and read through getType.
 */
package com.solnoro.user.entity;

public class CommentshareEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String type;

	public CommentshareEntity() {
	}

	public CommentshareEntity(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
