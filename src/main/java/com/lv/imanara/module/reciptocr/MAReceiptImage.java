/*
 * Wraps the bytes of one captured JPEG and writes them out as a cache file that can be uploaded.
 */
package com.lv.imanara.module.reciptocr;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 撮影したレシート画像（JPEG）
 */
public class MAReceiptImage {

    private final byte[] mJpegData;

    public MAReceiptImage(byte[] jpegData) {
        mJpegData = jpegData;
    }

    /**
     * アップロード用にキャッシュディレクトリへ書き出す
     */
    public File writeToCacheFile(Context context, String name) throws IOException {
        // The name gets ".jpg" added, so "receipt_image1" becomes receipt_image1.jpg, and a file
        // with that name is overwritten.
        File file = new File(context.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mJpegData);
        }
        return file;
    }
}
