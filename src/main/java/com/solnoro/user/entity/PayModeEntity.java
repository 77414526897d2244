/*
 * Read-only payment mode entry of a name, a value and an aliases string, all without setters.
 */
package com.solnoro.user.entity;

public class PayModeEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String name;
	private String value;
	private String aliases;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getAliases() {
		return aliases;
	}
}
