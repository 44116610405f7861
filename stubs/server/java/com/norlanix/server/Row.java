package com.norlanix.server;

import java.util.LinkedHashMap;

/**
 * One row of a data table (part of the local server, the stand-in for the app's backend). Values
 * are Integer, Double or String as the table's header types them, in column order.
 */
final class Row extends LinkedHashMap<String, Object> {

	String s(String key) {
		Object value = get(key);
		return value == null ? "" : String.valueOf(value);
	}

	int i(String key) {
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		String text = s(key).trim();
		return text.isEmpty() ? 0 : Integer.parseInt(text);
	}

	double d(String key) {
		Object value = get(key);
		return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(s(key));
	}

	/** A copy holding only the given keys, in that order. */
	Row only(String... keys) {
		Row row = new Row();
		for (String key : keys) {
			row.put(key, get(key));
		}
		return row;
	}
}
