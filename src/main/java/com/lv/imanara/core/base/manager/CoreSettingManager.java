package com.lv.imanara.core.base.manager;

/**
 * アプリコア固有の固定設定値
 */
public class CoreSettingManager {
    /**
     * コアバージョン
     */
    public static final String CORE_VERSION = "1.29.0";

    /**
     * デバッグモード設定
     */
    public static final boolean DEBUG = false;

    /**
     * ログ出力設定
     */
    public static final boolean LOG = false;

    /**
     * Webコンテンツチェック.
     */
    public static final boolean WEB_CONTENTS_CHECK_FLAG = false;

    /**
     * スクリーンショット許可
     */
    public static final boolean ENABLE_SCREEN_SHOT = false;

    /**
     * 設定ドキュメントのルート名
     */
    public static final String DOCUMENT_ROOT_NAME = "setting";

    /**
     * バイナリファイル名(ZIP)
     */
    public static final String BINARY_FILE_NAME = "html.zip";
    /**
     * バイナリファイルのバージョンを表す.
     */
    public static final String BINARY_VERSION_TEXT = "version.txt";
    /**
     * ModuleSetting設定情報ファイル名.
     * ** XML **
     */
    public static final String MODULE_SETTING_FILE_NAME = "ModuleSetting.xml";

    /**
     * Literalファイル名.
     * ** XML **
     */
    public static final String LITERAL_FILE_NAME = "Literal.xml";

    /**
     * 文字コード
     */
    public static final String STRING_CODE = "UTF-8";
    /**
     * 初回バージョンZIP
     */
    public static final String FIRST_ZIP_FILE_VERSION = "Z00";

    /**
     * 初回バージョン設定
     */
    public static final String FIRST_SETTING_VERSION = "S00";
    /**
     * 初回バージョンLiteral文字列
     */
    public static final String FIRST_LITERAL_VERSION = "L00";

    /**
     * ローカルストレージHTMLディレクトリ
     */
    public static final String LOCAL_STRAGE_HTML_FOLDER_PATH = "html/";

    /**
     * HTMLファイルの拡張子
     */
    public static final String HTML_RESOUCE_URI_POSTFIX = ".html";
    /**
     * HTMLファイルをアプリ内部のassetsフォルダからロードするか否か
     */
    public static final boolean LOAD_HTML_FROM_ASSETS = false;

    /**
     * 分割ライン高さデータ
     */
    public static final int LIST_DIVIDE_HEIGHT = 1;

    /**
     * データベースバージョン
     */
    public static final int DATA_BASE_VERSION = 20;

    /**
     * コンストラクタ定義
     */
    private CoreSettingManager() {
    }
}
