/*
 * Turns JSON response text into Result objects. Each parser reads the top-level object, stores its
 * Flag as the result type, and maps selected keys into Result's list, single-entity or extra
 * fields through Gson, mostly only when Flag is 1. Several parsers first pass the text through
 * literals, so that true, false and optionally null reach Gson as strings. The small getters read
 * optional keys with a fallback, so an absent key does not throw. Parsers that declare
 * AppException wrap every failure in AppException.e, including a top-level value that is not an
 * object; parserExperienceDeatil and parseIatResult print errors instead.
 */
package com.solnoro.user.entity;

import android.util.Log;

import com.google.gson.Gson;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @Description 为了每个类都能转换成gson 写的一个公共的方法
 */
public class BaseBean implements Serializable {
	/**
	 * Returns null both when the key is absent and when the value's string form is "null", as a
	 * JSON null has. For {"Msg":null} and for {} alike the result is null, so callers need only
	 * one null check.
	 */
	public static String getString(JSONObject js, String key)
			throws JSONException {
		return js.has(key) ? js.getString(key)
				.equals("null") ? null
				: js.getString(key) : null;
	}
	
	/**
	 * Falls back to -1 only when the key is missing. A present value that can't be read as an int
	 * makes getInt throw JSONException.
	 */
	public static Integer getInt(JSONObject js, String key)
			throws JSONException {
		return js.has(key) ? js.getInt(key) : -1;
	}
	
	/**
	 * Same pattern as getInt: -1 when the key is absent, and JSONException when the value is not
	 * numeric.
	 */
	public static Long getLong(JSONObject js, String key) throws JSONException {
		return js.has(key) ? js.getLong(key) : -1l;
	}
	
	/**
	 * Same pattern again, with -1.0 as the absent value.
	 */
	public static Double getDouble(JSONObject js, String key)
			throws JSONException {
		return js.has(key) ? js.getDouble(key) : (double) -1;
	}

	/**
	 * The first alternative consumes a whole quoted string, escapes included, so a word inside it
	 * is never matched on its own; the second matches a bare null, true or false. In {"k":"is
	 * true","v":false} the matches are "k", then "is true" as one unit, then "v", then false.
	 */
	private static final Pattern LITERAL = Pattern.compile("\"[^\"\\\\]*+(?:\\\\.[^\"\\\\]*+)*+\"|\\b(?:null|true|false)\\b");

