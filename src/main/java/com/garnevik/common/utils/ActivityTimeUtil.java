/*
 * Tells whether a millisecond timestamp falls on the current calendar day in the device's default
 * time zone, comparing year, month and day of month.
 */
package com.garnevik.common.utils;

import android.text.format.Time;

/*
 *  活动时间工具类
 * */
public class ActivityTimeUtil {
    /**
     * 判断活动时间是否是今天
     *
     * @param activityTime
     * @return
     */
    public static boolean isToday(Long activityTime) {
        Time target = new Time();
        // A null activityTime throws NullPointerException when it is unboxed here.
        target.set(activityTime);
        int year = target.year;
        int month = target.month;
        int day = target.monthDay;

        Time now = new Time();
        now.set(System.currentTimeMillis());

        return year == now.year && month == now.month && day == now.monthDay;

    }

}
