package com.garnevik.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class DateUtils {

    /**
     * Length in seconds as mm:ss (h:mm:ss from one hour on), e.g. 65 gives "01:05".
     */
    public static String getTimeLang(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * A Unix time in seconds (as text) shown relative to now: 刚刚, x分钟前, x小时前, x天前, then the
     * date. Text that is not a number is returned as it is.
     */
    public static String getTimeFromLong(String timeStamp) {
        long time;
        try {
            time = Long.parseLong(timeStamp.trim()) * 1000;
        } catch (Exception e) {
            return timeStamp;
        }
        long diff = (System.currentTimeMillis() - time) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        } else if (diff < 30 * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * Countdown digits: "1","2" hour digits, "3","4" minute digits, "5","6" second digits, put
     * into map, which is returned.
     */
    public static Map<String, String> getDaoJiShiMap(long count, Map<String, String> map) {
        String hms = hms(count);
        for (int i = 0; i < 6; i++) {
            map.put(String.valueOf(i + 1), String.valueOf(hms.charAt(i)));
        }
        return map;
    }

    /**
     * Countdown fields: "1" hours, "2" minutes, "3" seconds, two digits each, put into map, which
     * is returned.
     */
    public static Map<String, String> getDaoJiShiMap2(long count, Map<String, String> map) {
        String hms = hms(count);
        map.put("1", hms.substring(0, 2));
        map.put("2", hms.substring(2, 4));
        map.put("3", hms.substring(4, 6));
        return map;
    }

    /** Seconds as "HHmmss", hours capped at 99. */
    private static String hms(long count) {
        if (count < 0) {
            count = 0;
        }
        long h = Math.min(count / 3600, 99);
        long m = count % 3600 / 60;
        long s = count % 60;
        return String.format(Locale.CHINA, "%02d%02d%02d", h, m, s);
    }
}
