/*
 * Loads a coupon or barcode image off the UI thread and puts it into an image view. doInBackground
 * prefers the bytes stored on the coupon and fetches the URL only when those bytes are null or
 * empty. onPostExecute hides the progress bar and shows the bitmap, or the default image when
 * nothing could be decoded or loaded.
 */
package com.lv.imanara.module.coupon.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 共通クーポンの画像を読み込んで表示する。端末DBに保存した画像があればそれを、無ければURLから取得する。
 */
public class CommonCouponImageDownloadTask extends AsyncTask<CommonCoupon, Void, Bitmap> {

    /** クーポン画像 */
    public static final int TYPE_COUPON_IMAGE = 0;
    /** バーコード画像 */
    public static final int TYPE_BARCODE_IMAGE = 1;

    private final int mType;
    private final ImageView mImageView;
    private final ProgressBar mProgressBar;
    private final Drawable mDefaultImage;

    public CommonCouponImageDownloadTask(int type, ImageView imageView, ProgressBar progressBar, Drawable defaultImage) {
        mType = type;
        mImageView = imageView;
        mProgressBar = progressBar;
        mDefaultImage = defaultImage;
    }

    @Override
    protected Bitmap doInBackground(CommonCoupon... commonCoupons) {
        // Only the first coupon passed to execute is used.
        CommonCoupon commonCoupon = commonCoupons[0];
        byte[] saved = mType == TYPE_BARCODE_IMAGE ? commonCoupon.barcodeImageByteArray : commonCoupon.commonCouponImageByteArray;
        if (saved != null && saved.length > 0) {
            // If the stored bytes fail to decode, the null result leads to the default image; the
            // URL is not tried.
            return BitmapFactory.decodeByteArray(saved, 0, saved.length);
        }
        String url = mType == TYPE_BARCODE_IMAGE ? commonCoupon.barcodeImageUrl : commonCoupon.commonCouponImageUrl;
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtil.d("CommonCouponImageDownloadTask failed: " + url + " " + e);
            // Returning null after a failed download makes onPostExecute show the default image.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The progress bar is optional and may be null.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        } else {
            mImageView.setImageDrawable(mDefaultImage);
        }
    }
}
