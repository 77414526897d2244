// Part of the server replacement (see Server): members (log in, register, profile save, password
// reset), verification codes (kept per mobile; no SMS is sent) and the province and city table.
package com.solnoro.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class LoginApi {
	/** Each row: a province, then its cities. */
	static final String[][] REGIONS = {
			{ "北京", "北京" },
			{ "上海", "上海" },
			{ "天津", "天津" },
			{ "广东", "广州", "深圳", "珠海" },
			{ "浙江", "杭州", "宁波", "温州" },
			{ "四川", "成都", "绵阳" },
			{ "云南", "昆明", "大理", "丽江" },
	};

	/** Fields of a member (UserEntity's, plus pwd) that memberSave takes from its parameters. */
	static final String[] FIELDS = { "nickName", "mobile", "pwd", "sex", "cityId", "cityName", "provinceName",
			"provinceId" };

	static void register(Server s) {
		State st = s.state;
		s.route("base/sendVerifyCode", r -> {
			Map<String, Object> row = st.find("verifyCode", "mobile", r.get("mobile"));
			if (row == null) {
				row = st.insert("verifyCode", Map.of("mobile", r.get("mobile")));
			}
			row.put("code", String.valueOf(100000 + new Random().nextInt(900000)));
			return Server.ok("验证码已发送");
		});
		s.route("base/checkVerifyCode", r -> codeMatches(st, r) ? Server.ok("验证成功") : Server.fail("验证码错误"));
		s.route("member/memberSave", r -> {
			Map<String, Object> member = st.find("member", "id", r.get("memberId"));
			if (member == null) {
				if (st.find("member", "mobile", r.get("mobile")) != null) {
					return Server.fail("该手机号已注册");
				}
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("hash", UUID.randomUUID().toString().replace("-", ""));
				row.put("headImage", "");
				row.put("constellation", "");
				member = st.insert("member", row);
			}
			for (String field : FIELDS) {
				if (r.params.containsKey(field)) {
					member.put(field, r.get(field));
				}
			}
			Map<String, Object> reply = Server.data(view(member));
			reply.put("imagePath", member.get("headImage"));
			return reply;
		});
		s.route("member/login", r -> {
			Map<String, Object> member = st.find("member", "mobile", r.get("mobile"));
			if (member == null || !r.get("pwd").equals(member.get("pwd"))) {
				return Server.fail("用户名或密码错误");
			}
			return Server.data(view(member));
		});
		s.route("base/findPassword", r -> {
			Map<String, Object> member = st.find("member", "mobile", r.get("mobile"));
			if (member == null) {
				return Server.fail("该手机号未注册");
			}
			if (!codeMatches(st, r)) {
				return Server.fail("验证码错误");
			}
			member.put("pwd", r.get("pwd"));
			return Server.ok("密码修改成功");
		});
		s.route("base/searchRegion", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (int i = 0; i < REGIONS.length; i++) {
				if (r.get("name").isEmpty()) {
					rows.add(Map.of("id", String.valueOf(i + 1), "name", REGIONS[i][0]));
				} else if (r.get("name").equals(REGIONS[i][0])) {
					for (int j = 1; j < REGIONS[i].length; j++) {
						rows.add(Map.of("id", String.valueOf((i + 1) * 100 + j), "name", REGIONS[i][j]));
					}
				}
			}
			return Server.list(rows);
		});
	}

	static boolean codeMatches(State st, Server.Request r) {
		Map<String, Object> row = st.find("verifyCode", "mobile", r.get("mobile"));
		return row != null && !r.get("code").isEmpty() && r.get("code").equals(row.get("code"));
	}

	/** The member as the client sees it: without the password. */
	static Map<String, Object> view(Map<String, Object> member) {
		Map<String, Object> m = new LinkedHashMap<>(member);
		m.remove("pwd");
		return m;
	}
}
