package com.seldedex.ma2.identify.provider

import android.graphics.Bitmap

/**
 * ユーザー情報Viewに表示する識別コード画像（バーコードなど）をアプリが生成する
 */
interface NautilusUserInfoCodeImageProvider {
    /**
     * @param code 画像にする識別コード（管理コード）
     * @param width 画像の幅（Pixel）
     * @param height 画像の高さ（Pixel）
     */
    fun provideCodeImage(code: String, width: Int, height: Int): Bitmap?
}
