/*
 * Sets up shared app state before any screen runs, then holds per-launch data for the rest of the
 * process. onCreate runs init, whose order matters. Preferences are opened first because
 * checkVersion and the first-boot copy depend on them. Bundled resources are copied and unzipped
 * only on first boot, then the setting, literal, database and API managers start, and the resource
 * versions are cached in fields. After init the messaging SDK is started; this object receives its
 * callbacks and passes in-app commands to the current activity, while a process lifecycle observer
 * reports each foreground move with the launch source taken from the scheme URI or push payload
 * fields.
 */
package com.lv.imanara.core.base.logic;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.dortalor.BuildConfig;
import com.seldedex.ma2.core.NautilusGlobalEventListener;
import com.seldedex.ma2.messaging.NautilusMessaging;
import com.seldedex.ma2.messaging.NautilusMessagingEventListener;
import com.seldedex.ma2.messaging.NautilusTransactionListener;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.device.db.helper.DatabaseHelper;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.NotificationHelper;
import com.lv.imanara.core.module.data.PushPayload;
import com.lv.imanara.custom.nautilus.NautilusUtil;

import java.net.URL;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.amplitude.MoveAppForegroundBootType;
import jp.co.telralor.mosburger.coupon.TrueTimeManager;

import net.danlew.android.joda.JodaTimeAndroid;

public class MAApplication extends MultiDexApplication implements NautilusGlobalEventListener, NautilusTransactionListener, NautilusMessagingEventListener {

    /**
     * Cached at the end of init from preferences and the two managers. They stay null if init
     * throws before that point, since onCreate only logs the error.
     */
    private String zipFileVersion;
    private String mouduleSettingFileVersion;
    private String literalFileVersion;

    private String schemeCommand;
    /**
     * Checked after schemeBootUri when a foreground move is reported.
     */
    private PushPayload payload;
    /**
     * Set by screens. invokeInAppTransition acts on a command only while this is non-null and
     * drops it otherwise.
     */
    private MAActivity currentActivity;
    /**
     * Takes precedence over the push payload when a foreground move is reported. Nothing in this
     * class clears it, so a set value is reported again on each later foreground move until a
     * caller resets it.
     */
    private Uri schemeBootUri;
    private boolean launchedByURLScheme = false;

