// Part of the server replacement (see Server): roars (text or voice, table "roar" with kind "1") and
// appointments (kind "2"), each of a category objType 1-7; responses to them (table "response").
package com.solnoro.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoarApi {
	/** Appointment fields taken from roar/appointment's parameters. */
	static final String[] APPOINTMENT = { "subject", "male", "female", "unlimited", "startTime", "endTime", "cityId",
			"destinationId", "pepoleCount", "price", "cityName", "destinationName", "content" };

	static void register(Server s) {
		State st = s.state;
		s.route("roar/roarList", r -> {
			Map<String, Object> lists = new LinkedHashMap<>();
			lists.put("roar1", new ArrayList<>());
			lists.put("roar2", new ArrayList<>());
			List<Map<String, Object>> rows = st.table("roar");
			for (int i = rows.size() - 1; i >= 0; i--) {
				((List<Object>) lists.get("roar" + rows.get(i).get("kind"))).add(withMember(st, rows.get(i)));
			}
			Map<String, Object> m = Server.ok("成功");
			m.put("List", lists);
			return m;
		});
		s.route("roar/roarText", r -> {
			Map<String, Object> member = st.find("member", "mobile", r.get("mobile"));
			if (member == null) {
				return Server.fail("请先登录");
			}
			if (r.get("content").isEmpty()) {
				return Server.fail("2".equals(r.get("msgType")) ? "请先录音" : "请输入内容");
			}
			Map<String, Object> row = roar(member, "1", r.get("type"));
			row.put("messageType", r.get("msgType"));
			// A voice comes in Base64 and is kept as a file; content is then its URL.
			row.put("content", "2".equals(r.get("msgType")) ? st.keepFile(decode(r.get("content")), "amr") : r.get("content"));
			for (int i = 1; i <= 9; i++) {
				String img = r.get("img" + i);
				row.put("img" + i, img.isEmpty() ? "" : st.keepFile(decode(img), "jpg"));
			}
			st.insert("roar", row);
			return Server.ok("发布成功");
		});
		s.route("roar/appointment", r -> {
			Map<String, Object> member = st.find("member", "mobile", r.get("mobile"));
			if (member == null) {
				return Server.fail("请先登录");
			}
			Map<String, Object> row = roar(member, "2", r.get("type"));
			for (String field : APPOINTMENT) {
				row.put(field, r.get(field));
			}
			// Not every form sends the names of the places it picked: take them from their ids.
			if (r.get("cityName").isEmpty()) {
				row.put("cityName", cityName(r.get("cityId")));
			}
			if (r.get("destinationName").isEmpty()) {
				row.put("destinationName", cityName(r.get("destinationId")));
			}
			st.insert("roar", row);
			return Server.ok("发布成功");
		});
		s.route("roar/roarView", r -> view(st, r.get("id"), "1"));
		s.route("roar/appointmentView", r -> view(st, r.get("id"), "2"));
		s.route("roar/response", r -> {
			Map<String, Object> member = st.find("member", "mobile", r.get("mobile"));
			Map<String, Object> roar = find(st, r.get("id"), r.get("type"));
			if (member == null) {
				return Server.fail("请先登录");
			}
			if (roar == null) {
				return Server.fail("该吼吼不存在");
			}
			boolean known = false;
			for (Map<String, Object> row : st.table("response")) {
				known |= row.get("roarId").equals(roar.get("id")) && row.get("memberId").equals(member.get("id"));
			}
			if (!known) {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("roarId", roar.get("id"));
				row.put("memberId", member.get("id"));
				st.insert("response", row);
			}
			Map<String, Object> m = Server.data(Map.of("content", ""));
			m.put("Msg", "响应成功");
			return m;
		});
		// The members who responded to my roars and appointments, by the category of what they
		// responded to: roar1..roar7 are categories 1..7 (objType "0" = all of them).
		s.route("roar/responseList", r -> {
			Map<String, Object> groups = new LinkedHashMap<>();
			for (int type = 1; type <= 7; type++) {
				boolean wanted = r.get("objType").isEmpty() || r.get("objType").equals("0")
						|| r.get("objType").equals(String.valueOf(type));
				groups.put("roar" + type, wanted ? responders(st, r.get("mobile"), String.valueOf(type)) : new ArrayList<>());
			}
			return Server.data(groups);
		});
		s.route("roar/responseListQuery", r -> Server.list(responders(st, r.get("mobile"), r.get("objType"))));
		// The members who posted roars of a category and message type.
		s.route("hou/member", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> row : st.table("roar")) {
				Map<String, Object> member = st.find("member", "id", row.get("memberId"));
				if (r.get("type").equals(row.get("objType")) && r.get("msgType").equals(row.get("messageType"))
						&& member != null && !out.contains(user(member))) {
					out.add(user(member));
				}
			}
			return Server.list(out);
		});
	}

	/** A new roar (kind "1") or appointment (kind "2") of the member. */
	private static Map<String, Object> roar(Map<String, Object> member, String kind, String objType) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("memberId", member.get("id"));
		row.put("kind", kind);
		row.put("objType", objType);
		row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		return row;
	}

	private static Map<String, Object> find(State st, String id, String kind) {
		Map<String, Object> row = st.find("roar", "id", id);
		return row != null && kind.equals(row.get("kind")) ? row : null;
	}

	private static Object view(State st, String id, String kind) {
		Map<String, Object> row = find(st, id, kind);
		return row == null ? Server.fail("该吼吼不存在") : Server.data(withMember(st, row));
	}

	/** The row with its poster's name, labels, head and sex, as a list row shows them. */
	private static Map<String, Object> withMember(State st, Map<String, Object> row) {
		Map<String, Object> m = new LinkedHashMap<>(row);
		Map<String, Object> member = st.find("member", "id", row.get("memberId"));
		m.put("nickName", member == null ? "" : String.valueOf(member.getOrDefault("nickName", "")));
		m.put("label", member == null ? "" : String.valueOf(member.getOrDefault("label", "")));
		m.put("headImg", member == null ? "" : String.valueOf(member.getOrDefault("headImage", "")));
		m.put("sex", member == null ? "" : String.valueOf(member.getOrDefault("sex", "")));
		return m;
	}

	/** A responding member as ResponseMeActivity lists it. */
	private static Map<String, Object> user(Map<String, Object> member) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", member.get("id"));
		m.put("nickName", String.valueOf(member.getOrDefault("nickName", "")));
		m.put("label", String.valueOf(member.getOrDefault("label", "")));
		return m;
	}

	/** The members who responded to the roars and appointments of category type posted by mobile. */
	private static List<Map<String, Object>> responders(State st, String mobile, String type) {
		List<Map<String, Object>> out = new ArrayList<>();
		Map<String, Object> me = st.find("member", "mobile", mobile);
		for (Map<String, Object> response : st.table("response")) {
			Map<String, Object> roar = st.find("roar", "id", response.get("roarId"));
			Map<String, Object> member = st.find("member", "id", response.get("memberId"));
			if (me != null && me.get("id").equals(roar.get("memberId")) && type.equals(roar.get("objType"))
					&& member != null && !out.contains(user(member))) {
				out.add(user(member));
			}
		}
		return out;
	}

	/** "province-city" of a city id of LoginApi's region table, as the city picker shows it. */
	private static String cityName(String id) {
		for (int i = 0; i < LoginApi.REGIONS.length; i++) {
			for (int j = 1; j < LoginApi.REGIONS[i].length; j++) {
				if (String.valueOf((i + 1) * 100 + j).equals(id)) {
					return LoginApi.REGIONS[i][0] + "-" + LoginApi.REGIONS[i][j];
				}
			}
		}
		return "";
	}

	private static byte[] decode(String base64) {
		return Base64.getMimeDecoder().decode(base64);
	}
}