	/**
	 * Replaces the JSON literals true and false (and null, with nulls) by "1", "0" and "",
	 * outside strings: keys and string values keep these words. A string is matched by possessive
	 * runs, so its length costs no stack.
	 */
	private static String literals(String json, boolean nulls) {
		Matcher m = LITERAL.matcher(json);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String word = m.group();
			// Quoted strings, and null when nulls is false, fall through as word and are written
			// back unchanged.
			String with = word.equals("true") ? "\"1\"" : word.equals("false") ? "\"0\""
					: word.equals("null") && nulls ? "\"\"" : word;
			// quoteReplacement keeps a backslash or $ inside a matched string, such as an escape
			// sequence, from being read by appendReplacement as a group reference or escape.
			m.appendReplacement(sb, Matcher.quoteReplacement(with));
		}
		// Copies the text after the last match; without this the input's tail would be dropped.
		m.appendTail(sb);
		return sb.toString();
	}

	public static <T> Result<T> parseList(String _post, Class<T> classOfT)
			throws AppException {
		Result<T> result = new Result<T>();
		result.list = new ArrayList<T>();
		// The literals null, true and false become "", "1" and "0"; text in strings is left as it
		// is. Gson therefore receives strings for those fields. For example, {"ok":true} is
		// parsed as {"ok":"1"}.
		String s = literals(_post, true);
		JSONTokener jsonParser = new JSONTokener(s);
		JSONArray ja;
		try {
			// nextValue returns whatever the top value is; an array or bare value fails this cast
			// and is rethrown below as AppException.
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			// getString gives Flag's text form whether it was sent as a number or a string, and -1
			// is passed as the fallback. Because literals ran first, "Flag":true has become "1"
			// and reads as 1.
			int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
			Gson gson = new Gson();
			result.setType(Flag);
			// Only the first key present in the order List, list, group, line, roar1, roar2 is
			// read; rows is then appended on its own.
			if (Flag == 1) {
				if (jsonObject.has("List")) {
					ja = (JSONArray) jsonObject.get("List");
					for (int i = 0; i < ja.length(); i++) {
						// getJSONObject throws if an element is not an object, which aborts the
						// whole parse. Each element is serialized back to text so Gson can map it
						// onto classOfT.
						JSONObject object = ja.getJSONObject(i);
						Log.i("My Tag", "List-----" + i);
						T entity = gson.fromJson(object.toString(), classOfT);
						result.list.add(entity);
					}
				} else if (jsonObject.has("list")) {
					ja = (JSONArray) jsonObject.get("list");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject object = ja.getJSONObject(i);
						T entity = gson.fromJson(object.toString(), classOfT);
						Log.i("My Tag", "list" + i);
						result.list.add(entity);
					}
				} else if (jsonObject.has("group")) {
					ja = (JSONArray) jsonObject.get("group");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject object = ja.getJSONObject(i);
						T entity = gson.fromJson(object.toString(), classOfT);
						Log.i("My Tag", "group" + i);
						result.list.add(entity);
					}
				} else if (jsonObject.has("line")) {
					ja = (JSONArray) jsonObject.get("line");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject object = ja.getJSONObject(i);
						T entity = gson.fromJson(object.toString(), classOfT);
						Log.i("My Tag", "line" + i);
						result.list.add(entity);
					}
				} else if (jsonObject.has("roar1")) {
					ja = (JSONArray) jsonObject.get("roar1");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject object = ja.getJSONObject(i);
						T entity = gson.fromJson(object.toString(), classOfT);
						Log.i("My Tag", "roar1" + i);
						result.list.add(entity);
					}
				} else if (jsonObject.has("roar2")) {
					ja = (JSONArray) jsonObject.get("roar2");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject object = ja.getJSONObject(i);
						T entity = gson.fromJson(object.toString(), classOfT);
						Log.i("My Tag", "roar2" + i);
						result.list.add(entity);
					}
				}
				
				// Appended after the chain's items. For
				// {"Flag":"1","List":[a],"rows":[c],"group":[b]} the list becomes a, c, b: List
				// from the chain, rows here, and group in the check below.
				if (jsonObject.has("rows")) {
					ja = (JSONArray) jsonObject.get("rows");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject object = ja.getJSONObject(i);
						T entity = gson.fromJson(object.toString(), classOfT);
						result.list.add(entity);
					}
				}
			}

			// This check does not depend on Flag, but skips group when the chain above read it.
			if (jsonObject.has("group") && (Flag != 1 || jsonObject.has("List") || jsonObject.has("list"))) {
				ja = (JSONArray) jsonObject.get("group");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject object = ja.getJSONObject(i);
					T entity = gson.fromJson(object.toString(), classOfT);
					Log.i("My Tag", "group" + i);
					result.list.add(entity);
				}
			}
			// Msg is kept whatever Flag is, so a failed response still carries its message.
			if (jsonObject.has("Msg")) {
				result.setMsg(getString(jsonObject, "Msg"));
			}
			return result;
		} catch (Exception e) {
			// JSON errors, failed casts and Gson mapping errors all leave through this one
			// exception type.
			throw AppException.e(e);
		}
	}

	/**
	 * 简单类型的解析公共
	 */
	public static Result<BaseBean> parseBaseBean(String JSONString)
			throws AppException {
		Result<BaseBean> result = new Result<BaseBean>();

		// Unlike parseList, this parses the raw text without literals, so booleans and null stay
		// JSON types.
		JSONTokener jsonParser = new JSONTokener(JSONString);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			// Without a Flag key the result type is never set.
			if (jsonObject.has("Flag")) {
				int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
				result.setType(Flag);
				if (Flag == 1) {
					if (jsonObject.has("Hash")) {
						result.setHash(getString(jsonObject, "Hash"));
					}
				} else if (Flag == 0) {
					if (jsonObject.has("Msg")) {
						result.setMsg(jsonObject.getString("Msg"));
					}
				}
			}
			return result;
		} catch (Exception e) {
			throw AppException.e(e);
		}
	}
	
	public static <T> Result<T> ParsSendMsg(String _post, Class<T> classOfT) throws AppException {
		// Only the type and Msg are filled; no entity or list is built from the response.
		Result<T> result = new Result<T>();
		JSONTokener jsonParser = new JSONTokener(_post);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			result.setType(StringUtils.toInt(getString(jsonObject, "Flag"), -1));
			if (jsonObject.has("Msg")) {
				result.setMsg(getString(jsonObject, "Msg"));
			}
			return result;
		} catch (Exception e) {
			throw AppException.e(e);
		}
	}

	public static <T> Result<T> ParseCommentBean(String _post, Class<T> classOfT) throws AppException {
		Result<T> result = new Result<T>();
		result.list = new ArrayList<T>();
		// nulls is false, so null stays a JSON null while true and false become "1" and "0".
		String s = literals(_post, false);
		JSONTokener jsonParser = new JSONTokener(s);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
			result.setType(Flag);
			if (Flag == 1) {
				Gson gson = new Gson();
				// rows, List and data are each mapped to one entity and all go to setT. When
				// several are present the last one wins: data over List over rows.
				if (jsonObject.has("rows")) {
					T entity = gson.fromJson(jsonObject.get("rows").toString(), classOfT);
					result.setT(entity);
				}
				
				if (jsonObject.has("List")) {
					// List must be an object here; an array fails the cast and the whole parse
					// ends in AppException.
					JSONObject jsonOb = (JSONObject) jsonObject.get("List");
					T entity = gson.fromJson(jsonOb.toString(), classOfT);
					result.setT(entity);
				}
				
				if (jsonObject.has("data")) {
					T entity = gson.fromJson(jsonObject.get("data").toString(), classOfT);
					result.setT(entity);
				}
			}

			if (jsonObject.has("Msg")) {
				result.setMsg(getString(jsonObject, "Msg"));
			}

			// imagePath, like Msg and Hash, is read whatever Flag is.
			if (jsonObject.has("imagePath")) {
				result.setHeadImg(getString(jsonObject, "imagePath"));
			}
			
			if (jsonObject.has("Hash")) {
				result.setHash(getString(jsonObject, "Hash"));
			}
			
			return result;
		} catch (Exception e) {
			throw AppException.e(e);
		}
	}
	
	/**
	 * @return 用户中心通用解析方法 注意：用户中心返回的用户信息键不是“rows“而是”List“，故单独写一个
	 */
	public static <T> Result<T> ParseCommentUserCenter(String _post,
			Class<T> classOfT) throws AppException {
		Result<T> result = new Result<T>();
		result.list = new ArrayList<T>();
		String s = literals(_post, false);
		JSONTokener jsonParser = new JSONTokener(s);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
			Gson gson = new Gson();
			result.setType(Flag);

			if (Flag == 1) {
				if (jsonObject.has("List")) {
					// List holds one object here and is mapped to a single entity, not a list.
					JSONObject listObject = (JSONObject) jsonObject.get("List");
					T entity = gson.fromJson(listObject.toString(), classOfT);
					result.setT(entity);
				}
			}
			if (jsonObject.has("Msg")) {
				result.setMsg(getString(jsonObject, "Msg"));
			}
			if (jsonObject.has("Hash")) {
				result.setHash(getString(jsonObject, "Hash"));
			}
			return result;
		} catch (Exception e) {
			throw AppException.e(e);
		}
	}

	/**
	 * 小组详情解析：成员列表和线路信息
	 */
	public static Result ParseCommentTeam(String _post)
			throws AppException {
		Result<TeamDetailEntity> result = new Result<TeamDetailEntity>();
		// t is preset so that it is non-null even when the response has no line. The line object
		// replaces it when a line is present.
		result.t = new TeamDetailEntity();
		// list05 starts empty, so callers get an empty member list when List or member is missing.
		result.list05 = new ArrayList<UserEntity>();
		String s = literals(_post, false);
		JSONTokener jsonParser = new JSONTokener(s);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
			result.setType(Flag);
			if (Flag == 1) {
				Gson gson = new Gson();
				if (jsonObject.has("List")) {
					JSONObject jsonOb = (JSONObject) jsonObject.get("List");
					if (jsonOb.has("member")) {
						// Each member becomes a UserEntity, independent of the result's type
						// parameter.
						JSONArray ja = (JSONArray) jsonOb.get("member");
						for (int i = 0; i < ja.length(); i++) {
							JSONObject object = ja.getJSONObject(i);
							UserEntity entity = gson.fromJson(
									object.toString(), UserEntity.class);
							result.list05.add(entity);
						}
					}
				}

				// List is fetched again for line. The member and line reads are independent, so
				// either may be present without the other.
				if (jsonObject.has("List")) {
					JSONObject jsonOb = (JSONObject) jsonObject.get("List");
					if (jsonOb.has("line")) {
						JSONObject jsonOb_line = (JSONObject) jsonOb
								.get("line");
						TeamDetailEntity entity = gson.fromJson(
								jsonOb_line.toString(), TeamDetailEntity.class);
						result.setT(entity);
					}
				}
			}
			if (jsonObject.has("Msg")) {
				result.setMsg(getString(jsonObject, "Msg"));
			}
			if (jsonObject.has("Hash")) {
				result.setHash(getString(jsonObject, "Hash"));
			}
			return result;
		} catch (Exception e) {
			throw AppException.e(e);
		}
	}

	/**
	 * @return 私人小组的公共解析
	 */
	public static Result ParseCommentPersonalTeam(String _post)
			throws AppException {
		Result<PresonalTeamEntity> result = new Result<PresonalTeamEntity>();
		// t01 and list05 are preset as in ParseCommentTeam, so a response without group or member
		// still yields non-null values.
		result.t01 = new GroupEntity();
		result.list05 = new ArrayList<UserEntity>();
		String s = literals(_post, false);
		JSONTokener jsonParser = new JSONTokener(s);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
			Gson gson = new Gson();
			result.setType(Flag);
			if (Flag == 1) {
				if (jsonObject.has("List")) {
					JSONObject listObject = (JSONObject) jsonObject.get("List");
					if (listObject.has("member")) {
						JSONArray members = listObject.getJSONArray("member");
						for (int j = 0; j < members.length(); j++) {
							JSONObject member = members.getJSONObject(j);
							UserEntity entity = gson.fromJson(
									member.toString(), UserEntity.class);
							result.list05.add(entity);
						}
					}
					// group here is one object inside List, unlike the top-level group array that
					// parseList reads.
					if (listObject.has("group")) {
						JSONObject jsonOb = (JSONObject) listObject.get("group");

						GroupEntity entity = gson.fromJson(jsonOb.toString(),
								GroupEntity.class);
						result.setT01(entity);
					}
				}
			}
			if (jsonObject.has("Msg")) {
				result.setMsg(getString(jsonObject, "Msg"));
			}
			if (jsonObject.has("Hash")) {
				result.setHash(getString(jsonObject, "Hash"));
			}
			return result;
		} catch (Exception e) {
			throw AppException.e(e);
		}
	}

	/**
	 * @return 后裔猴列表解析
	 */
	public static <T> Result<T> parseHouyihouList(String _post,
			Class<T> classOfT) throws AppException {
		Result<T> result = new Result<T>();
		result.list01 = new ArrayList<HouYiHouUserEntity>();
		result.list02 = new ArrayList<HouYiHouUserEntity>();
		// Parsed without literals, so boolean fields reach Gson as JSON booleans.
		JSONTokener jsonParser = new JSONTokener(_post);
		JSONArray ja;
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
			Gson gson = new Gson();
			result.setType(Flag);
			if (Flag == 1) {
				if (jsonObject.has("List")) {
					JSONObject listObject = (JSONObject) jsonObject.get("List");
					// roar1 and roar2 under List fill list01 and list02 respectively, both as
					// HouYiHouUserEntity rather than classOfT.
					if (listObject.has("roar1")) {
						JSONArray roar1 = listObject.getJSONArray("roar1");
						for (int j = 0; j < roar1.length(); j++) {
							JSONObject item = roar1.getJSONObject(j);
							HouYiHouUserEntity entity = gson.fromJson(
									item.toString(),
									HouYiHouUserEntity.class);
							result.list01.add(entity);
						}
					}
					if (listObject.has("roar2")) {
						JSONArray roar2 = listObject.getJSONArray("roar2");
						for (int j = 0; j < roar2.length(); j++) {
							JSONObject item = roar2.getJSONObject(j);
							HouYiHouUserEntity entity = gson.fromJson(
									item.toString(),
									HouYiHouUserEntity.class);
							result.list02.add(entity);
						}
					}
				}
			}
			if (jsonObject.has("group")) {
				ja = (JSONArray) jsonObject.get("group");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject object = ja.getJSONObject(i);
					T entity = gson.fromJson(object.toString(), classOfT);
					Log.i("My Tag", "group" + i);
					result.list.add(entity);

				}
			}
			if (jsonObject.has("Msg")) {
				result.setMsg(getString(jsonObject, "Msg"));
			}
			return result;
		} catch (Exception e) {
			throw AppException.e(e);
		}
	}

	/**
	 * 邮件通讯录
	 */
	public static <T> Result<T> parseMailList(String _post, Class<T> classOfT)
			throws AppException {
		Result<T> result = new Result<T>();
		result.list03 = new ArrayList<FriendBean>();
		result.list04 = new ArrayList<MailListGroupEntity>();

		JSONTokener jsonParser = new JSONTokener(_post);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int Flag = StringUtils.toInt(getString(jsonObject, "Flag"), -1);
			Gson gson = new Gson();
			result.setType(Flag);
			if (Flag == 1) {
				// The friend and group arrays inside List go to list03 and list04. Each is read
				// only if present, so a missing one leaves its list empty.
				if (jsonObject.has("List")) {
					JSONObject listObject = (JSONObject) jsonObject.get("List");
					if (listObject.has("friend")) {
						JSONArray friends = listObject.getJSONArray("friend");
						for (int j = 0; j < friends.length(); j++) {
							JSONObject item = friends.getJSONObject(j);
							FriendBean entity = gson.fromJson(
									item.toString(), FriendBean.class);
							result.list03.add(entity);
						}
					}
					if (listObject.has("group")) {
						JSONArray groups = listObject.getJSONArray("group");

						for (int j = 0; j < groups.length(); j++) {
							JSONObject item = groups.getJSONObject(j);
							MailListGroupEntity entity = gson.fromJson(
									item.toString(),
									MailListGroupEntity.class);
							result.list04.add(entity);
						}
					}
				}
			}

			if (jsonObject.has("Msg")) {
				result.setMsg(getString(jsonObject, "Msg"));
			}
			return result;
		} catch (Exception e) {
			throw AppException.e(e);
		}
	}
	
	/**
	 * @return 修改经验值解析
	 */
	public static Result<UserEntity> parserExperienceDeatil(String _post) {
		Result<UserEntity> result = new Result<UserEntity>();
		// t is preset, so a failed parse still returns a non-null entity, and the caller gets no
		// other sign of the failure.
		result.t=new UserEntity();
		JSONTokener jsonParser = new JSONTokener(_post);
		JSONObject jsonObject;
		try {
			Gson gson = new Gson();
			jsonObject = (JSONObject)jsonParser.nextValue();
			// getJSONObject throws when List is missing or is not an object. That lands in the
			// catch below.
			JSONObject obj = jsonObject.getJSONObject("List");
			UserEntity entity = gson.fromJson(obj.toString(), UserEntity.class);
			result.setT(entity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 解析科大讯飞语音识别Json返回数据
	 */
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);
	
			// Joins one word per segment. For
			// {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"},{"w":"c"}]}]} the result is "ab".
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				// Only the first candidate of each cw array is taken; an empty cw throws here.
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			// On failure the text collected so far is returned: a bad segment midway gives a
			// partial string, and a failure at the start gives an empty one.
			e.printStackTrace();
		}
		return ret.toString();
	}
}
