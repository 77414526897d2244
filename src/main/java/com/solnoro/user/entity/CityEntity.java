/*
 * Holds a city name that can be read but has no setter.
 */
package com.solnoro.user.entity;

public class CityEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}
}
