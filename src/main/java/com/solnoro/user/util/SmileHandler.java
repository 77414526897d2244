/*
 * A SAX handler that gathers one map per smile element, in document order, holding that element's
 * key and string attributes.
 */
package com.solnoro.user.util;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads res/raw/emoji.xml: each smile element gives the text code put in a message ("key")
 * and the image file under assets/emo ("string").
 */
public class SmileHandler extends DefaultHandler {
	/**
	 * Filled during parsing and returned by getData as this same list, so read it after the parse
	 * ends; a missing attribute is stored as null.
	 */
	private final List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("smile".equals(qName)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", attributes.getValue("key"));
			map.put("string", attributes.getValue("string"));
			data.add(map);
		}
	}

	public List<HashMap<String, String>> getData() {
		return data;
	}
}
