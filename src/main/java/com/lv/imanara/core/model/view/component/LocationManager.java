/*
 * Fetches one device location through the fused location provider and posts it to a Handler. A
 * call to startOnce checks that Google Play services is available, then asks for high-accuracy
 * updates and starts a ten-second timer. Whichever comes first ends the attempt: a delivered
 * update posts that location, or the timer posts the last known location if the earlier
 * getLastLocation task has succeeded, else an empty message with what set to STATUS_NON_LOCATION.
 * Both paths call stop, which removes the update callback and cancels the timer.
 */
package com.lv.imanara.core.model.view.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.lv.imanara.core.base.util.LogUtil;

/**
 * 위치정보를 얻기 위한 모듈
 */
public class LocationManager extends LocationCallback {

  /**
   * Minimum movement in meters between updates.
   */
  private static final int LOCATION_GET_MOVE_DISTANCE = 1; // 1m
  private static final int LOCATION_GET_WAIT_TIME_VALUE = 5000;
  private static final int FIRST_LOCATION_GET_WAIT_TIME_VALUE = 5 * 1000;
  /**
   * Total timer length of 10000 ms; the tick interval equals it, and onTick does nothing anyway.
   */
  private static final int VALUE_SEARCH_GPS_COUNT_DOWN = 10000;
  private static final int VALUE_SEARCH_GPS_COUNT_DOWN_INTERVAL = 10000;

  /**
   * Sent as the message's what when no location can be given; location messages leave what at 0
   * and carry the Location in obj.
   */
  public static final int STATUS_NON_LOCATION = -1;

  private final FusedLocationProviderClient mFusedLocationProviderClient;
  private final Handler resultCallBackHandler;

  private CountDownTimer gpsSearchTimer; // gpsを取得するためのカウントダウン
  /**
   * Started together with the update request so its result is ready when the timer runs out.
   */
  private Task<Location> lastLocationTask;

  /**
   * 취득한 위치정보는 파라미터로 넘겨진 핸들러에 통지된다.
   */
  public LocationManager(Context context, Handler handler) {
    mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
    resultCallBackHandler = handler;
  }

  /**
   * 위치정보 취득을 개시하고, 1회 취득하면 자동적으로 정지한다.
   */
  public void startOnce(Activity activity) throws SecurityException {

    // Google Play Services가 사용 가능한지 여부
    if (!isUserGooglePlayService(activity, null)) {
      // Services are missing or outdated; an error dialog may have been shown and nothing is sent
      // to the result handler.
      return;
    }

    start();
  }

  private void start() {

    // 위치정보 리퀘스트 생성
    LocationRequest locationRequest = LocationRequest.create();
    locationRequest.setFastestInterval(LOCATION_GET_WAIT_TIME_VALUE);
    locationRequest.setInterval(LOCATION_GET_WAIT_TIME_VALUE);
    locationRequest.setSmallestDisplacement(LOCATION_GET_MOVE_DISTANCE);
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    // 위치정보 배신
    mFusedLocationProviderClient.requestLocationUpdates(locationRequest, this, null);
    // Asked for right away, because getLastKnown only reads it and never waits for it.
    lastLocationTask = mFusedLocationProviderClient.getLastLocation();

    startGpsSearchTimer();
  }

  /**
   * 위치정보 갱신과 gps수신 타이머를 정지한다.
   */
  public void stop() {
    // Safe to call twice; the timer path and the update path can both end up here.
    mFusedLocationProviderClient.removeLocationUpdates(this);
    stopGpsSearchTimer();
  }

  /**
   * gps검출 타이머를 정지한다.
   */
  private void stopGpsSearchTimer() {
    LogUtil.e("GPSのタイマーをキャンセルします");
    if (gpsSearchTimer != null) {
      gpsSearchTimer.cancel();
    }
  }

  /**
   * gps검출 타이머를 시작한다.
   */
  private void startGpsSearchTimer() {
    LogUtil.e("GPSのタイマーをセットします");

    // Restarting replaces a running timer so only one timeout is pending.
    if (gpsSearchTimer != null) {
      // すでにnullじゃなかったら当然GPS取得のタイマーは動いているので、止める
      gpsSearchTimer.cancel();
    }

    // カウントダウンのタイマーを初期化する
    gpsSearchTimer = new CountDownTimer(VALUE_SEARCH_GPS_COUNT_DOWN, VALUE_SEARCH_GPS_COUNT_DOWN_INTERVAL) {
      @Override
      public void onTick(long l) {
      }

      @Override
      public void onFinish() {
        LogUtil.e("タイマーオーバー");
        // 10秒たってもGPSが見つからなかった場合に呼ばれる
        // 最後のGPSを取得して返す。取得できなかった場合は、取得できなかったことを返す
        Location lastKnownLocation = getLastKnown();

        if (lastKnownLocation != null) {
          LogUtil.e("最後の位置情報が取得できた");
          Message msg = new Message();
          msg.obj = lastKnownLocation;
          resultCallBackHandler.sendMessage(msg);
        } else {
          LogUtil.e("最後の位置情報が取得できない");
          // 取得できなかった場合は、取得できなかったフラグを返す
          resultCallBackHandler.sendEmptyMessage(STATUS_NON_LOCATION);
        }
        // 位置情報の更新を止める
        stop();
      }
    };
    gpsSearchTimer.start();
  }

  private Location getLastKnown() throws SecurityException {

    Location ret = null;
    Task<Location> task = lastLocationTask;
    // Reads the result only after success, because getResult on an unfinished task throws.
    if (task != null && task.isSuccessful()) {
      ret = task.getResult();
    }
    return ret;
  }

  @Override
  public void onLocationResult(LocationResult locationResult) {
    super.onLocationResult(locationResult);

    LogUtil.i("onLocationResult");

    Message msg = new Message();
    // Sends only the newest location of the batch, then stops after this first delivery.
    msg.obj = locationResult.getLastLocation();
    resultCallBackHandler.sendMessage(msg);
    stop();
  }

  private boolean isUserGooglePlayService(Activity activity, final Handler handler) {

    GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
    int checkStatus = googleApi.isGooglePlayServicesAvailable(activity.getApplicationContext());
    if (checkStatus == ConnectionResult.SUCCESS) {
      return true;
    } else {
      // The cancel listener reports through the handler argument, which is null from startOnce, so
      // cancelling the dialog sends nothing there.
      final Dialog dialog = googleApi.getErrorDialog(activity, checkStatus, 0, dialog1 -> {
          // ダイアログがキャンセルされた
          if (handler != null) {
              handler.sendEmptyMessage(0);
          }
      });
      if (dialog != null) {
        dialog.show();
      }
    }
    return false;
  }

}
