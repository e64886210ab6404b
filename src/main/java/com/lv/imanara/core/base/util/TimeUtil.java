/*
 * Computes the milliseconds left until a yyyyMMddHHmm JST end time, and formats a millisecond
 * count as HH:mm:ss or mm:ss countdown text built from two-digit parts.
 */
package com.lv.imanara.core.base.util;

import org.joda.time.DateTime;

public class TimeUtil {

    /**
     * Equals -21,600,000, that is, minus six hours in milliseconds.
     */
    public static final long SIX_HOURE_MILI_SECOND = -1 * 6 * 60 * 60 * 1000;

    /**
     * A null endTime returns 0. A past end time gives a negative value. An unparseable endTime
     * becomes a null end, which getDurationMillis treats as now, giving about 0.
     */
    public static long getRemainTimeMillis(String endTime) {
        long remainTime = 0;
        if (endTime != null) {
            DateTime nowTime = MADateTimeUtil.nowJSTDateTime();
            DateTime endDateTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmm(endTime);

            remainTime = MADateTimeUtil.getDurationMillis(nowTime, endDateTime);
        }

        return remainTime;
    }

    public static String getLimitTimeOut(long remainTime) {

        String parseTime = "";

        // Worked example: 3,725,000 ms gives allSecond 3725 and seconds 5. Both minutes and hour
        // start at 62; hour becomes 62 / 60 = 1 and minutes becomes 62 % 60 = 2, giving
        // "01:02:05". Hours of 100 or more print with all their digits.
        int allSecond = (int) (remainTime / 1000);
        int seconds = allSecond % 60;
        int minutes = allSecond / 60;
        int hour = allSecond / 60;

        //時間
        String time = "00";
        if (hour >= 60) {
            hour = hour / 60;
            if (hour < 10) {
                time = "0" + hour;
            } else if (hour != 0) {
                time = String.valueOf(hour);
            }
        }

        //分
        String pmin = "00";
        if (allSecond >= 60) {
            minutes = minutes % 60;
            if (minutes < 10) {
                pmin = "0" + minutes;
            } else if (minutes != 0) {
                pmin = String.valueOf(minutes);
            }

        }

        //秒
        String psec = null;
        if (seconds < 10) {
            psec = "0" + seconds;
        } else if (seconds == 0) {
            psec = "00";
        } else {
            psec = String.valueOf(seconds);
        }

        parseTime = time + ":" + pmin + ":" + psec;

        return parseTime;
    }

    /**
     * クーポン用残り時間表示
     */
    public static String getLimitCouponTimeOut(long remainTime) {

        String parseTime = "";

        // Hours are dropped and only minutes modulo 60 are shown, so 3,725,000 ms gives "02:05"
        // and 125,000 ms also gives "02:05".
        int allSecond = (int) (remainTime / 1000);
        int seconds = allSecond % 60;
        int minutes = allSecond / 60;
        int hour = allSecond / 60;

        //分
        String pmin = "00";
        if (allSecond >= 60) {
            minutes = minutes % 60;
            if (minutes < 10) {
                pmin = "0" + minutes;
            } else {
                pmin = String.valueOf(minutes);
            }

        }

        //秒
        String psec = null;
        if (seconds < 10) {
            psec = "0" + seconds;
        } else if (seconds == 0) {
            psec = "00";
        } else {
            psec = String.valueOf(seconds);
        }

        parseTime = pmin + ":" + psec;

        return parseTime;
    }

}
