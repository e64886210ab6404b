/*
 * Static Android helpers that turn app settings and arguments into platform actions. Most methods
 * build an Intent and start it: map routes, store pages, mail, dialing, Custom Tabs, an in-app web
 * screen, or other installed apps, often with a fallback when no handler exists. Other methods
 * unzip archives, serialize objects to private files, draw EAN-13 and QR bitmaps with ZXing, and
 * build a User-Agent string. The only shared mutable state is the static copy buffer used by
 * unzipFile and the three brightness fields. brightnessIncrease records the user's level and a
 * window, and backToUserSetBrightness later restores and clears them, either by the posted
 * 10-second callback or by a direct call.
 */
package com.lv.imanara.core.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.IfLiteral;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.InternalWebBrowserSetting;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.module.basic.WebServiceActivity;
import com.lv.imanara.module.scratch.ScratchManager;
import com.dortalor.BuildConfig;
import com.dortalor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CoreUtil implements IfLiteral {
	
    /**
     * Size of the one shared read buffer used when extracting zip entries.
     */
    private static final int CHUNK_SIZE = 32768;						// ファイルコピー用バッファーサイズ
    /**
     * A single static buffer shared by every unzipFile call rather than allocated per call.
     */
    static final byte[] _fileIOBuffer = new byte[CHUNK_SIZE];	// ファイルコピー用バッファー
    /**
     * Sentinel meaning no user brightness is recorded, so backToUserSetBrightness has nothing to
     * restore.
     */
    private static final float Invalid = -1f;							// 無効な明るさ
    /**
     * Target window brightness on the 0 to 1 scale of WindowManager.LayoutParams.screenBrightness,
     * and also the threshold below which brightnessIncrease acts.
     */
    private static final float MaxBrightness = 0.95f;					// 明るさ上昇時の明るさ

    /**
     * Holds the device brightness converted to 0 to 1 while a raise is active, and Invalid
     * otherwise.
     */
    private static float userSetBrightness = Invalid;                   // ユーザ設定時の画面の明るさ

    /**
     * Window whose attributes were changed, kept only until the restore runs and then set back to
     * null.
     */
    private static Window brightnessIncreaseWindow = null;				// 明るさ増加したWindow

    /**
     * Handler holding the delayed restore callback, removed and cleared by
     * backToUserSetBrightness.
     */
    private static Handler backBrightnessHandler = null; // ユーザ設定画面の明るさ戻し用のHandler

    /**
     * 目的地までのルート検索を開始します。<br>
     * ルート検索が出来る端末の場合はルート検索を開始、出来ない場合は<br>
     * Google Mapアプリまたはストアを起動します。<br>
     *
     * @param activity
     * アクティビティー
     * @param location
     * 目的地緯度経度
     */
    public static void startRouteNavigation(Activity activity, LVLocation location) {
        // The setting is a format string that takes latitude then longitude as doubles.
        String strUrl = String.format(ModuleSettingManager.GOOGLE_MAP_API_URL_FOR_ROUTE_SEARCH_ON_SHOP_DETAIL,
                location.getLatToDouble(), location.getLonToDouble());
        LogUtil.d("接続URL:" + strUrl);
        Intent locationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
        // Restricting the intent to the Google Maps package makes it throw
        // ActivityNotFoundException when that app is missing, which is what triggers the store
        // fallback.
        locationIntent.setPackage("com.google.android.apps.maps");
        try {
            activity.startActivity(locationIntent);
        } catch (ActivityNotFoundException exApp) {
            // ルート検索アプリ未設定
            Uri uri = Uri.parse("market://details?id=com.google.android.apps.maps");
            Intent intentStore = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the store open as its own task.
            intentStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intentStore);
            } catch (ActivityNotFoundException exStore) {
                // If the store also cannot be opened, nothing is shown to the user, and a log line
                // is written only when the exception carries a message.
                if (!TextUtils.isEmpty(exStore.getMessage())) {
                    LogUtil.e(CoreUtil.class.getSimpleName() + ": " + exStore.getMessage()); // ストアアプリ未設定(表示不可)
                }
            }
        }
    }

    /**
     * Google Play を起動する<br>
     *
     * @param context 呼び出し元Activityインスタンス
     */
    public static void startGooglePlay(Context context) {
        String strGooglePlayUrl = ModuleSettingManager.GOOGLE_PLAY_URL;
        // A null URL setting makes this a no-op. An ActivityNotFoundException from startActivity
        // is not caught here and reaches the caller.
        if (strGooglePlayUrl == null) {
            return;
        }
        Uri uri = Uri.parse(strGooglePlayUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     *
     * 任意のリソースファイル(Drawable)のリソースIDを取得する<br>
     *
     * @param context
     * 呼び出し元Activityインスタンス
     *
     * @param drawableIdString
     * リソースID文字列
     *
     * @return リソースID
     *
     */
    public static int getDrawableIdByDrawableIdString(Context context,
                                                      String drawableIdString) {
        // Returns 0 when no drawable of that name exists in this package, because that is what
        // Resources.getIdentifier returns.
        return getViewId(context, "drawable", drawableIdString);
    }

    /**
     *
     * View系のリソースIDを取得する<br>
     *
     * @param context
     * 呼び出し元Activityインスタンス
     *
     * @param typeName
     * リソース種別
     *
     * @param idString
     * リソースID文字列
     *
     * @return リソースID
     *
     */
    public static int getViewId(Context context, String typeName,
                                String idString) {
        final Resources resources = context.getResources();
        // Looks the name up in the app's own package, so "icon" with type "drawable" resolves
        // R.drawable.icon, or 0 if absent.
        return resources.getIdentifier(idString, typeName, context.getPackageName());
    }

    /**
     * 任意のロジックを呼び出す
     *
     * @param eventName
     *            呼び出すメソッド名
     * @param parameters
     *            会話内共通パラメータ(MaActivity#getParametersにより取得可能です。)
     * @param activity
     *            現在表示中のActivity
     * @return イベントが存在した場合:true,存在しなかった場合:false
     */
    public static boolean CallFunction(String eventName,
                                       HashMap<String, String> parameters, MAActivity activity) {

        // A null or empty event name returns false without creating a Logic instance.
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }

        try {
            // A new Logic is created for every call, so no state on Logic carries over between
            // events.
            Logic logic = new Logic(activity);
            Method method;
            // getMethod only finds public methods that take exactly one HashMap parameter. A
            // method taking Map or having a different signature is not found and the call returns
            // false.
            method = Logic.class.getMethod(eventName, HashMap.class);
            // An exception thrown inside the called logic method arrives wrapped in
            // InvocationTargetException. It is caught below, so false can mean either the method
            // is missing or it failed.
            method.invoke(logic, parameters);
        } catch (Throwable e) {
            LogUtil.d("CoreUtil#CallFunction " + e.toString());
            LogUtil.d("CoreUtil#CallFunction " + e.getCause());
            return false;
        }

        return true;
    }

    /**
     * Zipファイル解凍
     * @param context 呼び出し元コンテキスト
     * @param archiveFileName 解凍するZIPファイル名(内部ストレージに作られている前提)
     * @param targetDir    解凍先のディレクトリ(基本的にcontext-file)
     */
    public static void unzipFile(Context context, String archiveFileName, File targetDir) throws IOException {
        ZipInputStream zis = null;
        FileOutputStream fo = null;

        LogUtil.v("解凍ファイル:" + archiveFileName);
        LogUtil.v("解凍フォルダ:" + targetDir);

        // Entry paths are resolved against the canonical form of the target directory, so the
        // prefix checks below compare like with like.
        String canonicalPath = targetDir.getCanonicalPath();

        try {
            // The archive is read from the app's private files by name, not from an arbitrary
            // path.
            zis = new ZipInputStream(context.openFileInput(archiveFileName));

            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                String name = ze.getName();
                LogUtil.d("ZIP内ファイル名：" + name);
                int size;
                if (ze.isDirectory()) {
                    // ディレクトリ(フォルダ)作成

                    File file = new File(canonicalPath, name);

                    // 解凍先ディレクトリ外への展開を防ぐ
                    if (!file.getCanonicalPath().startsWith(canonicalPath)) {
                        throw new IOException();
                    }

                    if (!file.exists()) {
                        LogUtil.e("フォルダ作成:" + file.getPath());
                        if (file.mkdirs()) {
                            LogUtil.e("フォルダ作成成功:" + file.getPath());
                        } else {
                            LogUtil.e("フォルダ作成失敗");
                        }
                    }
                } else {
                    // ファイル作成
                    LogUtil.e("ファイル作成:" + name);

                    // Entries are extracted in stream order, so a file whose parent directory
                    // entry has not appeared yet is written with whatever directories already
                    // exist.
                    File file = new File(canonicalPath, name);

                    // 解凍先ディレクトリ外への展開を防ぐ
                    if (!file.getCanonicalPath().startsWith(canonicalPath)) {
                        throw new IOException();
                    }


                    // An existing file at that path is removed first, so the extracted content
                    // replaces it rather than appending.
                    if (file.exists()) {
                        LogUtil.e("ファイルが既に存在するので削除:" + file.getName());
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                    fo = new FileOutputStream(file);
                    // Reads until the end of the current entry only. ZipInputStream returns -1 at
                    // each entry boundary, not just at the end of the archive.
                    while ((size = zis.read(_fileIOBuffer)) != -1) {
                        fo.write(_fileIOBuffer, 0, size);
                    }
                    fo.close();
                }
            }
            LogUtil.e("全ファイルコピー完了");
        } finally {
            // Closing in finally releases the archive stream even when an escaping entry throws
            // partway through.
            if (zis != null) {
                zis.close();
            }
            if (fo != null) {
                fo.close();
            }
        }
    }

    /**
     * デバッグ用ContentValues ログ表示
     * @param contentValues
     */
    public static void debugShowContentValues(ContentValues contentValues) {
        // Every key and value pair is logged through LogUtil.i, with values shown by their string
        // form.
        for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            LogUtil.i("キー名：" + key + ":値:" + value);
        }
    }

    /**
     * メール送信<br>
     *
     * @param context 呼び出し元Activityインスタンス
     * @param mailTo 送信先メールアドレス
     * @param subject 送信するメールのサブジェクト
     * @param body 送信するメールの本文
     */
    public static void sendMail(Context context, String mailTo , String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits matching apps to email clients. The
        // recipient goes in EXTRA_EMAIL as a one-element array rather than in the URI.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no mail app is installed, the failure is only logged and the caller is not told.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(CoreUtil.class.getSimpleName() + ": " + e.getMessage());
        }
    }

    /**
     * Base64エンコード
     * @param url
     * @return エンコード済み文字列
     */
    public static String getBase64Encode(String url) {
        // Base64.DEFAULT inserts line breaks into long output and ends with a newline, so the
        // result may need trimming before use in a URL.
        return Base64.encodeToString(url.getBytes(), Base64.DEFAULT);
    }

    /**
     * Base64デコード
     * @param url
     * @return デコード結果 byte[]
     */
    public static byte[] getBase64Decode(String url) {
        // Throws IllegalArgumentException for input that is not valid Base64.
        return Base64.decode(url, Base64.DEFAULT);
    }

    /**
     * Base64デコード
     * @param url
     * @return デコード結果 String
     */
    public static String getBase64DecodeToStr(String url) {
        // The decoded bytes become a String using the platform default charset.
        return new String(Base64.decode(url, Base64.DEFAULT));
    }

    /**
     * WebブラウザにURLを渡して起動する
     * @param content アプリのコンテキスト
     * @param url 起動したいセグメントURL
     * @param redirectUrl 起動したいリダイレクトURL
     * @param useCustomTab [false]:外部ブラウザ [ture]:内部ブラウザ
     * @param setting    内部ブラウザの場合の設定
     */
    public static void startWebBrowser(Context content, String url, String redirectUrl, boolean useCustomTab, InternalWebBrowserSetting setting) {
        // Exactly one of url and redirectUrl must be non-empty. When both or neither are set, the
        // method returns without opening anything.
        boolean isURL = (url != null && !"".equals(url));
        boolean isRedirectURL = (redirectUrl != null && !"".equals(redirectUrl));

        if (isURL && isRedirectURL) {
            return;
        } else if (!isURL && !isRedirectURL) {
            return;
        }
        // Any exception in decoding or launching is ignored, so the call then opens nothing and
        // logs nothing.
        try {
            // セグメンタから返される文字列をデコードする
            String urlEncode = isRedirectURL? 	// リダイレクトURLがある場合
                    imanaraRedirectUrl(URLEncoder.encode(URLDecoder.decode(redirectUrl, "UTF-8"), "UTF-8")) :
                    URLDecoder.decode(url, "UTF-8");
            LogUtil.d("startWebBrowser URL:" + urlEncode);


            // useCustomTab true selects WebServiceActivity. false selects startExternalWebBrowser,
            // which itself opens a Custom Tab.
            if (useCustomTab) {
                startInternalWebBrowser(content, urlEncode, setting);
            } else {
                startExternalWebBrowser(content, urlEncode);
            }
        } catch (Exception e) {
        	
        }
    }

    /**
     * 外部ブラウザ起動（CustomTab利用）
     * @param context
     * @param url
     */
    private static void startExternalWebBrowser(Context context, String url) {
        // A null url or context makes this a silent no-op.
        if (url == null || context == null) {
            return;
        }

        final CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        // The toolbar color comes from the main background color setting, given as hex without
        // '#'. A null setting gives white through createColorCode.
        intentBuilder.setToolbarColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        intentBuilder.setShowTitle(true);
        intentBuilder.build().launchUrl(context, Uri.parse(url));

    }

    /**
     * 内部ブラウザをactivityを使って起動する。
     *
     * @param context
     * @param url
     * @param setting
     */
    private static void startInternalWebBrowser(Context context, String url, InternalWebBrowserSetting setting) {
        // Both an empty url and a null setting return without launching, because every extra below
        // needs the setting.
        if (url == null || url.length() == 0) {
            return;
        }
        if (setting == null) {
            return;
        }
        try {

            // ScratchManager decides from the URL whether the web screen should append install
            // IDs. The result is passed as the appendScratchIDs extra.
            boolean appendScratchID = ScratchManager.isURLNeedsInstallID(url, context);



            LogUtil.d("startInternalWebBrowser: URL:" + url);
            LogUtil.d("startInternalWebBrowser: appendScratchIDs:" + (appendScratchID));

            Intent intent = new Intent(context, WebServiceActivity.class);

            // 各パラメータをセットする
            intent.putExtra("TITLE", setting.getTitle());
            intent.putExtra("url", url);
            intent.putExtra("appendCID", setting.isAppendCID());
            intent.putExtra("appendImanaraID", setting.isAppendImanaraID());
            intent.putExtra("appendScratchIDs", (appendScratchID));
            intent.putExtra("appendAppToken", setting.isAppendAppToken());
            intent.putExtra("SHOW_BACK_BUTTON", setting.isUpButtonEnable());
            // This flag is the string opposite of the up-button setting: enabled up button gives
            // "false", disabled gives "true".
            intent.putExtra("PARAM_TAB_PUSH_FLAG", setting.isUpButtonEnable()? "false":"true");

            // WINDOW_ID is only added when present, so the receiving activity must handle its
            // absence.
            if (setting.getWindowID() != null) {
                intent.putExtra("WINDOW_ID", setting.getWindowID());
            }

            // アクティビティ起動
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Throwable ex) {
            LogUtil.d("startInternalWebBrowser catch：" + ex.toString());
        }
    }



    /**
     * マーケットURLをパースする。<br>
     * intentに渡すためURIを作成する。<br>
     * @param pacageName パッケージ名
     * @return 作成URI
     */
    public static Uri parseOtherAppliMarketUri(String pacageName)
    {
        // The package name is appended to the configured prefix as is, without encoding.
        String str = ModuleSettingManager.GOOGLE_PLAY_URL_PREFIX_FOR_DOWNLOAD_APP + pacageName;
        Uri uri = Uri.parse(str);
        return uri;
    }

    /**
     * すでに指定されたアプリケーションをインストール済みがどうか調べる
     *
     * @param context 呼び出し元コンテキスト
     * @param strPackageName 確認対象パッケージ名
     */
    public static boolean isAlreadyInstallApplication(Context context, String strPackageName)
    {
        boolean isAlreadyInstall = false;
        PackageManager packageManager = context.getPackageManager();
        try
        {
            // getApplicationInfo throws NameNotFoundException for an uninstalled package, and that
            // path leaves the result false.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(strPackageName, 0);
            isAlreadyInstall = (applicationInfo != null);
        }
        catch (PackageManager.NameNotFoundException nfe)
        {
        }
        return isAlreadyInstall;
    }

    /**
     * 他アプリ案内のための見本フォーマット<br>
     *
     * @param context               呼び出し元コンテキスト
     * @param strOtherAppliCheck      他アプリインストール済みチェック用パッケージ名
     * @param strAlreadyInstallMsg   既にインストールされていることを告知するメッセージ
     * @param strNotInstallTitle     インストールされていないことを告知するタイトル
     * @param strNotInstallMsg       インストールされていないことを告知するメッセージ
     * @param uriInstallData        インストールされていない場合の、インストール案内のためのUri
     * @param olRes                 インストール済み時に起動するIntent
     *                              (nullの場合、パッケージから起動Intentを取得)
     */
    private static void startSimpleConfirmOtherAppli(
            final Context context,
            final String strOtherAppliCheck,
            final String strAlreadyInstallMsg,
            final String strNotInstallTitle,
            final String strNotInstallMsg,
            final Uri uriInstallData,
            final Intent olRes) {

        // Passes null for the class name, the installed-case title, and the store-case intent, so
        // the full method falls back to the launch intent and the store Uri.
        startConfirmOtherAppli(context, strOtherAppliCheck, null, null,
                strAlreadyInstallMsg, strNotInstallTitle, strNotInstallMsg, uriInstallData, olRes, null);
    }

    /**
     * 他アプリ案内のための細かい設定パラメータのセット可能な設定処理<br>
     *
     * @param context               呼び出し元コンテキスト
     * @param strOtherAppliCheck      他アプリインストール済みチェック用パッケージ名
     * @param strClassName        Activity 起動用Class名。 nullの場合、自動で取得する。
     * @param strAlreadyInstallTitle 既にインストールされていることを告知するタイトル
     * @param strAlreadyInstallMsg   既にインストールされていることを告知するメッセージ
     * @param strNotInstallTitle     インストールされていないことを告知するタイトル
     * @param strNotInstallMsg       インストールされていないことを告知するメッセージ
     * @param uriInstallData        インストールされていない場合の、インストール案内のためのUri
     * @param olRes                 すでにインストール済みの場合に起動するIntent<br>
     *                              nullの場合、クラス名またはパッケージから取得した起動Intentで遷移処理される。<br>
     * @param olResAlreadInstalled  未インストール時にインストール同意した際に起動するIntent<br>
     *                              nullの場合、指定されたUriによるストア遷移で実現される。<br>
     */
    public static void startConfirmOtherAppli(
            final Context context,
            final String strOtherAppliCheck,
            final String strClassName,
            final String strAlreadyInstallTitle,
            final String strAlreadyInstallMsg,
            final String strNotInstallTitle,
            final String strNotInstallMsg,
            final Uri uriInstallData,
            final Intent olRes,
            final Intent olResAlreadInstalled) {
        // A context, a package name, and an install Uri are all required. Missing any of them is
        // logged and nothing is shown.
        if (context == null || TextUtils.isEmpty(strOtherAppliCheck)
                || uriInstallData == null) {
            LogUtil.d("ImanaraCore", "必須パラメータがセットされていません");
            return;
        }

        if (isAlreadyInstallApplication(context, strOtherAppliCheck)) {
            // The intent to open an installed app is chosen in order: olRes if given, else an
            // explicit component from strClassName, else the package's launch intent.
            Intent mAfterIntent = olRes;

            if (mAfterIntent == null && strClassName != null) {
                mAfterIntent = new Intent();
                mAfterIntent.setClassName(strOtherAppliCheck, strClassName);
            }
            if (mAfterIntent == null) {
                mAfterIntent = context.getPackageManager().getLaunchIntentForPackage(strOtherAppliCheck);
            }

            // すでにアプリをインストールしているため、アプリを起動するように促す
            final Intent intent = mAfterIntent;
            // Both dialog buttons dismiss. Only OK starts the chosen intent, and it starts from
            // the captured context.
            DialogInterface.OnClickListener ok = (di, i) -> {
                context.startActivity(intent);
                di.dismiss();
            };
            DialogInterface.OnClickListener ng = (di, i) -> {
                di.dismiss();
            };
            // The context is cast to Activity for the dialog, so callers must pass an Activity or
            // a ClassCastException occurs.
            DialogUtil.showAlertDialog((Activity) context,
                    strAlreadyInstallTitle, strAlreadyInstallMsg,
                    DialogUtil.getStr("button_ok"), ok, DialogUtil.getStr("button_cancel"), ng, null, null, true);
        } else {
            // Intentがセットされていない場合は、Uriを元にアプリストアから遷移させる(基本的にgoogle play)
            Intent intent = olResAlreadInstalled;
            // When the app is missing and no store intent is given, an ACTION_VIEW on
            // uriInstallData is built. NEW_TASK lets it open as a separate task.
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, uriInstallData);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            final Intent fixIntent = intent;
            DialogInterface.OnClickListener ok = (di, i) -> {
                context.startActivity(fixIntent);
                di.dismiss();
            };
            DialogInterface.OnClickListener ng = (di, i) -> {
                di.dismiss();
            };
            DialogUtil.showAlertDialog((Activity) context, strNotInstallTitle,
                    strNotInstallMsg, DialogUtil.getStr("button_ok"),
                    ok, DialogUtil.getStr("button_cancel"), ng, null, null, true);
        }
    }

    /**
     * 他の指定されたアプリを起動させる。<br>
     * 起動できない場合はWebブラウザを.使ってフォールバックURLへ遷移する。<br>
     *
     * @param context                   呼び出し元コンテキスト
     * @param strOtherAppliCheck        起動させたいアプリのパッケージ名
     * @param strOtherAppliCheckClass   起動時に使うクラス名(パッケージ名とセットで)
     * @param strFunnalURL              フォールバック用URL
     */
    public static void startOtherAppli(Context context,
                                       String strOtherAppliCheck,
                                       String strOtherAppliCheckClass,
                                       String strFunnalURL) {
        try {
            // With both package and class given, an explicit component is started. With only a
            // package, its launch intent is used. With a null package, nothing happens and the
            // fallback URL is not used either.
            if (strOtherAppliCheck != null && strOtherAppliCheckClass != null) {
                Intent intent = new Intent();
                intent.setClassName(strOtherAppliCheck, strOtherAppliCheckClass);
                context.startActivity(intent);
            } else if (strOtherAppliCheck != null &&  strOtherAppliCheckClass == null) {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(strOtherAppliCheck));
            }
        } catch (Exception e) {
            try {
                startExternalWebBrowser(context, strFunnalURL);
            } catch (Throwable th) {
                if (!TextUtils.isEmpty(th.getMessage())) {
                    LogUtil.e(CoreUtil.class.getSimpleName() + ": " + th.getMessage());
                }
            }
        }
    }

    /**
     * Imanara アプリ紹介画面リダイレクトURLを取得する。<br>
     * {@link ModuleSettingManager#REDIRECT_PARAM_APP_INTRODUCTION} を元に作成する。<br>
     *
     * @return 作成URL
     */
    public static String imanaraAppIntroductionUrl() {
        // The setting value is passed straight through, so it must already be in the encoded form
        // imanaraRedirectUrl expects.
        return imanaraRedirectUrl(ModuleSettingManager.REDIRECT_PARAM_APP_INTRODUCTION);
    }

    /**
     * Imanaraリダイレクトにより統計可能なリダイレクトURLを作成する。<br>
     *
     * @param strTargetURL リダイレクト後のターゲットとなるURL
     * @return 作成URL
     */
    public static String imanaraRedirectUrl(String strTargetURL) {

        // App ID and version come from the shared header data of ApiConnectManager, so that data
        // must be set before a redirect URL is built.
        ApiRequestHeaderData headerData = ApiConnectManager.getInstance().getHeaderData();

        StringBuilder strBuilder = new StringBuilder();
        // Parameters are appended directly after the base URL, so the configured base must already
        // end in a query separator.
        strBuilder.append(ModuleSettingManager.MA_BAAS_REDIRECTOR_URL);
        strBuilder.append("n_shop_account_app_id=");
        strBuilder.append(headerData.getAppId());
        strBuilder.append("&a_url=");

        // The target is inserted without encoding, so callers must pass it already encoded, as
        // startWebBrowser does.
        strBuilder.append(strTargetURL); 
        strBuilder.append("&a_os=android"); // 重要 このプラットフォーム区分を正しく区別すること
        strBuilder.append("&a_ver=");           // 重要 アプリバージョン正確指定よろしく
        strBuilder.append(headerData.getAppVersion());
        return strBuilder.toString();
    }

    /**
     * 電話をかける<br>
     *
     * @param context アクティビティインスタンス
     * @param strPhoneNumber 電話番号
     */
    public static void callTelephone(Context context, String strPhoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // No exception is caught if no dialer exists.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + strPhoneNumber));
        context.startActivity(intent);
    }

    /**
     * 色コード作成
     * @param strColorCode
     * @return 色コード数値
     */
    public static int createColorCode(String strColorCode) {
        // A null code yields opaque white, 0xFFFFFFFF.
        if (strColorCode == null) {
            return 0xFFFFFFFF;
        }
        // A '#' is prepended, so callers pass hex without it. "FF0000" becomes "#FF0000" for red,
        // and an invalid value makes Color.parseColor throw IllegalArgumentException.
        return Color.parseColor(String.format("#%s", strColorCode));
    }

    /**
     * GooglePlayServiceを利用できるか判定する<br>
     *
     * @param activity 呼び出しもとActiviity
     * @return true:利用可（エラーなし）、false:利用不可
     */
    public static boolean checkGooglePlayServiceUser(Activity activity) {

        int playServiceCheckResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        // Only SUCCESS returns true. Every other result returns false, whether or not a dialog is
        // shown.
        if (playServiceCheckResult == ConnectionResult.SUCCESS) {
            return true;
        }
        // An error dialog appears only for errors the user can resolve. Cancelling it finishes the
        // calling activity.
        if (GoogleApiAvailability.getInstance().isUserResolvableError(playServiceCheckResult)) {

            Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, playServiceCheckResult,
                    1005, dialog -> activity.finish());

            // エラーダイアログを表示（キャンセル時はActivityを終了）
            errorDialog.show();
        }
        return false;
    }

    /**
     * Returns false when no private file by that name existed or it could not be deleted.
     */
    public static boolean deleteSerialData (Context context, String fileName) {
        return context.deleteFile(fileName);
    }

    /**
     * シリアライズ用ファイルにシリアライズデータを保存
     * @param context    アプリのコンテキスト
     * @param serialData    保存するデータ
     * @param fileName     保存するファイル名(ファイルの拡張子)
     */
    public static void saveSerialData (Context context,   Serializable serialData,   String fileName) {

        FileOutputStream file_output = null;
        ObjectOutputStream object_output = null;

        if(context == null  ||  fileName == null) {
            return;
        }

        try {
            // MODE_PRIVATE replaces any existing file of that name with the new serialized object.
            file_output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            object_output = new ObjectOutputStream (file_output);
            object_output.writeObject(serialData);
            object_output.close();
        } catch (Exception e) {
            LogUtil.e("seri_file_write_ng:"+e.toString());
        } finally {
            try {
                if(file_output != null)
                    file_output.close();
                if(object_output != null)
                    object_output.close();
            } catch (Exception e) {
                LogUtil.e("seri_file_close_ng:"+e.toString());
            }
        }
    }

    /**
     * シリアライズ用ファイルからファイルデータの読み込み＆返却
     * @param context    アプリのコンテキスト
     * @param fileName     読み込むファイルのファイル名(ファイルの拡張子)
     */
    public static Object loadSerialData (Context context,  String fileName) {

        FileInputStream file_input = null;
        ObjectInputStream object_input = null;

        Object recvObject = null;

        // A null context or name returns null without touching storage.
        if(context == null  ||  fileName == null)
            return null;

        try {
            file_input = context.openFileInput(fileName);
            object_input = new ObjectInputStream(file_input);

            // The returned object must be cast by the caller. A missing file, a changed class, or
            // any read error is logged and gives null.
            recvObject = object_input.readObject();
            object_input.close();
        } catch (Exception e) {
            LogUtil.e("seri_file_load_ng:"+e.toString());
            return null;
        } finally {
            try {
                if(file_input != null)
                    file_input.close();
                if(object_input != null)
                    object_input.close();
            } catch (Exception e) {
                LogUtil.e("seri_file_load_close_ng:"+e.toString());
            }
        }
        return recvObject;
    }

    /**
     * ファイルから拡張子を取得する
     * @param file
     * @return 拡張子（ディレクトリまたは拡張子なしの場合null）
     */
    public static String getExtension(File file) {
        if(file.isDirectory())
            return null;
        String filename = file.getName();
        return getExtension(filename);
    }

    /**
     * ファイル名から拡張子を取得する
     * @param filename
     * @return 拡張子（拡張子なしの場合null）
     */
    public static String getExtension(String filename) {
        if(filename == null)
            return null;
        // The last dot decides. "a.tar.gz" gives "gz", "name." gives an empty string, and "noext"
        // gives null.
        int point = filename.lastIndexOf(".");
        if (point != -1) {
            return filename.substring(point + 1);
        }
        return null;
    }

    /**
     * EAN-13バーコード画像を作成する<br>
     *
     * @return バーコード画像（パラメーターエラー時はnull）
     */
    public static Bitmap createBarcodeImage(String cardNumber) {
        // Only a string of exactly 13 characters is passed to the encoder. Other lengths,
        // including 12-digit input, are rejected here with null.
        if (cardNumber == null || cardNumber.length() != 13) {
            LogUtil.i("CoreUtil#createBarcodeImage パラメーターエラー");
            return null;
        }

        Bitmap bitmap = null;
        try {
            // The requested size is 608 by 80 pixels. The loop below uses the matrix's own width
            // and height, so the bitmap matches whatever ZXing produced.
            int width = 608;
            int height = 80;

            //バーコードに文字コードをセット
            EAN13Writer writer = new EAN13Writer();
            // Content ZXing cannot encode as EAN-13 throws inside this try, and the method then
            // returns null.
            BitMatrix bm = writer.encode(cardNumber, BarcodeFormat.EAN_13, width, height);

            //バーコードをビットマップに変換
            int co;
            // Pixels are stored row-major, so pixel (x, y) sits at y * width + x. Set modules
            // become black and the rest white.
            int[] pixels = new int[bm.getWidth() * bm.getHeight()];
            for (int y = 0; y < bm.getHeight(); y++) {
                int offset = y * bm.getWidth();
                for (int x = 0; x < bm.getWidth(); x++) {
                    co = bm.get(x, y) ? Color.BLACK : Color.WHITE;
                    pixels[offset + x] = co;
                }
            }
            // RGB_565 has no alpha channel, which is enough for a black and white image.
            bitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
                    Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        } catch (Exception ex) {
            LogUtil.d(ex.getMessage());
        }
        return bitmap;
    }

    /**
     * バーコード画像を作成してPNGファイルとして保存する<br>
     *
     * @return 保存した場合true
     */
    public static boolean saveBarcodeImage(String cardNumber, Context context) {
        try {
            // An invalid card number returns false here before any file is written.
            Bitmap barcodeImage = createBarcodeImage(cardNumber);
            if (barcodeImage == null) {
                return false;
            }
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            barcodeImage.compress(Bitmap.CompressFormat.PNG, 100, os);
            byte[] bytesScan = os.toByteArray();
            // The file is named after the card number, so saving the same number again targets the
            // same file name.
            LocalStorage.writeBinaryFile(context, bytesScan, cardNumber + ".png");
            return true;
        } catch (Exception ex) {
            LogUtil.d(ex.getMessage());
        }
        return false;
    }

    /**
     * QRコード作成
     *
     * @return QRコード画像（パラメーターエラー時はnull）
     */
    public static Bitmap createQRCodeImage(String paraQRCode) {
        final int QRWIDTHHEIGHT = 512;              // QR用固定値（最大画像サイズ）

        // Input must be 1 to 122 characters long, or null is returned before encoding.
        if (paraQRCode == null || paraQRCode.length() == 0 || 122 < paraQRCode.length()) {
            LogUtil.i("CoreUtil#createQRCodeImage パラメーターエラー");
            return null;
        }

        Bitmap bitmap = null;
        try {
            //QRコードに文字コードをセット
            QRCodeWriter writer = new QRCodeWriter();
            // A square 512 by 512 pixel QR code is requested, and the bitmap takes the matrix's
            // actual size.
            BitMatrix bm = writer.encode(paraQRCode, BarcodeFormat.QR_CODE, QRWIDTHHEIGHT, QRWIDTHHEIGHT);

            //QRコードをビットマップに変換
            int co;
            int[] pixels = new int[bm.getWidth() * bm.getHeight()];
            for (int y = 0; y < bm.getHeight(); y++) {
                int offset = y * bm.getWidth();
                for (int x = 0; x < bm.getWidth(); x++) {
                    co = bm.get(x, y) ? Color.BLACK : Color.WHITE;
                    pixels[offset + x] = co;
                }
            }
            bitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
                    Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        } catch (Exception ex) {
            LogUtil.d(ex.getMessage());
        }
        return bitmap;
    }

    /**
     * ディスプレイ明るさ 上昇処理
     *
     * 引数:activity
     */
    public static void brightnessIncrease(Activity activity){
        LogUtil.i("CoreUtil#brightnessIncrease");

        try{
            // The system brightness setting is read as a string on the platform's 0 to 255 scale.
            // A missing, empty or "0" value leaves the screen unchanged.
            String int_brightness_str = Settings.System.getString(activity.getContentResolver(), "screen_brightness");
            if (int_brightness_str == null  ||  int_brightness_str.length() == 0  ||  "0".equals(int_brightness_str)) {
                return;
            }

            // ユーザー設定上の明るさ
            float float_device_brightness = Float.parseFloat(int_brightness_str) / 255;
            // 最大値以下の場合に明るさを上げる。
            if(float_device_brightness < MaxBrightness){
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Only this window's brightness override changes. The system-wide setting is left
                // untouched.
                attributes.screenBrightness = MaxBrightness;
                window.setAttributes(attributes);

                // Recording the level, the window, and the handler together is what lets
                // backToUserSetBrightness undo exactly this change.
                userSetBrightness = float_device_brightness;
                brightnessIncreaseWindow = window;
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // with one, such as the main thread.
                backBrightnessHandler = new Handler();
                // The user level is restored automatically after 10 000 ms unless
                // backToUserSetBrightness runs earlier.
                backBrightnessHandler.postDelayed(CoreUtil::backToUserSetBrightness, 10000);
            }
        }catch(Exception e){
            LogUtil.e(e.toString());
            // 明度を戻す
            backToUserSetBrightness();
        }}

    /**
     *  ディスプレイ明るさ　ユーザ設定値に戻す処理
     */
    public static void backToUserSetBrightness() {
        LogUtil.i("CoreUtil#backToUserSetBrightness");

        // ハンドラ解除
        if(backBrightnessHandler != null) {
            // Removing pending callbacks keeps the delayed restore from firing again after an
            // early manual restore.
            backBrightnessHandler.removeCallbacksAndMessages(null);
            backBrightnessHandler = null;
        }

        // Nothing is restored unless a level was recorded, so calling this without a prior raise
        // is harmless.
        if(userSetBrightness != Invalid) {
            if (brightnessIncreaseWindow != null) {
                WindowManager.LayoutParams attr_ = brightnessIncreaseWindow.getAttributes();
                attr_.screenBrightness = userSetBrightness;
                brightnessIncreaseWindow.setAttributes(attr_);
                // Clearing the window reference stops this static field from keeping the
                // activity's window alive.
                brightnessIncreaseWindow = null;
            }
            // Resets to the Invalid sentinel, so a second call does nothing.
            userSetBrightness = -1;
        }
    }

    /**
     * お店リスト 中のクーポンがついているお店の件数を返す。
     *
     * @param array 　対象となるリスト
     * @return   クーポンがついている数
     */
    public static int getShopListHasCouponValue(List<Shop> array) {
        if (array == null) {
            return 0;
        }
        int intRet = 0;

        // Null entries are skipped, and any positive discount division counts. For example values
        // 1, 0, null and 2 give 2.
        for (Shop entity : array) {
            if(entity == null){
                continue;
            }
            if(entity.getIntDiscountDiv() > 0){
                intRet++;
            }
        }

        return intRet;
    }

    /**
     * 指定範囲の文字列をクリップボードに保存する.<br>
     *
     * @param inputText コピーする文字列
     */

    public static void copyStringToClipBoard (String inputText, Context context) {
        ClipData.Item item = new ClipData.Item(inputText);
        // The clip is labelled "text_data" and declares the URI-list MIME type while holding the
        // given text.
        String[] mime = new String[] {ClipDescription.MIMETYPE_TEXT_URILIST};
        ClipData cd = new ClipData(new ClipDescription("text_data", mime), item);
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(cd);
    }

    /**
     * User-Agent文字列を作成する
     * @param context
     * @return User-Agent文字列
     */
    public static String getUserAgent(Context context) {
        StringBuilder sb = new StringBuilder();
        if (context != null) {
            // Builds "<identify name>/<version> Android/<model>", with " Network/<SSID>" added
            // when a context exists. A null context uses a fixed fallback name and no network
            // part.
            String identifyName = context.getString(R.string.app_identify_name);
            sb.append(identifyName).append("/").append(BuildConfig.VERSION_NAME);
        } else {
            sb.append("com.example.ShopApp/").append(BuildConfig.VERSION_NAME);
        }
        sb.append(" ").append("Android/");
        // Characters outside printable ASCII 0x20 to 0x7E in the device model are replaced with
        // '?', so a model containing "é" shows "?" in its place.
        sb.append(Build.MODEL.replaceAll("[^\\x20-\\x7E]", "?"));
        if (context != null) {
            try {
                // The " Network/" label is appended before the lookup, so a failure while reading
                // the SSID leaves the label with no value.
                sb.append(" ").append("Network/");
                // The SSID is URL-encoded in UTF-8, so spaces and other special characters do not
                // break the header.
                sb.append(URLEncoder.encode(((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID(),
                        "UTF-8"));
            } catch (Throwable th) {
                if (!TextUtils.isEmpty(th.getMessage())) {
                    LogUtil.e(CoreUtil.class.getSimpleName() + ": " + th.getMessage());
                }
            }
        }
        return sb.toString();
    }

    public static String getGoogleApiKey(Context context) {
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            // Returns null when the manifest has no such meta-data key, and an empty string when
            // the package lookup fails.
            String value = bundle.getString("com.google.android.maps.v2.API_KEY");
            return value;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
