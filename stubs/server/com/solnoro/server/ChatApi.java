// Part of the server replacement (see Server): chat messages, kept (table "message") for the
// recipient's push account until the push service takes them.
package com.solnoro.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatApi {
	/** The fields of a chat message, passed on to the recipient as the push's custom content. */
	private static final String[] FIELDS = { "filetype", "head_id", "user_id", "to_user_id", "nick", "message", "tag" };

	static void register(Server s) {
		// Keeps the message for the recipient's push account (the member's mobile).
		s.route("xingge/pushMessage", r -> {
			Map<String, Object> member = s.state.find("member", "mobile", r.get("to_user_id"));
			if (member == null) {
				return Server.fail("接收人不存在");
			}
			Map<String, Object> custom = new LinkedHashMap<>();
			for (String field : FIELDS) {
				custom.put(field, r.get(field));
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("account", member.get("mobile"));
			row.put("content", r.get("message"));
			row.put("customContent", new Gson().toJson(custom));
			s.state.insert("message", row);
			return Server.ok("发送成功");
		});
		// Hands the account's kept messages to the push service and forgets them.
		s.route("xingge/pullMessage", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Iterator<Map<String, Object>> it = s.state.table("message").iterator(); it.hasNext();) {
				Map<String, Object> row = it.next();
				if (r.get("account").equals(row.get("account"))) {
					Map<String, Object> msg = new LinkedHashMap<>();
					msg.put("content", row.get("content"));
					msg.put("customContent", row.get("customContent"));
					out.add(msg);
					it.remove();
				}
			}
			return Server.list(out);
		});
	}
}
