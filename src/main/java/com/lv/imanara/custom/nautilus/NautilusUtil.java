/*
 * Starts the Nautilus SDK in two static steps. initialize sets the SDK log level, resolves the
 * backend environment from a string resource, picks a date-time implementation by OS version, then
 * hands the application to the SDK both as its global event listener and as the messaging
 * transaction listener. activate turns on the SDK config once the SDK has reported that
 * initialization finished.
 */
package com.lv.imanara.custom.nautilus;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.dortalor.BuildConfig;
import com.dortalor.R;
import com.seldedex.ma2.config.NautilusConfig;
import com.seldedex.ma2.core.DevelopmentEnvironment;
import com.seldedex.ma2.core.NautilusApp;
import com.seldedex.ma2.core.NautilusAppConfig;
import com.seldedex.ma2.core.NautilusGlobalEventListener;
import com.seldedex.ma2.core.datetime.DatetimeUtil;
import com.seldedex.ma2.core.datetime.DatetimeUtilImplJava8;
import com.seldedex.ma2.datetime.DatetimeUtilImplThreeTen;
import com.seldedex.ma2.messaging.NautilusMessaging;
import com.seldedex.ma2.messaging.NautilusTransactionListener;
import com.seldedex.ma2.tools.logging.LogLevel;

/**
 * アプリから Nautilus SDK を起動する
 */
public class NautilusUtil {

    private NautilusUtil() {
    }

    /**
     * SDK を初期化する（Application#onCreate から呼ぶ）。
     * 初期化の結果は application（NautilusGlobalEventListener）に、アプリ内メッセージのボタン操作は
     * application（NautilusTransactionListener）に届く。
     */
    public static <T extends Application & NautilusGlobalEventListener & NautilusTransactionListener> void initialize(T application) {
        // Set before NautilusApp.initialize so logging during SDK startup already follows it:
        // Debug in debug builds, nothing in release builds.
        NautilusApp.setLogLevel(BuildConfig.DEBUG ? LogLevel.Debug.INSTANCE : LogLevel.None.INSTANCE);
        // 接続先の基盤環境（基盤の URL は環境ごとに ma2_api_base_url_* で設定する）
        DevelopmentEnvironment environment =
                DevelopmentEnvironment.valueOf(application.getString(R.string.nautilus_development_environment));
        // java.time は API 26 から。それより前の端末では threetenbp を使う
        DatetimeUtil datetimeUtil = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? DatetimeUtilImplJava8.INSTANCE
                : DatetimeUtilImplThreeTen.INSTANCE;
        NautilusApp.initialize(application, new NautilusAppConfig(environment, datetimeUtil), application);
        // Registered after initialize. The generic bound on T makes the compiler require one
        // object that implements both listener interfaces.
        NautilusMessaging.setTransactionListener(application);
    }

    /**
     * SDK の初期化が終わった後に、コンフィグを有効にする（onNautilusInitialized から呼ぶ）
     */
    public static void activate(Context context) {
        NautilusConfig.INSTANCE.activate();
    }
}
