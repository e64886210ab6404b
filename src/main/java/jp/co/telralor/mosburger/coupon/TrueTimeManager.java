/*
 * Gets a network-synchronised time from TrueTimeRx and hands it to a listener on the main thread.
 * fetchTrueTime reuses the library's clock once it is initialised and otherwise starts
 * initialisation. Either way the outcome goes through checkInit, which posts onSuccess or
 * onFailure to the main looper.
 */
package jp.co.telralor.mosburger.coupon;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.instacart.library.truetime.TrueTimeRx;
import com.lv.imanara.core.base.util.LogUtil;

import io.reactivex.schedulers.Schedulers;

import org.joda.time.DateTime;

public class TrueTimeManager {
    private static final int TIME_OUT = 10000; // == 10 sec
    private static final int RETRY_COUNT = 3;

    private static TrueTimeManager sInstance;

    public static TrueTimeManager getInstance() {
        if ( sInstance == null ) {
            sInstance = new TrueTimeManager();
        }
        return sInstance;
    }

    /**
     * Initial check for the first check trueTime or cached trueTime
     *
     *
     * @param l - To get back data
     */
    public void fetchTrueTime(@NonNull TrueTimeListener l) {
        if ( TrueTimeRx.isInitialized() ) {
            checkInit(l, new DateTime(TrueTimeRx.now()) );
        } else {
            // The first sync runs on the IO scheduler against a public NTP host, with a 10-second
            // connection timeout and 3 retries. An error is logged and then reported as a failure
            // by passing a null time.
            TrueTimeRx.build()
                    .withConnectionTimeout(TIME_OUT)
                    .withRetryCount(RETRY_COUNT)
                    .withLoggingEnabled(false)
                    .initializeRx("time.google.com")
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            date->checkInit(l, new DateTime(date)),
                            throwable-> {
                                LogUtil.d("TrueTimeManager", throwable.getMessage());
                                checkInit(l, null);
                            });
        }

    }

    /**
     * Validation trueTime and come back MainThread
     *
     * @param l -To get back data
     */
    private void checkInit(@Nullable TrueTimeListener l, @Nullable DateTime trueTime) {
        if ( l == null ) return;

        new Handler(Looper.getMainLooper())
                .post(() -> {
                    // Success needs both an initialised library and a non-null time, so the error
                    // path always ends in onFailure.
                    if (TrueTimeRx.isInitialized() && trueTime != null) l.onSuccess(trueTime);
                    else l.onFailure();
                });
    }

    public interface TrueTimeListener {
        void onSuccess(@NonNull DateTime trueTime);
        void onFailure();
    }
}
