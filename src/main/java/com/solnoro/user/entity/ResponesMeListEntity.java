/*
 * Groups seven lists of Responsebean, roar1 through roar7, each with a getter and setter and no
 * other logic.
 */
package com.solnoro.user.entity;

import java.util.ArrayList;
import java.util.List;

public class ResponesMeListEntity extends BaseBean {
	
	/**
	 * Each list starts as an empty ArrayList, so a getter returns a non-null list unless a setter
	 * was given null. A getter returns the stored list itself, so adding to it changes this
	 * object.
	 */
	private List<Responsebean> roar1 = new ArrayList<Responsebean>();
	private List<Responsebean> roar2 = new ArrayList<Responsebean>();
	private List<Responsebean> roar3 = new ArrayList<Responsebean>();
	private List<Responsebean> roar4 = new ArrayList<Responsebean>();
	private List<Responsebean> roar5 = new ArrayList<Responsebean>();
	private List<Responsebean> roar6 = new ArrayList<Responsebean>();
	private List<Responsebean> roar7 = new ArrayList<Responsebean>();

	public List<Responsebean> getRoar1() {
		return roar1;
	}

	/**
	 * The setters replace the whole list reference without copying, so afterwards the caller and
	 * this object share one list.
	 */
	public void setRoar1(List<Responsebean> roar1) {
		this.roar1 = roar1;
	}

	public List<Responsebean> getRoar2() {
		return roar2;
	}

	public void setRoar2(List<Responsebean> roar2) {
		this.roar2 = roar2;
	}

	public List<Responsebean> getRoar3() {
		return roar3;
	}

	public void setRoar3(List<Responsebean> roar3) {
		this.roar3 = roar3;
	}

	public List<Responsebean> getRoar4() {
		return roar4;
	}

	public void setRoar4(List<Responsebean> roar4) {
		this.roar4 = roar4;
	}

	public List<Responsebean> getRoar5() {
		return roar5;
	}

	public void setRoar5(List<Responsebean> roar5) {
		this.roar5 = roar5;
	}

	public List<Responsebean> getRoar6() {
		return roar6;
	}

	public void setRoar6(List<Responsebean> roar6) {
		this.roar6 = roar6;
	}

	public List<Responsebean> getRoar7() {
		return roar7;
	}

	public void setRoar7(List<Responsebean> roar7) {
		this.roar7 = roar7;
	}


	
}
