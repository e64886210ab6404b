/*
 * Performs the HTTP POSTs behind the platform API calls. postWithDataToMABaaSAPI puts the act
 * parameter first and posts to the platformapi path of the configured domain through
 * postWithDataToURL. It then scans the reply with checkUnderMaintenance before returning it.
 * postWithDataToURL builds a UTF-8 form body, sends it, and reads the body only on HTTP 200;
 * failures surface as LVException, with the maintenance case carrying its code and message.
 */
package com.lv.imanara.core.base.manager;

import android.util.Xml;

import com.lv.imanara.core.base.logic.ErrorCode;
import com.lv.imanara.core.base.logic.network.api.ApiRequestParameter;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.LVException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * platformapi へのHTTP通信
 */
public class ApiRequestManager {

    /**
     * Used for both the connect and the read timeout, so each phase may take up to 30 seconds.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    /**
     * platformapi に act を指定してPOSTする.<br>
     * メンテナンス中の応答は {@link LVException#isUnderMaintenance()} の例外になる。
     *
     * @param params    リクエストパラメータ
     * @param apiName   act 名
     * @param userAgent ユーザーエージェント
     * @return レスポンスXML
     * @throws LVException 通信失敗・メンテナンス中
     */
    public static String postWithDataToMABaaSAPI(List<ApiRequestParameter> params, String apiName, String userAgent) throws LVException {
        List<ApiRequestParameter> body = new ArrayList<>();
        // The act is always the first pair, ahead of the caller's parameters.
        body.add(new ApiRequestParameter("act", apiName));
        body.addAll(params);
        String response = postWithDataToURL(body, ModuleSettingManager.MA_BAAS_API_DOMAIN + "/platformapi", userAgent);
        // Runs on every successful reply, so a body that is not parseable XML also fails here, as
        // an LVException without a code.
        checkUnderMaintenance(response);
        return response;
    }

    /**
     * URLにフォーム形式でPOSTする
     *
     * @param params    リクエストパラメータ
     * @param url       リクエストURL
     * @param userAgent ユーザーエージェント
     * @return レスポンス本文
     * @throws LVException 通信失敗
     */
    public static String postWithDataToURL(List<ApiRequestParameter> params, String url, String userAgent) throws LVException {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (ApiRequestParameter param : params) {
                // Pairs with a null value are dropped entirely, name included; for act=location,
                // a=null, b="x y" the body is act=location&b=x+y.
                if (param.getValue() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getName(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            byte[] data = form.toString().getBytes(StandardCharsets.UTF_8);

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // The try block closes the stream once the body is written, before the response code
            // is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            // Any status other than 200 is logged with the URL and becomes an LVException; the
            // body is then not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e("ApiRequestManager: HTTP " + connection.getResponseCode() + " " + url);
                throw new LVException();
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // Bytes are collected first and decoded as UTF-8 only at the end, so a multibyte
                // character split across two 8192-byte chunks is not broken.
                byte[] chunk = new byte[8192];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                return buffer.toString("UTF-8");
            }
        } catch (IOException e) {
            LogUtil.e("ApiRequestManager: " + e);
            throw new LVException();
        } finally {
            if (connection != null) {
                // Disconnects on every path, including the exception ones.
                connection.disconnect();
            }
        }
    }

    /**
     * メンテナンス中のエラーコードが返っていれば例外にする
     */
    private static void checkUnderMaintenance(String response) throws LVException {
        String errorCode = null;
        String errorMessage = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(response));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("error_code".equals(parser.getName())) {
                        // If a tag repeats, the last value wins; values are trimmed before the
                        // comparison below.
                        errorCode = parser.nextText().trim();
                    } else if ("error_msg".equals(parser.getName())) {
                        errorMessage = parser.nextText().trim();
                    }
                }
            }
        } catch (Exception e) {
            throw new LVException();
        }
        // Only the maintenance code becomes an exception here; other error codes stay in the
        // response for the caller's parser.
        if (ErrorCode.UNDER_MAINTENANCE.getCode().equals(errorCode)) {
            throw new LVException(errorCode, errorMessage);
        }
    }
}
