// Part of the Baidu map SDK stand-in: the place table that MKSearch.reverseGeocode answers from,
// read from the file named by the system property stubs.places (default stubs/baidu/places.txt,
// relative to the working directory).
package com.baidu.mapapi;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

final class Places {
    private static List<String[]> rows;

    private Places() {
    }

    /**
     * The row nearest to the point: latitude, longitude, province, city, district, address;
     * null when the table is empty or missing.
     */
    static synchronized String[] nearest(GeoPoint point) {
        if (rows == null) {
            rows = load(System.getProperty("stubs.places", "stubs/baidu/places.txt"));
        }
        String[] best = null;
        int bestMetres = Integer.MAX_VALUE;
        for (String[] row : rows) {
            GeoPoint place = new GeoPoint((int) Math.round(Double.parseDouble(row[0]) * 1E6),
                    (int) Math.round(Double.parseDouble(row[1]) * 1E6));
            int metres = MKSearch.distance(point, place);
            if (metres < bestMetres) {
                bestMetres = metres;
                best = row;
            }
        }
        return best;
    }

    private static List<String[]> load(String path) {
        List<String[]> list = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] row = line.split("\\s+", 6);
                if (row.length == 6) {
                    list.add(row);
                }
            }
        } catch (IOException e) {
            // no table: every lookup finds nothing
        }
        return list;
    }
}
