package com.lv.imanara.core.googleapi.entity;

import java.util.List;

/**
 * Google Calendar API（events.list）のイベント 1 件
 */
public class Item {

    public String summary;
    public String description;
    public String location;
    public Time start;
    public Time end;
    public List<Attachment> attachments;

    /**
     * 開始・終了日時（終日イベントは date、時刻付きは RFC3339 の dateTime）
     */
    public static class Time {
        /**
         * An all-day event has only date set, and a timed event only dateTime, so either may be
         * null.
         */
        public String date;
        public String dateTime;
    }
}
