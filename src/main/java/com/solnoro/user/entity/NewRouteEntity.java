/*
 * Mutable route row of a route name, an address and a time string, each with a getter and a
 * setter. There are no defaults, so unset fields read null.
 */
package com.solnoro.user.entity;

public class NewRouteEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String routename;
	private String address;
	private String time;

	public String getRoutename() {
		return routename;
	}

	public void setRoutename(String routename) {
		this.routename = routename;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
