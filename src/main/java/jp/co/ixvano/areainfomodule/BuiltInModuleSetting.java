/*
 * Holds compile-time constants for a built-in module: the name of its native library for JNI, the
 * base addresses of its API and log servers, on/off switches for each measurement feature,
 * content-provider authority names, and a default enabled value for each switchable feature. The
 * USE_ switches are true except for app throughput and the external reference provider, while
 * every DEFAULT_ value is false; nothing here changes at run time.
 */
package jp.co.ixvano.areainfomodule;

/**
 * Silences the IDE spell-check inspection for the class, whose constant strings hold host and
 * authority names that are not dictionary words.
 */
@SuppressWarnings("SpellCheckingInspection")
public class BuiltInModuleSetting {
    /**JNI用のライブラリモジュール名.
     */
    public static final String JNI_LIB_NAME = "areainfomodule-jni";

    /**APIサーバーのベースURL.
     */
    public static final String API_SERVER_BASE_URL = "https://ai-api.docomo-speedtest.com/AreaInfoWebApi";

    /**ログサーバーのベースURL.
     */
    public static final String LOG_SERVER_BASE_URL = "https://log.app-platform.example/AreaInfoWebApi/other";

    /**ネットワーク変化情報取得の有無.
     */
    public static final boolean USE_NETWORK_CHANGE = true;

    /**定期的なトラフィック情報の測定の有無.
     */
    public static final boolean USE_PERIODIC_TRAFFIC= true;

    /**モジュールスループットの測定の有無.
     */
    public static final boolean USE_MODULE_THROUGHPUT = true;

    /**アプリスループットの測定の有無.
     */
    public static final boolean USE_APP_THROUGHPUT = false;

    /** UDP RTT測定の有無.
     */
    public static final boolean USE_UDP_RTT = true;

    /** 外部情報提供プロバイダの利用. */
    public static final boolean USE_EXTERNAL_REFERENCE_PROVIDER = false;

    /** 外部情報提供プロバイダ判定用の認証名.
     */
    public static final String EXTERNAL_REFERENCE_AUTHORITY = "jp.co.telralor.MosBurger.externalreference";

    /**
     * @brief モジュール情報を取得する外部アプリのプロバイダ認証名.
     */
    public static final String MODULE_INFO_AUTHORITY = "jp.co.telralor.MosBurger.moduleinfo";

    /**定期的なトラフィック情報取得のデフォルト有効・無効設定値.
     */
    public static final boolean DEFAULT_PERIODIC_TRAFFIC_ENABLED = false;
    /**ネットワーク変化情報取得のデフォルト有効・無効設定値.
     */
    public static final boolean DEFAULT_NETWORK_CHANGE_ENABLED = false;
    /**モジュールスループットの測定のデフォルト有効・無効設定値.
     */
    public static final boolean DEFAULT_MODULE_THROUGHPUT_ENABLED = false;
    /**アプリスループットの測定のデフォルト有効・無効設定値.
     */
    public static final boolean DEFAULT_APP_THROUGHPUT_ENABLED = false;
    /** UDP RTT測定のデフォルト有効・無効設定値. */
    public static final boolean DEFAULT_UDP_RTT_ENABLED = false;
}
