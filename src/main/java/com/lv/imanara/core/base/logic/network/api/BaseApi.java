/*
 * Base for the API classes: it collects request parameters into an ordered list, posts them
 * through ApiRequestManager, and provides pull-parser helpers to subclasses. The constructor fills
 * the list with device and app header parameters first, so anything a subclass adds follows them.
 * xpp and eventType are instance state shared by getXmlParser, getText, commonParse and the
 * subclass parse: getText advances the same parser the caller's loop is reading, and every
 * getXmlParser call replaces it. ApiGeoCodingList.parse shows the usual order, calling commonParse
 * before its own scan.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lv.imanara.core.base.logic.network.result.CommonResult;
import com.lv.imanara.core.base.manager.ApiRequestManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * API基底クラス<br>
 * Window IDは、コンストラクタで設定すること。
 */
public abstract class BaseApi implements IfApiName {
    /**
     * install_id Key
     */
    private static final String KEY_INSTALL_ID = "a_install_id";
    /**
     * window_id Key
     */
    private static final String KEY_WINDOW_ID = "a_window_id";
    /**
     * 新会員プラットホームID Key
     */
    private static final String KEY_PLATFORM = "n_platform";
    /**
     * Api通信文字コード utf8
     */
    public static final String STRING_CODE = "utf8";
    /**
     * OSバージョン key
     */
    public static final String KEY_OS_VERSION = "a_os_version";
    /**
     * ユーザートークンkey
     */
    public static final String KEY_USER_TOKEN = "a_user_token";
    /**
     * 端末識別キー
     */
    public static final String KEY_CAREER_UID = "a_career_uid";
    /**
     * 端末識別チェックコード
     */
    private static final String KEY_CHECK_CODE = "a_check_code";
    /**
     * ＳＨＯＰアカウントアプリIDkey
     */
    public static final String KEY_SHOP_ACCOUNT_APP_ID = "a_shop_account_app_id";
    /**
     * 「アプリバージョン」
     */
    public static final String KEY_APP_VERSION = "a_app_version";
    /**
     * 「アプリの現在国」
     */
    private static final String KEY_APP_LOCALE = "a_app_locale";
    /**
     * インストールID タグ
     */
    protected static final String TAG_INSTALL_ID = "install_id";

    /**
     * Tag names commonParse matches; stat is read as an attribute of the info element, not as a
     * tag of its own.
     */
    protected static final String TAG_RESPONSE_DATE = "date";
    protected static final String TAG_RESPONSE_INFO = "info";
    protected static final String TAG_RESPONSE_STAT = "stat";
    protected static final String TAG_RESPONSE_ERROR_CODE = "error_code";
    protected static final String TAG_RESPONSE_ERROR_MSG = "error_msg";
    protected static final String TAG_RESPONSE_TOKEN_RESULT = "token_result";

    /**
     * リクエストユーザデータ
     */
    protected final List<ApiRequestParameter> objValuePairs = new ArrayList<>(2);
    /**
     * XMLパーサー
     */
    protected XmlPullParser xpp;
    /**
     * event type of xml pass
     */
    protected int eventType;
    /**
     * スレッド
     */
    protected Thread connectThread;

    /**
     * BaseApiの初期化処理.
     *
     * @param pHeaderData ヘッダ情報
     * @param pWindowId   アクセス元の画面IDを設定
     */
    public BaseApi(final ApiRequestHeaderData pHeaderData, final String pWindowId) {
        // A null window id becomes "" here and initNewSetting then sends "B02" in its place. This
        // writes into the caller's header object, so a header shared between instances carries the
        // most recent window id.
        if (pWindowId == null) {
            pHeaderData.setWindowId("");
        } else {
            pHeaderData.setWindowId(pWindowId);
        }
        // Header parameters are queued now, before any subclass call to addParam, which fixes
        // their place at the front of the list.
        this.initNewSetting(pHeaderData);
    }

