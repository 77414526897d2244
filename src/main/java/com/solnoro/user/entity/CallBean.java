/*
 * Pairs an int image value with a name and a mutable selected flag, and img and name are fixed
 * after construction because only select has a setter.
 */
package com.solnoro.user.entity;

public class CallBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int img;
	private String name;
	private boolean select;

	public CallBean() {
	}

	public CallBean(int img, String name) {
		this.img = img;
		this.name = name;
	}

	public int getImg() {
		return img;
	}

	public boolean isSelect() {
		return select;
	}

	public String getName() {
		return name;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
