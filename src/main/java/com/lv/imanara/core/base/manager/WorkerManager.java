/*
 * Schedules the FCM token registration as a single WorkManager job under a fixed unique name, set
 * to run only when a network is connected.
 */
package com.lv.imanara.core.base.manager;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lv.imanara.core.base.util.LogUtil;

/**
 * バックグラウンド処理（WorkManager）の登録を行うクラス
 */
public class WorkerManager {

    private static final String WORK_NAME_FCM_REGISTRATION = "MAFCMRegistrationWorker";

    private WorkerManager() {
    }

    /**
     * FCMトークンのサーバー登録をネットワーク接続時に実行するよう登録する。
     * 登録待ちのものがあれば置き換える。
     */
    public static void enqueueMAFCMRegistrationWorker(Context context) {
        LogUtil.d("WorkerManager enqueueMAFCMRegistrationWorker");
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MAFCMRegistrationWorker.class)
                .setConstraints(constraints)
                .build();
        // Under the REPLACE policy, an existing job of the same name, pending or running, is
        // cancelled and this request takes its place, so repeated calls leave at most one
        // registration queued. The application context avoids holding an activity.
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniqueWork(WORK_NAME_FCM_REGISTRATION, ExistingWorkPolicy.REPLACE, request);
    }
}
