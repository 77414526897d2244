/*
 * Adds no fields beyond BaseBean except a serialVersionUID.
 */
package com.solnoro.user.entity;

public class UserCircleEntity extends BaseBean {
	private static final long serialVersionUID = 1L;

}
