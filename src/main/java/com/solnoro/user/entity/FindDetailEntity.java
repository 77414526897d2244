/*
 * Pairs one post, obj, with the list of its comments, message.
 */
package com.solnoro.user.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 发现模块帖子详情
 */
public class FindDetailEntity extends BaseBean{
	private static final long serialVersionUID = 1L;
	private FoundEntity obj;
	private List<FoundCommentEntity> message;
	
	/**
	 * message starts as an empty list, so getMessage is non-null until setMessage replaces it.
	 * Gson uses this no-arg constructor, so a response without message keeps the empty list.
	 */
	public FindDetailEntity(){
		message = new ArrayList<FoundCommentEntity>();
	}
	
	public List<FoundCommentEntity> getMessage() {
		return message;
	}

	public void setMessage(List<FoundCommentEntity> message) {
		this.message = message;
	}

	public FoundEntity getObj() {
		return obj;
	}

	public void setObj(FoundEntity obj) {
		this.obj = obj;
	}
}
