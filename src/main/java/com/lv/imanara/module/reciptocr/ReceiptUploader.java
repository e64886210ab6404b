/*
 * Uploads the captured receipt images in one request. start writes each image to a cache file,
 * builds the named parts and subscribes through MaBaasApiUtil. The listener then gets exactly one
 * outcome per start: finished, or failed with a message and error code. cancel unsubscribes so a
 * pending result no longer reaches the listener.
 */
package com.lv.imanara.module.reciptocr;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiUploadReceiptResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit.mime.TypedFile;
import rx.Observer;
import rx.Subscription;

/**
 * 撮影したレシート画像をアップロードする（act=upload_receipt、画像は receipt_image1.. のパート）
 */
public class ReceiptUploader {

    public interface ReceiptUploadFinishListener {
        void onReceiptUploadFinished();

        void onReceiptUploadFailed(String message, String errorCode);
    }

    /**
     * Combined with a 1-based index, this prefix is both the part name and the cache file name.
     */
    private static final String PART_NAME_PREFIX = "receipt_image";

    private final MAActivity mActivity;
    private final List<MAReceiptImage> mReceiptImages;
    private final ReceiptUploadFinishListener mListener;
    private Subscription mSubscription;

    public ReceiptUploader(MAActivity activity, List<MAReceiptImage> receiptImages, ReceiptUploadFinishListener listener) {
        mActivity = activity;
        mReceiptImages = receiptImages;
        mListener = listener;
    }

    public void start() {
        // Drops any upload still running, so only the latest start reports to the listener.
        cancel();
        HashMap<String, TypedFile> files = new HashMap<>();
        try {
            for (int i = 0; i < mReceiptImages.size(); i++) {
                // Three images give receipt_image1, receipt_image2 and receipt_image3. An empty
                // list sends the request with no image parts.
                String name = PART_NAME_PREFIX + (i + 1);
                files.put(name, new TypedFile("image/jpeg", mReceiptImages.get(i).writeToCacheFile(mActivity, name)));
            }
        } catch (IOException e) {
            // A failed write stops before any network call, and the error code is null.
            LogUtil.d("ReceiptUploader write failed: " + e);
            mListener.onReceiptUploadFailed(e.getMessage(), null);
            return;
        }
        mSubscription = MaBaasApiUtil.execUploadReceipt(files, mActivity.getWindowId(), mActivity.getUserAgent(),
                new Observer<MaBaasApiUploadReceiptResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error passes the exception's message and a null error code.
                        mListener.onReceiptUploadFailed(e.getMessage(), null);
                    }

                    @Override
                    public void onNext(MaBaasApiUploadReceiptResult result) {
                        // Only stat "ok" counts as success. A null result reports failure with a
                        // null message and a null code.
                        if (result != null && "ok".equals(result.stat)) {
                            mListener.onReceiptUploadFinished();
                        } else {
                            mListener.onReceiptUploadFailed(result == null ? null : result.errorMsg, result == null ? null : result.errorCode);
                        }
                    }
                },
                cause -> cause);
    }

    public void cancel() {
        if (mSubscription != null) {
            // After this the observer gets no further events, so no listener callback fires for
            // the cancelled upload.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
