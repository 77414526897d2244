// Part of the server replacement (see Server): contacts and private groups. Friendship (table
// "friend", one row a request: mobile added friendMobile, who is then in mobile's friend list and
// sees the request among the new friends until adding back),
// search, reports (table "report"); groups (table "group", GroupEntity's fields plus the creator's
// member_id, the city and "members", the member ids) with the image and members; my travel notes
// (the lines I take part in).
package com.solnoro.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactsApi {
	static void register(Server s) {
		State st = s.state;
		s.route("contacts/addFriend", r -> addFriends(st, r, r.get("friendId")));
		s.route("contacts/addFriends", r -> addFriends(st, r, r.get("friendId")));
		s.route("contacts/getFriend", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> member : st.table("member")) {
				if (asked(st, r.get("mobile"), text(member, "mobile"))) {
					rows.add(LoginApi.view(member));
				}
			}
			return Server.list(rows);
		});
		s.route("contacts/approveFriend", r -> {
			if (PersonApi.me(st, r) == null) {
				return Server.fail("请先登录");
			}
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> member : st.table("member")) {
				if (asked(st, text(member, "mobile"), r.get("mobile")) && !asked(st, r.get("mobile"), text(member, "mobile"))) {
					rows.add(LoginApi.view(member));
				}
			}
			return Server.list(rows);
		});
		s.route("contacts/searchFriend", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> member : st.table("member")) {
				if (!text(member, "mobile").equals(r.get("mobile")) && (text(member, "mobile").contains(r.get("keywords"))
						|| text(member, "nickName").contains(r.get("keywords")))) {
					rows.add(LoginApi.view(member));
				}
			}
			return Server.list(rows);
		});
		s.route("contacts/delFriendByMobile", r -> delFriend(st, r.get("mobile"), r.get("friendMobile")));
		s.route("contacts/delFriend", r -> {
			Map<String, Object> friend = st.find("member", "id", r.get("friendId"));
			return delFriend(st, r.get("mobile"), friend == null ? "" : text(friend, "mobile"));
		});
		s.route("contacts/report", r -> {
			if (r.get("reason").isEmpty()) {
				return Server.fail("请选择原因");
			}
			st.insert("report", new LinkedHashMap<>(r.params));
			return Server.ok("举报成功");
		});
		s.route("contacts/myGroup", r -> {
			Map<String, Object> me = PersonApi.me(st, r);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> group : me == null ? List.<Map<String, Object>>of() : PersonApi.groups(st, me)) {
				rows.add(view(group));
			}
			Map<String, Object> reply = Server.list(rows);
			reply.put("Msg", rows.isEmpty() ? "暂无群组" : "成功");
			return reply;
		});
		s.route("contacts/myYouJi", r -> {
			Map<String, Object> me = PersonApi.me(st, r);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> line : st.table("line")) {
				if (me != null && (((List<?>) line.get("members")).contains(text(me, "id"))
						|| text(line, "member_id").equals(text(me, "id")))) {
					rows.add(Map.of("id", text(line, "id"), "travelLineName", text(line, "travelLineName"),
							"startTime", text(line, "startTime"), "endTime", text(line, "endTime")));
				}
			}
			return Server.list(rows);
		});
		s.route("group/addGroup", r -> {
			Map<String, Object> me = PersonApi.me(st, r);
			if (me == null) {
				return Server.fail("请先登录");
			}
			if (r.get("groupName").isEmpty()) {
				return Server.fail("请输入群组名称");
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("groupName", r.get("groupName"));
			row.put("groupImage", r.get("groupImage").isEmpty() ? ""
					: st.keepFile(Base64.getMimeDecoder().decode(r.get("groupImage")), "jpg"));
			row.put("groupNumber", "1");
			row.put("slogan", "");
			row.put("introduction", r.get("introduction"));
			row.put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
			for (String field : new String[] { "provinceId", "provinceName", "cityId", "cityName" }) {
				row.put(field, r.get(field));
			}
			row.put("member_id", text(me, "id"));
			row.put("members", new ArrayList<>(List.of(text(me, "id"))));
			st.insert("group", row);
			return Server.ok("创建成功");
		});
		s.route("group/getGroup", r -> {
			Map<String, Object> group = st.find("group", "id", r.get("groupId"));
			if (group == null) {
				return Server.fail("群组不存在");
			}
			Map<String, Object> owner = st.find("member", "id", group.get("member_id"));
			if (text(owner, "qRCode").isEmpty()) {
				owner.put("qRCode", st.keepFile(PersonApi.qrCode(text(owner, "mobile"), ""), "png"));
			}
			Map<String, Object> info = new LinkedHashMap<>();
			Map<String, Object> row = view(group);
			row.put("member", LoginApi.view(owner));
			info.put("group", row);
			info.put("member", members(st, group));
			Map<String, Object> reply = Server.ok("成功");
			reply.put("List", info);
			return reply;
		});
		s.route("group/joinGroup", r -> {
			Map<String, Object> group = st.find("group", "id", r.get("groupId"));
			Map<String, Object> me = PersonApi.me(st, r);
			if (group == null || me == null) {
				return Server.fail("群组不存在");
			}
			List<Object> members = members(group);
			if (members.contains(text(me, "id"))) {
				return Server.fail("您已是该群组成员");
			}
			members.add(text(me, "id"));
			group.put("groupNumber", String.valueOf(members.size()));
			return Server.ok("加入成功");
		});
		// Joining admits at once (joinGroup), so no group keeps applications (activeFlag "3").
		s.route("group/groupMember", r -> {
			Map<String, Object> group = st.find("group", "id", r.get("groupId"));
			return Server.list(group == null || !r.get("activeFlag").isEmpty() ? List.of() : members(st, group));
		});
		s.route("group/deleteGroup", r -> {
			Map<String, Object> group = st.find("group", "id", r.get("groupId"));
			Map<String, Object> me = PersonApi.me(st, r);
			if (group == null || me == null || !text(me, "id").equals(group.get("member_id"))) {
				return Server.fail("只有群主可以解散群组");
			}
			st.table("group").remove(group);
			return Server.ok("群组已解散");
		});
		s.route("group/deleteGroupMember", r -> {
			Map<String, Object> group = st.find("group", "id", r.get("groupId"));
			Map<String, Object> me = PersonApi.me(st, r);
			if (group == null || me == null || !text(me, "id").equals(group.get("member_id"))) {
				return Server.fail("只有群主可以删除成员");
			}
			return members(group).remove(r.get("memberId")) ? Server.ok("删除成功") : Server.fail("该用户不是群组成员");
		});
	}

	/** Adds each member of the comma-separated ids as my friend. */
	static Map<String, Object> addFriends(State st, Server.Request r, String ids) {
		Map<String, Object> me = PersonApi.me(st, r);
		String msg = null;
		for (String id : ids.split(",")) {
			Map<String, Object> friend = id.isEmpty() ? null : st.find("member", "id", id);
			if (me == null || friend == null || friend == me) {
				continue;
			}
			if (asked(st, r.get("mobile"), text(friend, "mobile"))) {
				msg = msg == null ? "已发送过好友请求" : msg;
				continue;
			}
			st.insert("friend", Map.of("mobile", r.get("mobile"), "friendMobile", text(friend, "mobile")));
			msg = "添加成功";
		}
		return msg == null ? Server.fail("用户不存在") : Server.ok(msg);
	}

	static Map<String, Object> delFriend(State st, String mobile, String friendMobile) {
		boolean removed = st.table("friend").removeIf(row -> mobile.equals(row.get("mobile")) && friendMobile.equals(row.get("friendMobile"))
				|| friendMobile.equals(row.get("mobile")) && mobile.equals(row.get("friendMobile")));
		return removed ? Server.ok("删除成功") : Server.fail("该用户不是您的好友");
	}

	/** Whether mobile asked friendMobile to be friends. */
	static boolean asked(State st, String mobile, String friendMobile) {
		for (Map<String, Object> row : st.table("friend")) {
			if (mobile.equals(row.get("mobile")) && friendMobile.equals(row.get("friendMobile"))) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	static List<Object> members(Map<String, Object> group) {
		return (List<Object>) group.get("members");
	}

	/** The group's members as the client sees them. */
	static List<Map<String, Object>> members(State st, Map<String, Object> group) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Object id : members(group)) {
			Map<String, Object> member = st.find("member", "id", id);
			if (member != null) {
				rows.add(LoginApi.view(member));
			}
		}
		return rows;
	}

	/** A group with the fields GroupEntity reads. */
	static Map<String, Object> view(Map<String, Object> group) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (String field : TourismApi.GROUP_FIELDS) {
			row.put(field, text(group, field));
		}
		return row;
	}

	static String text(Map<String, Object> row, String field) {
		return TourismApi.text(row, field);
	}
}
