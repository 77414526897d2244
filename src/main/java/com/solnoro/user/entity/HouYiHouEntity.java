/*
 * Plain data holder that pairs two lists of HouYiHouUserEntity, roar1 and roar2, each with a
 * getter and setter and no logic of its own.
 */
package com.solnoro.user.entity;

import java.util.List;

public class HouYiHouEntity extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Both lists start null; the setters store the caller's list reference, so the getters return
	 * that same list.
	 */
	private List<HouYiHouUserEntity> roar1;
	private List<HouYiHouUserEntity> roar2;
    
	public List<HouYiHouUserEntity> getRoar1() {
		return roar1;
	}
	public void setRoar1(List<HouYiHouUserEntity> roar1) {
		this.roar1 = roar1;
	}
	public List<HouYiHouUserEntity> getRoar2() {
		return roar2;
	}
	public void setRoar2(List<HouYiHouUserEntity> roar2) {
		this.roar2 = roar2;
	}
	
	

    
}
