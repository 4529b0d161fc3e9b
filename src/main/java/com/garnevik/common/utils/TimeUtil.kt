/*
 * Keeps a clock tied to a server timestamp and turns timestamps into short Chinese display
 * strings. updateSystemCurrentTime stores a server time together with the monotonic
 * elapsedRealtime reading taken at that moment. getRealCurrentTime adds the ticks elapsed since
 * then, so later changes to the device wall clock do not move it. Until the first update, the
 * anchor is the device wall clock when the companion is initialised. The relative formatters take
 * "now" from this clock, while timeMinute and getMonthWord are standalone conversions.
 */
package com.garnevik.common.utils

import android.os.SystemClock
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class TimeUtil {


    companion object {
        /**
         * Anchor pair: serverTime is a wall-clock millisecond value and elapsedRealtime is the
         * monotonic reading taken with it, so both must be replaced together.
         */
        private var serverTime = System.currentTimeMillis()
        private var elapsedRealtime = SystemClock.elapsedRealtime()
        private val DATETIME_FORMATER = SimpleDateFormat("yy-MM-dd", Locale.CHINA)

        fun updateSystemCurrentTime(time: Long) {
            if (time == 0L)
                return  //服务器返回的时间异常时，不做替换
            serverTime = time
            elapsedRealtime = SystemClock.elapsedRealtime()
        }

        fun getRealCurrentTime(): Long {
            // Example: an anchor of 1,000,000 taken at elapsed 500, read at elapsed 2,500, gives
            // 1,002,000.
            return serverTime + (SystemClock.elapsedRealtime() - elapsedRealtime)
        }

        //获取当前日期 yy-MM-dd
        fun getCurrentDayString(): String {
            return DATETIME_FORMATER.format(getRealCurrentTime())
        }


        /**
         * 根据指定的时间，获取和现在的时间差值，显示成 x小时前，x天前
         *
         * @param indexTime 要比较的时间 ，单位毫秒
         * @return
         */
        fun getLastTimeString(indexTime: Long): String {
            val nowTime = getRealCurrentTime()
            val difValue = nowTime - indexTime
            // A time equal to now or in the future yields an empty string.
            if (difValue <= 0)
                return ""
            val minute = difValue / (60 * 1000)
            var timeString: String
            // 30 days is 43,200 minutes; older times show a date, with the year dropped when it
            // matches the current two-digit year.
            if (minute > 30 * 24 * 60) {
                timeString = DATETIME_FORMATER.format(indexTime)
                val nowTimeString = DATETIME_FORMATER.format(getRealCurrentTime())
                if (timeString.substring(0, 2) == nowTimeString.substring(0, 2))//如果同年，只显示月日
                    // Dropping the "yy-" prefix leaves "MM-dd".
                    timeString = timeString.substring(3)
            } else if (minute > 24 * 60) { //超过1天显示多少天前
                // Integer division truncates, so 3,000 minutes gives "2天前".
                timeString = (minute / (24 * 60)).toString() + "天前"
            } else {
                // The comparison is strict: 90 minutes gives "1小时前", but exactly 60 minutes falls
                // through to "60分钟前".
                if (minute > 60)//超过1小时显示多少小时前
                    timeString = (minute / 60).toString() + "小时前"
                else {
                    if (minute > 0)//超过1分钟显示多少分钟前
                        timeString = minute.toString() + "分钟前"
                    else
                        timeString = "刚刚"
                }
            }
            return timeString
        }

        /*
     * 将时间转换为简短的显示字串
     */
        fun getTimeStringAutoShort2(srcDate: Date, mustIncludeTime: Boolean): String {
            var result = ""

            try {
                // Despite their names, todayMonth and srcMonth hold the year, while todayWeek and
                // srcWeek hold the 1-based month.
                val todayGc = GregorianCalendar()
                todayGc.time = Date(getRealCurrentTime())

                val todayMonth = todayGc.get(Calendar.YEAR)
                val todayWeek = todayGc.get(Calendar.MONTH) + 1
                val todayDay = todayGc.get(Calendar.DAY_OF_MONTH)

                val srcGc = GregorianCalendar()
                srcGc.time = srcDate
                val srcMonth = srcGc.get(Calendar.YEAR)
                val srcWeek = srcGc.get(Calendar.MONTH) + 1
                val srcDay = srcGc.get(Calendar.DAY_OF_MONTH)

                val timeExt = if (mustIncludeTime) " " + getTimeString(srcDate, "HH:mm") else ""

                if (todayMonth == srcMonth) {

                    // Milliseconds from srcDate up to the anchored now; the value is negative for
                    // future dates.
                    val timeEc = todayGc.timeInMillis - srcGc.timeInMillis

                    if (todayWeek == srcWeek && todayDay == srcDay) {

                        if (timeEc < 1000 * 60)
                            result = "刚刚"
                        else
                            result = getTimeString(srcDate, "HH:mm")
                    } else {
                        // These calendars start from the device clock, not getRealCurrentTime, and
                        // they only affect results within the same year.
                        val yestoday = GregorianCalendar()
                        yestoday.add(Calendar.DAY_OF_MONTH, -1)
                        val yestoday2 = GregorianCalendar()
                        yestoday2.add(Calendar.DAY_OF_MONTH, -2)

                        if (srcWeek == yestoday.get(Calendar.MONTH) + 1
                                && srcDay == yestoday.get(Calendar.DAY_OF_MONTH))
                            result = "昨天$timeExt"
                        else if (srcWeek == yestoday2.get(Calendar.MONTH) + 1
                                && srcDay == yestoday2.get(Calendar.DAY_OF_MONTH))
                            result = "前天$timeExt"
                        else {
                            // This value counts whole hours, so anything under 168 hours (one
                            // week) shows a weekday name such as "星期三".
                            val day = (timeEc / (1000 * 60 * 60)).toInt()

                            if (day < 7 * 24) {
                                val weekDays = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
                                result = weekDays[srcGc.get(Calendar.DAY_OF_WEEK) - 1] + timeExt
                            } else
                                result = getTimeString(srcDate, "yyyy/M/d") + timeExt
                        }
                    }
                } else
                    result = getTimeString(srcDate, "yyyy/M/d") + timeExt
            } catch (e: Exception) {
                // Any exception leaves result as the initial empty string.
                System.err.println("【DEBUG-getTimeStringAutoShort】计算出错：" + e.message + " 【NO】")
            }

            return result
        }

        /*
     * 获回时间字串
     */
        private fun getTimeString(dt: Date, pattern: String): String {
            var result: String

            try {
                // A new formatter is built for each call; an invalid pattern throws and is turned
                // into an empty string.
                val sdf = SimpleDateFormat(pattern, Locale.CHINA)
                sdf.timeZone = TimeZone.getDefault()

                result = sdf.format(dt)
            } catch (e: Exception) {
                result = ""
            }

            return result
        }

        /**
         * 返回时间的字符串
         * @param timeIndex 毫秒
         * * @return 00:00
         */
        fun timeMinute(timeIndex: Int): String {
            var strtime = "00:00"
            try {
                // The milliseconds are truncated to whole seconds, and hours are discarded by the
                // % 60, so 3,725,000 gives "02:05".
                val time = timeIndex / 1000
                strtime = String.format("%02d:%02d", time / 60 % 60, time % 60)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return strtime
        }
    }


    /*
      * 获回月份中文，例如 一月，二月
      */
    fun getMonthWord(month: String): String {
        var result = ""
        // Only the exact strings "01" to "12" match; inputs such as "1" or "13" return an empty
        // string.
        if(month.equals("01") ){
            result = "一月"
        }else if(month.equals("02") ){
            result = "二月"
        }else if(month.equals("03") ){
            result = "三月"
        }else if(month.equals("04") ){
            result = "四月"
        }else if(month.equals("05") ){
            result = "五月"
        }else if(month.equals("06") ){
            result = "六月"
        }else if(month.equals("07") ){
            result = "七月"
        }else if(month.equals("08") ){
            result = "八月"
        }else if(month.equals("09") ){
            result = "九月"
        }else if(month.equals("10") ){
            result = "十月"
        }else if(month.equals("11") ){
            result = "十一月"
        }else if(month.equals("12") ){
            result = "十二月"
        }
        return result
    }
}
