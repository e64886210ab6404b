/*
 * Picks the newest last-known location among the enabled providers and stores it on User as the
 * current location. It then tells the optional listener and sends the coordinates to the server.
 * No fresh fix is requested, so the location can be stale. When no provider has a cached fix, the
 * method returns without storing, notifying or sending. stop cancels a pending send, and start
 * calls it before each new send.
 */
package com.lv.imanara.core.base.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiSaveLocationResult;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.LVLocation;

import rx.Observer;
import rx.Subscription;

/**
 * 端末の最後の位置情報を取得して現在地とし、サーバーに送信する（act=save_location）
 */
public class CurrentLocationSender {

    public interface OnLocationFoundListener {
        void onLocationFound(Location location);
    }

    private final MAActivity mActivity;
    private OnLocationFoundListener mListener;
    private Subscription mSubscription;

    public CurrentLocationSender(MAActivity activity) {
        mActivity = activity;
    }

    public void setOnLocationFoundListener(OnLocationFoundListener listener) {
        mListener = listener;
    }

    /**
     * The permission lint check is suppressed, so location permission must already be granted;
     * getLastKnownLocation throws SecurityException without it.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the latest timestamp. With gps at time 1000 and network at 2000,
            // the network fix wins.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            LogUtil.d("CurrentLocationSender: no location");
            return;
        }

        // Local state and the listener are updated before the send, so they do not depend on the
        // request succeeding.
        User.getInstance().setCurrentLocation(new LVLocation(best.getLatitude(), best.getLongitude()));
        if (mListener != null) {
            mListener.onLocationFound(best);
        }

        stop();
        // Coordinates are sent as decimal strings from String.valueOf. The response is ignored and
        // errors are only logged.
        mSubscription = MaBaasApiUtil.execSaveLocation(String.valueOf(best.getLatitude()), String.valueOf(best.getLongitude()),
                mActivity.getWindowId(), mActivity.getUserAgent(),
                new Observer<MaBaasApiSaveLocationResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("CurrentLocationSender onError: " + e);
                    }

                    @Override
                    public void onNext(MaBaasApiSaveLocationResult result) {
                    }
                },
                cause -> cause);
    }

    public void stop() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
