// Part of the server replacement (see Server): the person tab. A member's profile with the QR
// code made for it, the head image; discoveries (table "discover") with their photos and comments
// (table "discoverMessage"); the member's groups as message rows; lines under way today (table
// "line", written by TourismApi), one day of a line, the lines a member follows and a line's days.
package com.solnoro.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class PersonApi {
	static void register(Server s) {
		State st = s.state;
		s.route("member/getMemberInfo", r -> {
			Map<String, Object> member = r.get("member").isEmpty() ? me(st, r) : st.find("member", "id", r.get("member"));
			if (member == null) {
				return Server.fail("用户不存在");
			}
			if (text(member, "qRCode").isEmpty()) {
				member.put("qRCode", st.keepFile(qrCode(text(member, "mobile"), r.get("size")), "png"));
			}
			Map<String, Object> info = new LinkedHashMap<>();
			info.put("member", LoginApi.view(member));
			int joined = 0, opened = 0;
			for (Map<String, Object> line : st.table("line")) {
				joined += ((List<?>) line.get("members")).contains(text(member, "id")) ? 1 : 0;
				opened += text(line, "member_id").equals(text(member, "id")) ? 1 : 0;
			}
			info.put("text1", String.valueOf(joined));
			info.put("text2", String.valueOf(opened));
			List<Map<String, Object>> photos = new ArrayList<>();
			for (Map<String, Object> found : st.table("discover")) {
				if (text(found, "memberId").equals(text(member, "id")) && !text(found, "images").isEmpty()) {
					for (String url : text(found, "images").split(";")) {
						photos.add(Map.of("photoUrl", url));
					}
				}
			}
			info.put("photo", photos);
			info.put("group", groups(st, member));
			info.put("circle", new ArrayList<>());
			Map<String, Object> reply = Server.ok("成功");
			reply.put("List", info);
			return reply;
		});
		s.route("member/updateHeadImage", r -> {
			Map<String, Object> member = me(st, r);
			if (member == null || r.get("headImage").isEmpty()) {
				return Server.fail("上传失败");
			}
			member.put("headImage", st.keepFile(Base64.getMimeDecoder().decode(r.get("headImage")), "jpg"));
			Map<String, Object> reply = Server.ok("上传成功");
			reply.put("imagePath", member.get("headImage"));
			return reply;
		});
		s.route("me/discover", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> found : st.table("discover")) {
				if ((r.get("memberId").isEmpty() || r.get("memberId").equals(found.get("memberId")))
						&& (r.get("objType").isEmpty() || r.get("objType").equals(found.get("objType")))) {
					rows.add(found);
				}
			}
			return Server.list(TourismApi.page(rows, r));
		});
		s.route("me/discoverList", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> found : st.table("discover")) {
				if ((text(found, "name") + text(found, "address")).contains(r.get("cityId"))
						&& (r.get("objType").isEmpty() || r.get("objType").equals(found.get("objType")))) {
					rows.add(found);
				}
			}
			return Server.list(TourismApi.page(rows, r));
		});
		s.route("me/getDiscover", r -> {
			Map<String, Object> found = st.find("discover", "id", r.get("id"));
			if (found == null) {
				return Server.fail("该发现不存在");
			}
			List<Map<String, Object>> messages = new ArrayList<>();
			for (Map<String, Object> message : st.table("discoverMessage")) {
				if (r.get("id").equals(message.get("discoverId"))) {
					messages.add(message);
				}
			}
			Map<String, Object> detail = new LinkedHashMap<>();
			detail.put("obj", found);
			detail.put("message", messages);
			Map<String, Object> reply = Server.ok("成功");
			reply.put("List", detail);
			return reply;
		});
		s.route("me/addDiscoverMessage", r -> {
			Map<String, Object> member = me(st, r);
			if (member == null || st.find("discover", "id", r.get("id")) == null || r.get("content").isEmpty()) {
				return Server.fail("评论失败");
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("discoverId", r.get("id"));
			row.put("headImage", text(member, "headImage"));
			row.put("nickName", name(member));
			row.put("content", r.get("content"));
			st.insert("discoverMessage", row);
			return Server.ok("评论成功");
		});
		// One request a photo: the requests that carry the same key add their photos to one discovery.
		s.route("me/addDiscover", r -> {
			Map<String, Object> member = me(st, r);
			if (member == null) {
				return Server.fail("请先登录");
			}
			if (r.get("name").isEmpty()) {
				return Server.fail("名称不能为空");
			}
			Map<String, Object> found = r.get("key").isEmpty() ? null : st.find("discover", "key", r.get("key"));
			if (found == null) {
				Map<String, Object> row = new LinkedHashMap<>();
				for (String field : new String[] { "name", "address", "tel", "objType", "key" }) {
					row.put(field, r.get(field));
				}
				row.put("memberId", text(member, "id"));
				row.put("discoverer", name(member));
				row.put("headImage", text(member, "headImage"));
				row.put("images", "");
				found = st.insert("discover", row);
			}
			byte[] photo = r.files.get("images");
			if (photo != null && photo.length > 0) {
				String url = st.keepFile(photo, "jpg");
				found.put("images", text(found, "images").isEmpty() ? url : found.get("images") + ";" + url);
			}
			return Server.ok("发布成功");
		});
		s.route("me/message", r -> {
			Map<String, Object> member = me(st, r);
			if (member == null) {
				return Server.fail("请先登录");
			}
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> group : groups(st, member)) {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("name", text(group, "groupName"));
				row.put("num", String.valueOf(((List<?>) group.get("members")).size()));
				row.put("sign", text(group, "slogan"));
				row.put("img", text(group, "groupImage"));
				// The push replacement keeps no group messages, so none is unread.
				row.put("unreadNum", "0");
				rows.add(row);
			}
			return Server.list(rows);
		});
		s.route("contacts/currentLine", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> line : st.table("line")) {
				int day = TourismApi.days(text(line, "startTime"), LocalDate.now().toString());
				if (day >= 1 && day <= TourismApi.days(text(line, "startTime"), text(line, "endTime"))) {
					Map<String, Object> owner = st.find("member", "id", line.get("member_id"));
					Map<String, Object> row = new LinkedHashMap<>();
					row.put("id", line.get("id"));
					row.put("lineName", text(line, "travelLineName"));
					row.put("lineImg", text(line, "coverPhoto"));
					row.put("headImg", owner == null ? "" : text(owner, "headImage"));
					row.put("memberName", owner == null ? "" : name(owner));
					row.put("dayNum", "第" + day + "天");
					row.put("praise", text(line, "praise"));
					row.put("discuss", text(line, "discuss"));
					row.put("scanNumber", text(line, "scanNumber"));
					rows.add(row);
				}
			}
			return Server.list(TourismApi.page(rows, r));
		});
		s.route("contacts/lineDayDetail", r -> {
			Map<String, Object> line = st.find("line", "id", r.get("lineId"));
			int day = toInt(r.get("dayNum").replaceAll("\\D", ""));
			if (line == null || day < 1 || day > TourismApi.days(text(line, "startTime"), text(line, "endTime"))) {
				return Server.fail("暂无该天的行程");
			}
			line.put("scanNumber", String.valueOf(toInt(text(line, "scanNumber")) + 1));
			return Server.list(List.of(day(line, day)));
		});
		s.route("contacts/trackList", r -> {
			Map<String, Object> member = me(st, r);
			if (member == null) {
				return Server.fail("请先登录");
			}
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> line : st.table("line")) {
				if (((List<?>) line.get("members")).contains(text(member, "id"))) {
					Map<String, Object> owner = st.find("member", "id", line.get("member_id"));
					Map<String, Object> row = new LinkedHashMap<>();
					row.put("lineName", text(line, "travelLineName"));
					row.put("lineImage", text(line, "coverPhoto"));
					row.put("memberHead", owner == null ? "" : text(owner, "headImage"));
					row.put("startTime", text(line, "startTime"));
					row.put("endTime", text(line, "endTime"));
					rows.add(row);
				}
			}
			Map<String, Object> reply = Server.list(rows);
			reply.put("Msg", rows.isEmpty() ? "暂无数据" : "成功");
			return reply;
		});
		s.route("contacts/shareLineList", r -> {
			Map<String, Object> line = st.find("line", "id", r.get("lineId"));
			if (line == null) {
				return Server.fail("线路不存在");
			}
			List<Map<String, Object>> days = new ArrayList<>();
			List<String> dates = new ArrayList<>();
			int count = TourismApi.days(text(line, "startTime"), text(line, "endTime"));
			for (int d = 1; d <= count; d++) {
				String date = LocalDate.parse(text(line, "startTime")).plusDays(d - 1).toString();
				dates.add(date);
				if (r.get("date").isEmpty() || r.get("date").equals(date)) {
					days.add(day(line, d));
				}
			}
			Map<String, Object> share = new LinkedHashMap<>();
			share.put("lis", days);
			share.put("DATES", String.join(",", dates));
			return Server.data(share);
		});
	}

	/** The member the request comes from (by its mobile), or null. */
	static Map<String, Object> me(State st, Server.Request r) {
		return r.get("mobile").isEmpty() ? null : st.find("member", "mobile", r.get("mobile"));
	}

	static String name(Map<String, Object> member) {
		return text(member, "nickName").isEmpty() ? text(member, "mobile") : text(member, "nickName");
	}

	/** The groups the member belongs to (each row's "members" holds member ids). */
	static List<Map<String, Object>> groups(State st, Map<String, Object> member) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> group : st.table("group")) {
			if (group.get("members") instanceof List && ((List<?>) group.get("members")).contains(text(member, "id"))) {
				rows.add(group);
			}
		}
		return rows;
	}

	/** Day d (from 1) of the line as MyLineSharingEntity: its date and the line's destination. */
	static Map<String, Object> day(Map<String, Object> line, int d) {
		Map<String, Object> region = new LinkedHashMap<>();
		region.put("name", text(line, "destinationName"));
		region.put("introduction", text(line, "introduction"));
		region.put("images", text(line, "coverPhoto"));
		Map<String, Object> detail = new LinkedHashMap<>();
		detail.put("days", String.valueOf(d));
		detail.put("startTime", LocalDate.parse(text(line, "startTime")).plusDays(d - 1).toString());
		detail.put("travelLineId", line.get("id"));
		detail.put("regionObject", region);
		Map<String, Object> day = new LinkedHashMap<>();
		day.put("dayNum", String.valueOf(d));
		day.put("detailList", List.of(detail));
		return day;
	}

	/** A QR code of the text as a PNG image of the requested size ("300x300"). */
	static byte[] qrCode(String text, String size) throws Exception {
		String[] wh = size.split("x");
		int w = wh.length == 2 ? toInt(wh[0]) : 0, h = wh.length == 2 ? toInt(wh[1]) : 0;
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w > 0 ? w : 300, h > 0 ? h : 300);
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static int toInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String text(Map<String, Object> row, String field) {
		return TourismApi.text(row, field);
	}
}
