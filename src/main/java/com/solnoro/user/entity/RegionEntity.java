/*
 * Declares nothing beyond the serial version constant and what BaseBean provides.
 */
package com.solnoro.user.entity;

public class RegionEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
}
