/*
 * A Serializable holder for a parsed server reply. It carries a generic single item and generic
 * lists, plus fixed-type lists for specific entity kinds, a page count, a message, a hash, a head
 * image and a member string. Every field has a getter and a setter, and ten fields are also
 * public.
 */
package com.solnoro.user.net;

import com.solnoro.user.entity.FriendBean;
import com.solnoro.user.entity.GroupEntity;
import com.solnoro.user.entity.HouYiHouUserEntity;
import com.solnoro.user.entity.MailListGroupEntity;
import com.solnoro.user.entity.UserEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing it succeeds only if the values stored in its fields are serializable too.
 */
public class Result<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<T> list;
	public T t;
	public GroupEntity t01;

	private String HeadImg;
	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	private int pageCount;
	private String Msg;
	/**
	 * Stays 1 unless a setter or a direct write changes it.
	 */
	public int type = 1;
	private String Hash;

	
	public GroupEntity getT01() {
		return t01;
	}

	public void setT01(GroupEntity t01) {
		this.t01 = t01;
	}
	public List<UserEntity> getList05() {
		return list05;
	}

	public void setList05(List<UserEntity> list05) {
		this.list05 = list05;
	}
	public List<UserEntity> list05;
	public List<T> listone;
	public List<T> getListone() {
		return listone;
	}

	public void setListone(List<T> listone) {
		this.listone = listone;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public T getT() {
		return t;
	}

	public void setT(T t) {
		this.t = t;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public String getHash() {
		return Hash;
	}

	public void setHash(String hash) {
		Hash = hash;
	}

	/**
	 * Static accessor for the serialization version, which is always 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Leaves out the hash, head image, member, t01, listone and list01 to list05.
	 */
	@Override
	public String toString() {
		return "Result [list=" + list + ", t=" + t + ", pageCount=" + pageCount + ", msg=" + Msg + ", type=" + type
				+ "]";
	}

	private String member;

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}
	public List<HouYiHouUserEntity> list01;

	public List<HouYiHouUserEntity> getList01() {
		return list01;
	}

	public void setList01(List<HouYiHouUserEntity> list01) {
		this.list01 = list01;
	}

	public List<HouYiHouUserEntity> list02;

	public List<HouYiHouUserEntity> getList02() {
		return list02;
	}

	public void setList02(List<HouYiHouUserEntity> list02) {
		this.list02 = list02;
	}
	public List<FriendBean> list03;
	public List<FriendBean> getList03() {
		return list03;
	}

	public void setList03(List<FriendBean> list03) {
		this.list03 = list03;
	}
	public List<MailListGroupEntity> list04;

	public List<MailListGroupEntity> getList04() {
		return list04;
	}

	public void setList04(List<MailListGroupEntity> list04) {
		this.list04 = list04;
	}
}
