/*
 * Holds a single mutable name string with a getter and a setter.
 */
package com.solnoro.user.entity;

public class PrivateCircleEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
