/*
 * Read-only message record with a type, text content and up to nine image strings held in separate
 * fields.
 */
package com.solnoro.user.entity;

public class KeyboardReservationDetailsEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String messageType;
	private String content;
	/**
	 * The images are nine fixed fields rather than a list, so reading all of them takes nine
	 * getter calls, and any field left unset reads null.
	 */
	private String img1;
	private String img2;
	private String img3;
	private String img4;
	private String img5;
	private String img6;
	private String img7;
	private String img8;
	private String img9;

	public String getMessageType() {
		return messageType;
	}

	public String getContent() {
		return content;
	}

	public String getImg1() {
		return img1;
	}

	public String getImg2() {
		return img2;
	}

	public String getImg3() {
		return img3;
	}

	public String getImg4() {
		return img4;
	}

	public String getImg5() {
		return img5;
	}

	public String getImg6() {
		return img6;
	}

	public String getImg7() {
		return img7;
	}

	public String getImg8() {
		return img8;
	}

	public String getImg9() {
		return img9;
	}
}
