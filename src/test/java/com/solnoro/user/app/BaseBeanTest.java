/*
 * Checks that BaseBean's parsers turn server JSON into a Result. A Flag of 1 gives type 1, with
 * the List array or the data object read into UserEntity. A Flag of 0 gives type 0 with the
 * message and no payload. Replies are built with Server's helpers and serialized by Gson, so the
 * parsers read the same shape the test server sends.
 */
package com.solnoro.user.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.solnoro.server.Server;
import com.solnoro.user.entity.BaseBean;
import com.solnoro.user.entity.UserEntity;
import com.solnoro.user.net.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The parsers read the replies the server replacement sends. */
@RunWith(RobolectricTestRunner.class)
public class BaseBeanTest {
	private final Gson gson = new Gson();

	/**
	 * LinkedHashMap keeps nickName ahead of id in the JSON, and id is a string, as the
	 * hand-written replies below also send it.
	 */
	private static Map<String, Object> user(String name) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("nickName", name);
		m.put("id", "7");
		return m;
	}

	@Test
	public void listUnderListIsRead() throws Exception {
		Result<UserEntity> re = BaseBean.parseList(
				gson.toJson(Server.list(Arrays.asList(user("甲"), user("乙")))), UserEntity.class);
		assertEquals(1, re.getType());
		assertEquals(2, re.list.size());
		assertEquals("乙", re.list.get(1).getNickName());
	}

	@Test
	public void objectUnderDataIsRead() throws Exception {
		Result<UserEntity> re = BaseBean.ParseCommentBean(gson.toJson(Server.data(user("甲"))), UserEntity.class);
		assertEquals(1, re.getType());
		assertEquals("甲", re.getT().getNickName());
	}

	@Test
	public void wordsInTextStayAndGroupIsReadOnce() throws Exception {
		// parseList must take its single entry from group and ParseCommentBean its object from
		// data. The keywords inside the quoted nickName must stay text, and a null id must be
		// accepted.
		String reply = "{\"Flag\":1,\"data\":{\"nickName\":\"true or false, null\",\"id\":null},"
				+ "\"group\":[{\"nickName\":\"甲\",\"id\":\"7\"}]}";
		Result<UserEntity> list = BaseBean.parseList(reply, UserEntity.class);
		assertEquals(1, list.list.size());
		assertEquals("甲", list.list.get(0).getNickName());
		assertEquals("true or false, null", BaseBean.ParseCommentBean(reply, UserEntity.class).getT().getNickName());
		// a long string value is read too
		String text = "字".repeat(2000);
		reply = "{\"Flag\":1,\"List\":[{\"nickName\":\"" + text + "\"}]}";
		assertEquals(text, BaseBean.parseList(reply, UserEntity.class).list.get(0).getNickName());
	}

	@Test
	public void refusalGivesFlagZeroAndMsg() throws Exception {
		String reply = gson.toJson(Server.fail("密码错误"));
		Result<UserEntity> bean = BaseBean.ParseCommentBean(reply, UserEntity.class);
		assertEquals(0, bean.getType());
		assertEquals("密码错误", bean.getMsg());
		assertNull(bean.getT());
		// The same refusal read as a list gives an empty list rather than null.
		Result<UserEntity> list = BaseBean.parseList(reply, UserEntity.class);
		assertEquals(0, list.getType());
		assertTrue(list.list.isEmpty());
		assertEquals("密码错误", BaseBean.parseBaseBean(reply).getMsg());
	}
}
