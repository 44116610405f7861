/*
 * Maps become objects, collections arrays, numbers their printed form; anything else, null as an
 * empty string, becomes a quoted escaped string.
 */
package com.norlanix.server;

import java.util.Collection;
import java.util.Map;

/** Writes the local server's JSON answers from maps, lists, numbers and strings. */
final class Json {

	private Json() {
	}

	static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(out, value);
		return out.toString();
	}

	private static void write(StringBuilder out, Object value) {
		if (value instanceof Map) {
			out.append('{');
			String sep = "";
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				out.append(sep);
				quote(out, String.valueOf(entry.getKey()));
				out.append(':');
				write(out, entry.getValue());
				sep = ",";
			}
			out.append('}');
		} else if (value instanceof Collection) {
			out.append('[');
			String sep = "";
			for (Object item : (Collection<?>) value) {
				out.append(sep);
				write(out, item);
				sep = ",";
			}
			out.append(']');
		} else if (value instanceof Number) {
			out.append(value);
		} else {
			quote(out, value == null ? "" : value.toString());
		}
	}

	private static void quote(StringBuilder out, String text) {
		out.append('"');
		for (char c : text.toCharArray()) {
			switch (c) {
			case '"':
				out.append("\\\"");
				break;
			case '\\':
				out.append("\\\\");
				break;
			case '\n':
				out.append("\\n");
				break;
			case '\r':
				out.append("\\r");
				break;
			case '\t':
				out.append("\\t");
				break;
			default:
				if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
		}
		out.append('"');
	}
}
