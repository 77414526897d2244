/*
 * Mutable order row of content text, an image string and a time string, each with a getter and a
 * setter and no checks, so null and empty values pass through.
 */
package com.solnoro.user.entity;

public class MyOrderEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String content;
	private String image;
	private String time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
