/*
 * User entry whose id, nickname and label are read-only, plus an ischeck flag that starts false
 * and is the only field with a setter.
 */
package com.solnoro.user.entity;

public class Responsebean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String nickName;
	private String label;
	private boolean ischeck;

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getLabel() {
		return label;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
}