    public MAActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(MAActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setSchemeBootUri(Uri schemeBootUri) {
        this.schemeBootUri = schemeBootUri;
    }

    public boolean hasSchemeBootUri() {
        return schemeBootUri != null;
    }

    public boolean hasPushPayload() {
        return payload != null;
    }


    /**
     * 保存済みのバージョンと比較し、バージョンアップ後の初回起動であれば
     * 初回起動フラグを立てて共通リソースを再コピーさせる。
     */
    private static void checkVersion() {
        LogUtil.d("MAApplication#checkVersion called: VERSION_NAME: " + BuildConfig.VERSION_NAME);

        // The running version name is stored on every launch, before either check below.
        PreferencesManager.setSavedAppVersionName(BuildConfig.VERSION_NAME);

        // A missing init flag for this version while first boot is already false means an existing
        // install was upgraded, so it is marked as the first launch after a version-up. While
        // isFirstBoot is still true, only the next block runs.
        if (PreferencesManager.getVersionUpInitFlag(BuildConfig.VERSION_NAME) == false
                && PreferencesManager.isFirstBoot() == false) {
            LogUtil.e("MAApplication#checkVersion version_up_first_boot");
            PreferencesManager.setVersionUpFirst(true);
        }

        // Runs once per version name. It forces the first-boot copy in init, records the flag so
        // the second launch of the same version takes the else branch, and lets the introduction
        // show again. Example: moving to a new version name on a device past first boot runs both
        // blocks once; the next launch runs neither.
        if (PreferencesManager.getVersionUpInitFlag(BuildConfig.VERSION_NAME) == false) {
            LogUtil.d("MAApplication#checkVersion 派生アプリのバージョンアップ有り 派生アプリの共通リソース更新処理");
            PreferencesManager.setFirstBoot(true);
            PreferencesManager.setVersionUpInitFlag(BuildConfig.VERSION_NAME);
            PreferencesManager.setIsIntroductionAlreadyDisplayed(false);
        } else {
            LogUtil.d("MAApplication#checkVersion 派生アプリのバージョンアップ無し");
        }
    }


    /**
     * Reads the unpacked resource version from html/version.txt in local storage. A missing or
     * empty file yields "Z00"; otherwise surrounding whitespace is trimmed, so " 3\n" gives "3".
     */
    public static String getZipFileVersion(Context pContext) {
        if (!LocalStorage.exists(pContext, "html/version.txt")) {
            return "Z00";
        }
        String cZipFileVersionTemp = LocalStorage.readFile(pContext, "html/version.txt");
        if (TextUtils.isEmpty(cZipFileVersionTemp)) {
            return "Z00";
        }
        return cZipFileVersionTemp.trim();
    }

    public String getZipFileVersion() {
        return zipFileVersion;
    }

    private void setZipFileVersion(String pZipFileVersion) {
        this.zipFileVersion = pZipFileVersion;
    }

    public String getMouduleSettingFileVersion() {
        return mouduleSettingFileVersion;
    }

    private void setMouduleSettingFileVersion(String pMouduleSettingFileVersion) {
        this.mouduleSettingFileVersion = pMouduleSettingFileVersion;
    }

    public String getLiteralFileVersion() {
        return literalFileVersion;
    }

    private void setLiteralFileVersion(String pLiteralFileVersion) {
        this.literalFileVersion = pLiteralFileVersion;
    }

    public String getSchemeCommand() {
        return schemeCommand;
    }

    public void setSchemeCommand(String schemeCommand) {
        this.schemeCommand = schemeCommand;
    }

    public void setPushPayload(PushPayload payload) {
        this.payload = payload;
    }

    public PushPayload getPushPayload() {
        return payload;
    }

    public boolean isLaunchedByURLScheme() {
        return launchedByURLScheme;
    }

    public void setLaunchedByURLScheme(boolean flg) {
        launchedByURLScheme = flg;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("MAApplication#onCreate called");
        // Any failure in init is only logged, so the app still starts. The lifecycle observer and
        // messaging setup below still run, while the version fields may stay null.
        try {
            init();
        } catch (Throwable e) {
            LogUtil.d("MAApplication#onCreate Throwable:" + e);
        }

        // ON_START of the process lifecycle fires when the app as a whole comes to the foreground,
        // not for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new MALifecycleObserver());

        NautilusUtil.initialize(this);
        // Routes in-app message callbacks and invokeInAppTransition to this object.
        NautilusMessaging.setEventListener(this);
    }

    private void init() throws Throwable {

        LogUtil.d("MAApplication#init called");
        // Preferences must be initialized before checkVersion and the first-boot branch, because
        // both read and write them.
        JodaTimeAndroid.init(getApplicationContext());
        PreferencesManager.init(getApplicationContext());

        // Selection data from the previous session is removed on every launch, before any screen
        // can read it.
        deleteSavedSerializeData();

        checkVersion();
        // The flag is cleared only after the copy, unzip and version write succeed. If any of them
        // throws, init stops here and the next launch retries the copy.
        if (PreferencesManager.isFirstBoot()) {
            LogUtil.d("初回起動のみ、ファイルをコピーする");
            LocalStorage.copyFromAssets(getApplicationContext());
            LocalStorage.deCompress(getApplicationContext(), "html.zip");
            LogUtil.i("Zip Load OK");

            // Read from the just-unzipped html/version.txt. On later launches, this stored value
            // is what init caches in zipFileVersion.
            PreferencesManager.setZipFileVersion(getZipFileVersion(getApplicationContext()));

            PreferencesManager.setFirstBoot(false);
        }

        ModuleSettingManager.getInstance().init(getApplicationContext());

        LiteralManager.getInstance().init(getApplicationContext());

        // The instance is created with the context before createDatabase, which takes no context.
        DatabaseHelper.getInstance(getApplicationContext());
        DatabaseHelper.createDatabase();

        ApiConnectManager.init(getApplicationContext());

        TrueTimeManager.getInstance().fetchTrueTime(null);

        setZipFileVersion(PreferencesManager.getZipFileVersion());
        setMouduleSettingFileVersion(ModuleSettingManager.getInstance().getSettingFileVersion());
        setLiteralFileVersion(LiteralManager.getInstance().getLiteralFileVersion());

        // Notification channels exist only from API 26 (O), so older versions skip this.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationHelper.createDefaultNotificationChannel(getApplicationContext());
        }
    }

