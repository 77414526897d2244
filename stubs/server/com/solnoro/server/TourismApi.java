// Part of the server replacement (see Server): the tourism tab. Groups (table "group", written by
// ContactsApi's group/addGroup) listed and searched by city; lines (table "line"): published to
// groups, listed per group, shown with the members who joined them, joined; each line's days;
// all cities (from LoginApi's province and city table); destinations (the discoveries kept in
// table "discover").
package com.solnoro.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TourismApi {
	/** The fields of a group row the client reads (GroupEntity). */
	static final String[] GROUP_FIELDS = { "id", "groupName", "groupImage", "groupNumber", "introduction", "slogan",
			"createTime" };
	/** The fields of a line that addMemberLine takes from its parameters. */
	static final String[] LINE_FIELDS = { "travelLineName", "introduction", "destinationName", "destinationId",
			"groupId", "publishMode", "male", "female", "allPeople", "budget", "startTime", "endTime", "travelMode" };

	static void register(Server s) {
		State st = s.state;
		s.route("group/groupIndex", r -> Server.list(page(groups(st, ""), r)));
		s.route("group/searchGroup", r -> Server.list(page(groups(st, r.get("cityName")), r)));
		s.route("group/lineListByGroup", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			Map<String, Object> group = st.find("group", "id", r.get("groupId"));
			for (Map<String, Object> line : st.table("line")) {
				if (Arrays.asList(text(line, "groupId").split(";")).contains(r.get("groupId"))
						&& text(line, "destinationName").contains(r.get("destinationName"))) {
					Map<String, Object> row = view(line);
					row.put("groupimage", group == null ? "" : text(group, "groupImage"));
					rows.add(row);
				}
			}
			return Server.list(page(rows, r));
		});
		s.route("base/allCity", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (int i = 0; i < LoginApi.REGIONS.length; i++) {
				for (int j = 1; j < LoginApi.REGIONS[i].length; j++) {
					rows.add(Map.of("id", String.valueOf((i + 1) * 100 + j), "name", LoginApi.REGIONS[i][j], "pid",
							String.valueOf(i + 1)));
				}
			}
			return Server.list(rows);
		});
		s.route("member/addMemberLine", r -> {
			if (r.get("travelLineName").isEmpty() || r.get("groupId").isEmpty()) {
				return Server.fail("请填写线路名称并选择圈子");
			}
			Map<String, Object> row = new LinkedHashMap<>();
			for (String field : LINE_FIELDS) {
				row.put(field, r.get(field));
			}
			row.put("destinationName", r.get("destinationName").replaceAll(",+$", ""));
			row.put("destinationId", r.get("destinationId").replaceAll(",+$", ""));
			row.put("groupId", r.get("groupId").replaceAll(";+$", ""));
			row.put("travelDays", String.valueOf(days(r.get("startTime"), r.get("endTime"))));
			row.put("activeFlag", "1");
			Map<String, Object> member = st.find("member", "mobile", r.get("mobile"));
			row.put("member_id", member == null ? "" : member.get("id"));
			row.put("members", new ArrayList<String>());
			st.insert("line", row);
			return Server.ok("发布成功");
		});
		s.route("member/getMemberLine", r -> {
			Map<String, Object> line = st.find("line", "id", r.get("travelLineId"));
			if (line == null) {
				return Server.fail("线路不存在");
			}
			List<Map<String, Object>> members = new ArrayList<>();
			for (Object id : (List<?>) line.get("members")) {
				Map<String, Object> member = LoginApi.view(st.find("member", "id", id));
				member.putIfAbsent("nickName", "");
				members.add(member);
			}
			Map<String, Object> list = new LinkedHashMap<>();
			list.put("line", view(line));
			list.put("member", members);
			Map<String, Object> reply = Server.ok("成功");
			reply.put("List", list);
			return reply;
		});
		s.route("member/joinMemberLine", r -> {
			Map<String, Object> line = st.find("line", "id", r.get("lineId"));
			Map<String, Object> member = st.find("member", "mobile", r.get("mobile"));
			if (line == null || member == null) {
				return Server.fail("线路不存在或未登录");
			}
			@SuppressWarnings("unchecked")
			List<String> members = (List<String>) line.get("members");
			if (members.contains(String.valueOf(member.get("id")))) {
				return Server.fail("您已加入该线路");
			}
			members.add(String.valueOf(member.get("id")));
			return Server.ok("加入成功");
		});
		s.route("member/getLineDetail", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			Map<String, Object> line = st.find("line", "id", r.get("travelLineId"));
			if (line != null) {
				Map<String, Object> region = new LinkedHashMap<>();
				region.put("name", text(line, "destinationName"));
				region.put("introduction", text(line, "introduction"));
				region.put("images", "");
				region.put("tel", "");
				region.put("address", "");
				int days = days(text(line, "startTime"), text(line, "endTime"));
				for (int d = 0; d < days; d++) {
					Map<String, Object> row = new LinkedHashMap<>();
					row.put("days", String.valueOf(d + 1));
					row.put("startTime", LocalDate.parse(text(line, "startTime")).plusDays(d).toString());
					row.put("travelLineId", line.get("id"));
					row.put("regionObject", region);
					rows.add(row);
				}
			}
			return Server.list(rows);
		});
		s.route("region/listDestionation", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> found : st.table("discover")) {
				if (r.get("objType").isEmpty() || r.get("objType").equals(text(found, "objType"))) {
					Map<String, Object> row = new LinkedHashMap<>();
					row.put("name", text(found, "name"));
					row.put("tel", text(found, "tel"));
					row.put("address", text(found, "address"));
					row.put("introduction", text(found, "introduction"));
					row.put("flag", "0");
					rows.add(row);
				}
			}
			return Server.list(rows);
		});
	}

	/** Groups whose city contains the given name (all for ""), with the fields GroupEntity reads. */
	static List<Map<String, Object>> groups(State st, String cityName) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> group : st.table("group")) {
			if (text(group, "cityName").contains(cityName)) {
				Map<String, Object> row = new LinkedHashMap<>();
				for (String field : GROUP_FIELDS) {
					row.put(field, text(group, field));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/** A line as the client sees it: its member count in place of its member list. */
	static Map<String, Object> view(Map<String, Object> line) {
		Map<String, Object> row = new LinkedHashMap<>(line);
		row.put("roupnumber", String.valueOf(((List<?>) row.remove("members")).size()));
		row.put("payMode", Map.of("value", text(line, "budget")));
		return row;
	}

	/** The page the request asks for (page from 1, rows a page). */
	static List<Map<String, Object>> page(List<Map<String, Object>> rows, Server.Request r) {
		int size = r.get("rows").isEmpty() ? 10 : Integer.parseInt(r.get("rows"));
		int from = (r.get("page").isEmpty() ? 0 : Integer.parseInt(r.get("page")) - 1) * size;
		return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
	}

	/** Days from start to end, both counted; 0 when a date is missing. */
	static int days(String start, String end) {
		try {
			return (int) (LocalDate.parse(end).toEpochDay() - LocalDate.parse(start).toEpochDay()) + 1;
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String text(Map<String, Object> row, String field) {
		Object value = row.get(field);
		return value == null ? "" : String.valueOf(value);
	}
}
