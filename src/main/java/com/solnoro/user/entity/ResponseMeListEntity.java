/*
 * Pairs a type title with its list of Responsebean users. The list is kept as the exact reference
 * passed to setList, and getList returns null until setList is called.
 */
package com.solnoro.user.entity;

import java.util.List;

// 响应我的 分类显示组（标题+用户），由 ResponseMeActivity 组装，不用于解析
public class ResponseMeListEntity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String typename;
	private List<Responsebean> list;

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public List<Responsebean> getList() {
		return list;
	}

	public void setList(List<Responsebean> list) {
		this.list = list;
	}
}