    /**
     * 起動時に、保存されている選択データ（クーポン・店舗・メニュー）を削除する
     */
    private void deleteSavedSerializeData() {
        LogUtil.d("MAApplication#deleteSavedSerializeData called");
        CoreUtil.deleteSerialData(getApplicationContext(), "selectDownloadCoupon.dat");

        CoreUtil.deleteSerialData(getApplicationContext(), "selectShopEntity.dat");

        CoreUtil.deleteSerialData(getApplicationContext(), "selectMenuData.dat");
    }

    @Override
    public void onNautilusInitializeFailed() {
        LogUtil.d("onNautilusInitializeFailed");
    }

    @Override
    public void onNautilusInitialized() {
        LogUtil.d("onNautilusInitialized");
        // Activation follows only a successful SDK initialization; a failure is just logged.
        NautilusUtil.activate(this);
    }

    @Override
    public void invokeInAppTransition(String commandData) {
        // Commands that arrive with no current activity are dropped, because Logic is built around
        // that activity.
        if (currentActivity != null) {
            Logic logic = new Logic(currentActivity);
            logic.gcmCommandTranslate(commandData,false,false);
        }
    }

    @Override
    public void afterCloseInAppMessage(Integer id) {
        LogUtil.d("MAApplication",String.format("afterCloseInAppMessage messageId:%d", id));
    }

    @Override
    public void afterDisplayInAppMessage(Integer id) {
        LogUtil.d("MAApplication",String.format("afterDisplayInAppMessage messageId:%d", id));
    }

    @Override
    public void beforeCloseInAppMessage(Integer id) {
        LogUtil.d("MAApplication",String.format("beforeCloseInAppMessage messageId:%d", id));
    }

    @Override
    public void beforeDisplayInAppMessage(Integer id) {
        LogUtil.d("MAApplication",String.format("beforeDisplayInAppMessage messageId:%d", id));
    }

    @Override
    public void onClickActionButtonInAppMessage(Integer id, int index) {
        LogUtil.d("MAApplication",String.format("onClickActionButtonInAppMessage messageId:%d buttonId:%d", id, index));
    }

    @Override
    public void onClickCloseButtonInAppMessage(Integer id) {
        LogUtil.d("MAApplication",String.format("onClickCloseButtonInAppMessage called: messageId: %d", id));
    }

    @Override
    public boolean isAppHandlingTransactUrl(URL url) {
        return false;
    }

    @Override
    public void transactUrl(URL url) {

    }

    /**
     * An inner class, so it can read the outer scheme URI and payload fields when the app reaches
     * the foreground.
     */
    public class MALifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            LogUtil.i("App moved foreground");
            sendMoveAppForegroundEvent();
        }

        private void sendMoveAppForegroundEvent() {
            MoveAppForegroundBootType bootType;
            String nextPageURL = null;
            // The scheme URI wins over a push payload; if both are set, the boot type is
            // URL_SCHEME and nextPageURL comes from the URI string. With neither set, the type is
            // NORMAL and nextPageURL stays null.
            if (hasSchemeBootUri()) {
                bootType = MoveAppForegroundBootType.URL_SCHEME;
                nextPageURL = MoveAppForegroundBootType.nextPageURL(bootType, schemeBootUri.toString());
            } else if(hasPushPayload()) {
                bootType = MoveAppForegroundBootType.PUSH_NOTIFICATION;
                nextPageURL = MoveAppForegroundBootType.nextPageURL(bootType, payload.command);
            } else {
                bootType = MoveAppForegroundBootType.NORMAL;
            }
            boolean bootFromPush = MoveAppForegroundBootType.bootFromNotification(bootType);
            // schemeBootUri is passed whatever the boot type, so it may be null here.
            String bootFromScheme = MoveAppForegroundBootType.customURLScheme(bootType, schemeBootUri);
            String contentId = MoveAppForegroundBootType.contentID(bootType, nextPageURL);
            MosAmplitude.sendMoveAppForeground(bootFromPush, bootFromScheme, contentId, nextPageURL);
        }
    }

}