    /**
     * 新会員DBとの通信用ヘッダの作成
     *
     * @param pHeaderData ヘッダ情報
     */
    private void initNewSetting(final ApiRequestHeaderData pHeaderData) {
        // プラットフォームID
        addParam(KEY_PLATFORM, pHeaderData.getPlatform());
        // OSバージョン
        addParam(KEY_OS_VERSION, pHeaderData.getOsVersion());
        // ユーザーToken
        if (pHeaderData.getUserToken() != null) {
            // A null token sends no a_user_token key at all rather than an empty value.
            addParam(KEY_USER_TOKEN, pHeaderData.getUserToken());
        }
        // 端末識別キー
        addParam(KEY_CAREER_UID, pHeaderData.getCareerUid());
        // SHOPアカウント情報取得のためのAppID
        addParam(KEY_SHOP_ACCOUNT_APP_ID, pHeaderData.getAppId());
        // 本体アプリバージョン
        addParam(KEY_APP_VERSION, pHeaderData.getAppVersion());
        // 本体アプリの現在国
        addParam(KEY_APP_LOCALE, pHeaderData.getAppLocal());
        // 端末識別チェックコード
        addParam(KEY_CHECK_CODE, pHeaderData.getCheckCode());
        // ウインドウ（未設定時は"B02"）
        addParam(KEY_WINDOW_ID, TextUtils.isEmpty(pHeaderData.getWindowId()) ? "B02" : pHeaderData.getWindowId());
        // インストールID
        if (PreferencesManager.getInstallId() != null) {
            // Once a response has carried a non-empty install_id, commonParse stores it in
            // preferences and later requests include it here; until then the key is omitted.
            addParam(KEY_INSTALL_ID, PreferencesManager.getInstallId());
        }
    }

    /**
     * XMLパーサー生成
     *
     * @param responseStr レスポンスXML
     * @return XMLパーサー
     * @throws Exception XMLパース失敗
     */
    public XmlPullParser getXmlParser(String responseStr) throws Exception {
        // Namespace awareness is on; tag names compared by callers are taken from getName.
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        // Assigns the shared field as well as returning it, so any earlier parser held by this
        // instance is dropped.
        xpp = factory.newPullParser();
        // The encoding matches stringToInputStream, which produces the bytes in the same charset.
        xpp.setInput(stringToInputStream(responseStr), STRING_CODE);
        return xpp;
    }

    /**
     * パラメータ追加(IF用)
     *
     * @param name  パラメタ名
     * @param value 値
     */
    protected void addParam(final String name, final String value) {
        // Appends without checking for duplicates; adding the same name twice sends both entries,
        // and nothing ever removes an entry.
        objValuePairs.add(new ApiRequestParameter(name, value));
    }

    /**
     * MA通信
     *
     * @param apiName   リクエストキー名
     * @param userAgent ユーザーエージェント
     * @return レスポンスデータ
     * @throws LVException MA通信共通例外
     */
    protected String exec(final String apiName, final String userAgent) throws LVException {
        // Posts every queued parameter, header ones included, to the named API.
        return ApiRequestManager.postWithDataToMABaaSAPI(objValuePairs, apiName, userAgent);
    }

    /**
     * URL指定通信
     *
     * @param url       リクエストURL
     * @param userAgent ユーザーエージェント
     * @return レスポンスデータ
     * @throws LVException MA通信共通例外
     */
    protected String execToUrl(final String url, final String userAgent) throws LVException {
        return ApiRequestManager.postWithDataToURL(objValuePairs, url, userAgent);
    }

    /**
     * 文字列→InputStream
     *
     * @param value value
     * @return InputStream
     * @throws UnsupportedEncodingException 文字コード変換失敗
     */
    protected InputStream stringToInputStream(String value) throws UnsupportedEncodingException {
        // Throws NullPointerException for a null value; commonParse turns that into an
        // LVException.
        return new ByteArrayInputStream(value.getBytes(STRING_CODE));
    }

