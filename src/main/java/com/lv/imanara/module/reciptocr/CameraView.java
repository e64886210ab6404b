/*
 * Ties the shared camera to the life of this view's surface: the camera opens when the surface is
 * created and is released when the surface is destroyed. The camera is held only while the surface
 * exists.
 */
package com.lv.imanara.module.reciptocr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * カメラのプレビューを表示する。表示されている間だけ CameraUtil のカメラを開く。
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraUtil.getInstance().open(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraUtil.getInstance().release();
    }
}
