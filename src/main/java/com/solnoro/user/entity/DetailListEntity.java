/*
 * Declares no fields beyond the serial version constant and what BaseBean provides.
 */
package com.solnoro.user.entity;

public class DetailListEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
}
