/*
 * Background work that fetches the current Firebase instance-ID token and registers it with the
 * platform. doWork waits on the token task, then starts execTokenRegisterApi with an Observer. It
 * then waits on a latch that either onCompleted or onError releases. Success needs onNext to have
 * seen stat "ok"; every other outcome asks WorkManager to retry.
 */
package com.lv.imanara.core.base.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiTokenRegisterResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observer;

/**
 * FCMのトークンを取得し、プラットフォームに登録する（act=token_regist）Worker
 */
public class MAFCMRegistrationWorker extends Worker {

    public MAFCMRegistrationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtil.d("MAFCMRegistrationWorker doWork");
        String token;
        try {
            // Tasks.await blocks the calling thread, which is allowed here because WorkManager
            // runs doWork off the main thread.
            InstanceIdResult instanceIdResult = Tasks.await(FirebaseInstanceId.getInstance().getInstanceId());
            token = instanceIdResult.getToken();
        } catch (Exception e) {
            LogUtil.e("MAFCMRegistrationWorker token: " + e);
            return Result.retry();
        }
        if (TextUtils.isEmpty(token)) {
            return Result.retry();
        }

        final CountDownLatch latch = new CountDownLatch(1);
        // Written in onNext and read here after the latch opens, so the flag must be visible
        // across threads.
        final AtomicBoolean registered = new AtomicBoolean(false);
        MaBaasApiUtil.execTokenRegisterApi(token, "", CoreUtil.getUserAgent(getApplicationContext()),
                new Observer<MaBaasApiTokenRegisterResult>() {
                    @Override
                    public void onCompleted() {
                        latch.countDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("MAFCMRegistrationWorker onError: " + e);
                        latch.countDown();
                    }

                    @Override
                    public void onNext(MaBaasApiTokenRegisterResult result) {
                        // A null result or any stat other than "ok" leaves the flag false; if
                        // onNext runs more than once, the last call decides.
                        registered.set(result != null && "ok".equals(result.stat));
                    }
                }, cause -> cause);
        try {
            latch.await();
        } catch (InterruptedException e) {
            return Result.retry();
        }
        return registered.get() ? Result.success() : Result.retry();
    }
}
