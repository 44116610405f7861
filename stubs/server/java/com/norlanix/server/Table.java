package com.norlanix.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A data table of the local server (the stand-in for the app's backend), read from a UTF-8,
 * tab-separated file in stubs/server/data. Lines starting with # are comments; the first other line
 * names the columns; a name ending in
 * ":int" or ":num" makes that column a number in the JSON answers, any other column is text.
 */
final class Table {
	final Map<String, String> types = new LinkedHashMap<>();
	final List<Row> rows = new ArrayList<>();

	static Table load(Path file) throws IOException {
		Table table = new Table();
		List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		while (lines.get(0).startsWith("#")) {
			lines = lines.subList(1, lines.size());
		}
		for (String column : lines.get(0).split("\t")) {
			int colon = column.indexOf(':');
			table.types.put(colon < 0 ? column : column.substring(0, colon), colon < 0 ? "" : column.substring(colon + 1));
		}
		for (String line : lines.subList(1, lines.size())) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				String[] fields = line.split("\t", -1);
				Map<String, String> values = new LinkedHashMap<>();
				int k = 0;
				for (String column : table.types.keySet()) {
					values.put(column, k < fields.length ? fields[k] : "");
					k++;
				}
				table.add(values);
			}
		}
		return table;
	}

	/** Adds a row from text values; a column left out is empty (0 for a number). */
	Row add(Map<String, String> values) {
		Row row = new Row();
		for (Map.Entry<String, String> column : types.entrySet()) {
			String text = values.getOrDefault(column.getKey(), "").trim();
			if ("int".equals(column.getValue())) {
				row.put(column.getKey(), text.isEmpty() ? 0 : Integer.parseInt(text));
			} else if ("num".equals(column.getValue())) {
				row.put(column.getKey(), text.isEmpty() ? 0.0 : Double.parseDouble(text));
			} else {
				row.put(column.getKey(), values.getOrDefault(column.getKey(), ""));
			}
		}
		rows.add(row);
		return row;
	}

	Row find(String column, Object value) {
		for (Row row : rows) {
			if (row.s(column).equals(String.valueOf(value))) {
				return row;
			}
		}
		return null;
	}
}
