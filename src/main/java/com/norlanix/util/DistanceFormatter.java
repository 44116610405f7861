package com.norlanix.util;

import java.text.DecimalFormat;

/**
 * Helper class to format distance values.
 */
public final class DistanceFormatter extends common.lib.util.base.UtilBase {

    /**
     * Always shows one decimal, for example 1500 gives "1.5".
     */
    private static DecimalFormat distanceFormat =  new DecimalFormat("###.0");

    /**
     * Formats the distance in meters as meters below 1000, otherwise as kilometers.
     */
    public static String formatDistance(int distanceInMeters) {
        // Values below 1000 print as integers, for example 999 gives "999米". 12345 gives "12.3公里".
        return distanceInMeters < 1000 ?
            distanceInMeters + "米" :
                distanceFormat.format(distanceInMeters / 1000.0) + "公里";
    }
}
