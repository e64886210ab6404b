/*
 * Sends the current versions of the HTML zip, ModuleSetting.xml and Literal.xml to the server,
 * then downloads each file the response gives a URL for. The API call and the later download share
 * one subscription field, so cancel stops whichever stage is running, and execute always cancels
 * first. After the check succeeds the listener gets onProceed, then onProceed again after the
 * download, then onSucceeded. Any failure goes to onFailed instead.
 */
package com.lv.imanara.core.base.logic;

import android.text.TextUtils;

import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetCommonResourceResult;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 共通リソース取得（act=get_common_resource）。
 * サーバーの新しい HTML（html.zip）・ModuleSetting.xml・Literal.xml をダウンロードして置き換え、設定を読み直す。
 */
public class CommonResourceUpdater {

    /**
     * Callbacks for the two-stage update; a full success gives onProceed twice and then
     * onSucceeded.
     */
    public interface CommonResourceFetchedListener {
        /** 処理が1段階進んだ */
        void onProceed();

        void onSucceeded();

        void onFailed(Throwable throwable);
    }

    private final MAActivity mActivity;
    private final CommonResourceFetchedListener mListener;
    private Subscription mSubscription;

    public CommonResourceUpdater(MAActivity activity, CommonResourceFetchedListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void execute() {
        LogUtil.d("CommonResourceUpdater execute");
        // Unsubscribes any earlier run so that its callbacks no longer reach the listener.
        cancel();
        mSubscription = MaBaasApiUtil.execGetCommonResource(
                PreferencesManager.getZipFileVersion(),
                ModuleSettingManager.getInstance().getSettingFileVersion(),
                LiteralManager.getInstance().getLiteralFileVersion(),
                mActivity.getWindowId(),
                mActivity.getUserAgent(),
                new Observer<MaBaasApiGetCommonResourceResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onFailed(e);
                    }

                    @Override
                    public void onNext(MaBaasApiGetCommonResourceResult result) {
                        if (result == null || !"ok".equals(result.stat)) {
                            // A null result sends onFailed a null throwable; otherwise the
                            // server's errorMsg is wrapped in an IOException.
                            mListener.onFailed(result == null ? null : new IOException(result.errorMsg));
                            return;
                        }
                        mListener.onProceed();
                        // The download replaces mSubscription, so from here cancel stops the
                        // download rather than the finished API call.
                        download(result);
                    }
                },
                cause -> cause);
    }

    public void cancel() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 結果にあるファイルをダウンロードして置き換え、読み直す
     */
    private void download(final MaBaasApiGetCommonResourceResult result) {
        // Runs on an IO thread and delivers to the main thread. Any exception thrown while
        // fetching or writing reaches onFailed there.
        mSubscription = Observable.fromCallable(() -> {
            OkHttpClient client = new OkHttpClient();
            if (!TextUtils.isEmpty(result.zipFileUrl)) {
                LocalStorage.writeBinaryFile(mActivity, fetch(client, result.zipFileUrl), "html.zip");
                // The zip is unpacked right after it is written, and the stored version is updated
                // only after unpacking returns.
                LocalStorage.deCompress(mActivity, "html.zip");
                PreferencesManager.setZipFileVersion(MAApplication.getZipFileVersion(mActivity));
            }
            if (!TextUtils.isEmpty(result.settingFileUrl)) {
                LocalStorage.writeBinaryFile(mActivity, fetch(client, result.settingFileUrl), "ModuleSetting.xml");
            }
            if (!TextUtils.isEmpty(result.literalFileUrl)) {
                LocalStorage.writeBinaryFile(mActivity, fetch(client, result.literalFileUrl), "Literal.xml");
            }
            // Both managers reload even when no URL was given, so settings are reread after every
            // successful check.
            ModuleSettingManager.getInstance().init(mActivity.getApplicationContext());
            LiteralManager.getInstance().init(mActivity.getApplicationContext());
            return true;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    // The second onProceed marks the end of the download stage before success is
                    // reported.
                    mListener.onProceed();
                    mListener.onSucceeded();
                }, mListener::onFailed);
    }

    private static byte[] fetch(OkHttpClient client, String url) throws IOException {
        // try-with-resources closes the response on both the success and the error path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or a missing body throws with the URL and the status code, which
            // stops the remaining downloads.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed: " + url + " " + response.code());
            }
            // Reads the whole body into memory.
            return response.body().bytes();
        }
    }
}