    /**
     * Text取得
     *
     * @return Textデータ
     * @throws XmlPullParserException XML解析失敗
     * @throws IOException            IO失敗
     */
    protected String getText() throws XmlPullParserException, IOException {
        // Meant to be called right after a START_TAG; otherwise it advances one event and returns
        // the literal "UnKnown".
        if (eventType != XmlPullParser.START_TAG) {
            eventType = xpp.next();
            return "UnKnown";
        }
        // Skips events until text appears. For <error_code>x</error_code> it returns "x" with
        // eventType at TEXT. For <error_code/> the next event is END_TAG, so it returns "" and the
        // caller's next() steps past that end tag.
        while (eventType != XmlPullParser.TEXT) {
            eventType = xpp.next();
            if (eventType == XmlPullParser.END_TAG || eventType == XmlPullParser.END_DOCUMENT) {
                return "";
            }
        }
        return xpp.getText();
    }

    /**
     * 共通レスポンス
     *
     * @param responseStr XML
     * @return 共通レスポンスクラス
     * @throws LVException XML解析失敗
     */
    public CommonResult commonParse(final String responseStr) throws LVException {
        CommonResult result = new CommonResult();
        try {
            xpp = getXmlParser(responseStr);
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String xmlTagName = xpp.getName();
                    if (xmlTagName.compareTo(TAG_RESPONSE_INFO) == 0) {
                        // Reads stat with no namespace; if info lacks the attribute, the value
                        // passed is null.
                        result.setStat(xpp.getAttributeValue(null, TAG_RESPONSE_STAT));
                    }
                    if (xmlTagName.compareTo(TAG_RESPONSE_ERROR_CODE) == 0) {
                        String errorCode = getText().trim();
                        // Error code and message are trimmed, and blank values are ignored so the
                        // result keeps its defaults.
                        if (errorCode.length() > 0) {
                            result.setError_code(errorCode);
                        }
                    }
                    if (xmlTagName.compareTo(TAG_RESPONSE_ERROR_MSG) == 0) {
                        String errorMessage = getText().trim();
                        if (errorMessage.length() > 0) {
                            result.setError_msg(errorMessage);
                        }
                    }
                    if (xmlTagName.compareTo(TAG_RESPONSE_DATE) == 0) {
                        String date = getText();
                        result.setDate(date);
                        LogUtil.i("サーバ時間：" + date);
                    }
                    // Saving the install id to preferences is a side effect of every commonParse
                    // call, and it changes the parameters later requests send.
                    if (xmlTagName.compareTo(TAG_INSTALL_ID) == 0) {
                        String id = getText();
                        if (id.length() > 0) {
                            LogUtil.e("インストールID:" + id);
                            PreferencesManager.setInstallId(id);
                        }
                    }
                }
                eventType = xpp.next();
            }
            return result;
        } catch (Exception e) {
            // Any failure, including a null response or bad XML, becomes a new LVException with no
            // cause attached.
            throw new LVException();
        }
    }

    /**
     * リクエスト例外処理
     *
     * @param context  コンテキスト画面
     * @param exc      例外クラス
     * @param nHandler ハンドラ
     */
    protected void initException(final Context context, final LVException exc, final Handler nHandler) {
        // The context rides on the exception so the receiving handler can show UI for it;
        // ApiConnectManager's error handler reads it back.
        exc.setContext(context);
        Message msg = new Message();
        msg.obj = exc;
        nHandler.sendMessage(msg);
    }

    /**
     * xml共通解析
     *
     * @param response パース対象の文字列
     * @return 結果
     * @throws LVException 実行時例外
     */
    abstract Object parse(final String response) throws LVException;

    /**
     * APIリクエスト
     *
     * @param pRunnable 実行処理
     */
    protected void connectStart(final Runnable pRunnable) {
        // Keeps a reference to the started thread in connectThread.
        connectThread = new Thread(pRunnable);
        connectThread.start();
    }
}
