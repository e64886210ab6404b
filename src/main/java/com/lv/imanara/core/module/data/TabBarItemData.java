/*
 * Carries the settings of one tab bar item that are used to build the tab bar UI. It is a plain
 * holder with setters and getters that do no checks; fields left unset stay null, or 0 for the
 * order. The badge string is meant to hold one of the BADGE key constants declared at the top,
 * each of which names the kind of updated content the badge checks for.
 */
package com.lv.imanara.core.module.data;

/**
 * タブバーItem情報を格納するデータクラスです
 * UIの初期化に使用します。
 */
public class TabBarItemData {

    // この値が入っている場合、表示前に直近の位置ニュースが存在するかを見て判断する
    public static final String TABBAR_SETTING_BADGE_LASTPOS = "lastpos";
    // この値が入っている場合、表示前に直近の正常なPush履歴があるか判断する
    public static final String TABBAR_SETTING_BADGE_PUSH_HISTORY = "pushbox";
    // この値が入っている場合、定期更新のお気に入りがあるか判断する
    public static final String TABBAR_SETTING_BADGE_FAVORITE = "favorite";
    // この値が入っている場合、定期更新のNewsがあるか判断する
    public static final String TABBAR_SETTING_BADGE_NEWS = "news";
    // この値が入っている場合、定期更新のMyクーポンがあるか判断する
    public static final String TABBAR_SETTING_BADGE_MY_COUPON = "mycoupon";
    // この値が入っている場合、定期更新の共通クーポンがあるか判断する
    public static final String TABBAR_SETTING_BADGE_COMMON_COUPON = "common_coupon";
    // この値が入っている場合、定期更新の優待一覧があるか判断する
    public static final String TABBAR_SETTING_BADGE_BENEFITS = "benefits";

    /**
     * Stored as given; nothing here checks that it names a real method.
     */
    private String reflectionMethodName;
    /**
     * Display position; stays 0 when setOrder is never called.
     */
    private int order;
    private String baseWindowId;
    private String gaEventName;
    /**
     * Holds one of the TABBAR_SETTING_BADGE_* keys when a badge applies, and is null until
     * setBadge is called.
     */
    private String badge;
    private String title;

    /**
     * Lists all six fields in declaration order.
     */
    @Override
    public String toString() {
        return "TabBarItemData{" +
                "reflectionMethodName='" + reflectionMethodName + '\'' +
                ", order=" + order +
                ", baseWindowId='" + baseWindowId + '\'' +
                ", gaEventName='" + gaEventName + '\'' +
                ", badge='" + badge + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * 表示順を取得します。
     *
     * @return
     */
    public int getOrder() {
        return order;
    }

    /**
     * 表示順を設定します。
     *
     * @param order
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * タイトルを取得します。
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * タイトルを設定します。
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 処理名を取得します。
     *
     * @return
     */
    public String getReflectionMethodName() {
        return reflectionMethodName;
    }

    /**
     * 処理名を設定します。
     *
     * @param reflectionMethodName
     */
    public void setReflectionMethodName(String reflectionMethodName) {
        this.reflectionMethodName = reflectionMethodName;
    }

    /**
     * 紐づく画面IDを取得します。
     *
     * @return
     */
    public String getBaseWindowId() {
        return baseWindowId;
    }

    /**
     * 紐づく画面IDを設定します。
     *
     * @param baseWindowId
     */
    public void setBaseWindowId(String baseWindowId) {
        this.baseWindowId = baseWindowId;
    }

    /**
     * GoogleAnalyticsのイベント名を取得します。
     *
     * @return
     */
    public String getGaEventName() {
        return gaEventName;
    }

    /**
     * GoogleAnalyticsイベント名を設定します。
     *
     * @param gaEventName
     */
    public void setGaEventName(String gaEventName) {
        this.gaEventName = gaEventName;
    }

    /**
     * バッジを取得します。
     *
     * @return
     */
    public String getBadge() {
        return badge;
    }

    /**
     * バッジを設定します。
     *
     * @param badge
     */
    public void setBadge(String badge) {
        this.badge = badge;
    }
}
