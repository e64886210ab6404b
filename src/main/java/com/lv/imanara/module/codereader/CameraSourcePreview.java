/*
 * Hosts a single SurfaceView child that fills the whole view, and starts the camera only after
 * both a start request and a ready surface exist, whichever comes second. start records the
 * request and tries at once, and the surface callback tries again when the surface is created, so
 * start may be called before the surface exists. After the camera starts, the preview size and
 * facing are passed to the overlay and its graphics are cleared.
 */
package com.lv.imanara.module.codereader;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;
import com.lv.imanara.core.base.util.LogUtil;

import java.io.IOException;

/**
 * CameraSource のプレビューを表示するビュー.<br>
 * サーフェスが用意できてからカメラを開始し、プレビューの大きさを GraphicOverlay に伝える。
 */
public class CameraSourcePreview extends ViewGroup {
    private final SurfaceView mSurfaceView;
    /**
     * Set by start and cleared once the camera has started, so a later surfaceCreated does not
     * start it a second time.
     */
    private boolean mStartRequested;
    private boolean mSurfaceAvailable;
    private CameraSource mCameraSource;
    private GraphicOverlay mOverlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(mSurfaceView);
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException, SecurityException {
        mOverlay = overlay;
        if (cameraSource == null) {
            // A null source stops the previous one before the field is overwritten; with the field
            // null, nothing further is started.
            stop();
        }
        mCameraSource = cameraSource;
        if (mCameraSource != null) {
            mStartRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    public void release() {
        if (mCameraSource != null) {
            // release also drops the reference, so a later start must be given a source again.
            mCameraSource.release();
            mCameraSource = null;
        }
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    private void startIfReady() throws IOException, SecurityException {
        if (mStartRequested && mSurfaceAvailable) {
            mCameraSource.start(mSurfaceView.getHolder());
            if (mOverlay != null) {
                Size size = mCameraSource.getPreviewSize();
                if (size != null) {
                    // 縦画面ではプレビューの幅と高さが入れ替わる
                    mOverlay.setCameraInfo(Math.min(size.getWidth(), size.getHeight()),
                            Math.max(size.getWidth(), size.getHeight()), mCameraSource.getCameraFacing());
                }
                mOverlay.clear();
            }
            mStartRequested = false;
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            mSurfaceAvailable = true;
            try {
                startIfReady();
            } catch (SecurityException | IOException e) {
                // The surface callback cannot throw checked exceptions, so failures on this path
                // are only logged; failures inside start itself reach its caller.
                LogUtil.e("CameraSourcePreview", "Could not start camera source: " + e.getMessage());
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            mSurfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(0, 0, width, height);
        }
    }
}
