/*
 * Read-only province record of an id and a name, both strings with getters only.
 */
package com.solnoro.user.entity;

public class ProvinceEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
