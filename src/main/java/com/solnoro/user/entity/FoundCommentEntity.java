/*
 * Read-only comment record holding an avatar image, a nickname and the comment text, with getters
 * and no setters.
 */
package com.solnoro.user.entity;

public class FoundCommentEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String headImage;
	private String nickName;
	private String content;

	public String getHeadImage() {
		return headImage;
	}

	public String getNickName() {
		return nickName;
	}

	public String getContent() {
		return content;
	}
}
