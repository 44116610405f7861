package com.norlanix.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * One request to the local server (the stand-in for the app's backend): its host (without port),
 * raw path, and the parameters of its query and of a form-encoded POST body, decoded as UTF-8.
 */
final class Req {

	/** Ends a request with an HTTP error status. */
	static final class Fail extends RuntimeException {
		final int status;

		Fail(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	final HttpExchange exchange;
	final String method;
	final String host;
	final String path;
	final Map<String, List<String>> params = new LinkedHashMap<>();

	Req(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		method = exchange.getRequestMethod();
		String hostHeader = exchange.getRequestHeaders().getFirst("Host");
		hostHeader = hostHeader == null ? "" : hostHeader.toLowerCase(Locale.ROOT);
		host = hostHeader.contains(":") ? hostHeader.substring(0, hostHeader.indexOf(':')) : hostHeader;
		path = exchange.getRequestURI().getRawPath();
		parse(exchange.getRequestURI().getRawQuery());
		if ("POST".equals(method)) {
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private void parse(String query) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
		}
	}

	/** Percent-decodes as UTF-8; raw UTF-8 bytes that reached us as Latin-1 characters are re-read as UTF-8. */
	private static String decode(String text) {
		String decoded = URLDecoder.decode(text, StandardCharsets.UTF_8);
		boolean latin1 = false;
		for (char c : decoded.toCharArray()) {
			if (c > 0xff) {
				return decoded;
			}
			latin1 |= c >= 0x80;
		}
		return latin1 ? new String(decoded.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : decoded;
	}

	String get(String name) {
		List<String> values = params.get(name);
		return values == null ? null : values.get(0);
	}

	String get(String name, String fallback) {
		String value = get(name);
		return value == null ? fallback : value;
	}

	List<String> all(String name) {
		return params.getOrDefault(name, Collections.emptyList());
	}

	/** A parameter that must be there and not blank. */
	String need(String name) {
		String value = get(name);
		if (value == null || value.trim().isEmpty()) {
			throw new Fail(400, "missing " + name);
		}
		return value.trim();
	}

	int num(String name, int fallback) {
		String value = get(name);
		if (value == null || value.trim().isEmpty()) {
			return fallback;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			throw new Fail(400, "bad " + name + ": " + value);
		}
	}

	int needNum(String name) {
		need(name);
		return num(name, 0);
	}

	double real(String name) {
		String value = get(name);
		if (value == null || value.trim().isEmpty()) {
			return 0;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			throw new Fail(400, "bad " + name + ": " + value);
		}
	}

	/** The query string as the app wrote it, for the request log. */
	String target() {
		String query = exchange.getRequestURI().getRawQuery();
		return path + (query == null ? "" : "?" + query);
	}

	void json(Object value) throws IOException {
		send(200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
	}

	void text(String body) throws IOException {
		send(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	void html(String body) throws IOException {
		send(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	/** Sends the whole body with its Content-Length. */
	void send(int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
