/*
 * Holds a mutable name and a checked flag, and checked starts false on a new instance.
 */
package com.solnoro.user.entity;

public class LineChatBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String name;
	private boolean checked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
