// Part of the server replacement (see Server): everything it knows, in memory.
package com.solnoro.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
	/** The server's own address, for the URLs of the files it serves. */
	public String base = "";
	/** Kept files by name, served at base + "/files/" + name. */
	public final Map<String, byte[]> files = new HashMap<>();
	/** Rows of each kind (member, group, line, ...), each a map from field name to value. */
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
	private int lastId = 1000;

	public List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** Adds a row with a fresh id to the table and returns it. */
	public Map<String, Object> insert(String table, Map<String, Object> row) {
		Map<String, Object> copy = new LinkedHashMap<>(row);
		copy.put("id", String.valueOf(++lastId));
		table(table).add(copy);
		return copy;
	}

	/** The row whose field has the value, or null. */
	public Map<String, Object> find(String table, String field, Object value) {
		for (Map<String, Object> row : table(table)) {
			if (value != null && value.toString().equals(String.valueOf(row.get(field)))) {
				return row;
			}
		}
		return null;
	}

	/** Keeps the file and returns the URL it is served at. */
	public String keepFile(byte[] data, String extension) {
		String name = (++lastId) + "." + extension;
		files.put(name, data);
		return base + "/files/" + name;
	}
}
