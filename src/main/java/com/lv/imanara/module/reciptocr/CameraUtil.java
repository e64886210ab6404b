/*
 * Keeps one shared back camera for taking receipt photos, so CameraView and the code that focuses,
 * switches the light and shoots all use the same handle. open releases any camera still held,
 * opens a new one, turns the preview to match the display and starts it. release stops the camera,
 * frees it and clears the handle. Focus, light, preview and capture calls do nothing while no
 * camera is held, so the order is setDisplay, then open, then those calls, then release.
 */
package com.lv.imanara.module.reciptocr;

import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.lv.imanara.core.base.util.LogUtil;

import java.io.IOException;

/**
 * レシート撮影用の背面カメラ（android.hardware.Camera）。CameraView がプレビューの開始と解放を行う。
 */
public class CameraUtil {

    private static final CameraUtil INSTANCE = new CameraUtil();

    private Camera mCamera;
    private Display mDisplay;

    private CameraUtil() {
    }

    public static CameraUtil getInstance() {
        return INSTANCE;
    }

    public Camera getmCamera() {
        return mCamera;
    }

    public void setDisplay(Display display) {
        mDisplay = display;
    }

    /**
     * カメラを開いてプレビューを表示先に結び付ける
     */
    void open(SurfaceHolder holder) {
        // Frees a camera left from an earlier surface first, because Camera.open fails while
        // another handle on the camera is still held.
        release();
        try {
            mCamera = Camera.open();
            // Camera.open returns null on devices with no back camera; then nothing is started and
            // the handle stays null.
            if (mCamera == null) {
                return;
            }
            mCamera.setDisplayOrientation(displayOrientation());
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // A failure while opening or attaching the preview is logged, and the half-opened
            // camera is released, which leaves the handle null.
            LogUtil.d("CameraUtil open failed: " + e);
            release();
        }
    }

    void release() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Lets callers start the preview again, because the framework stops it after a picture is
     * taken.
     */
    public void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    public void requestAutoFous(Camera.AutoFocusCallback callback) {
        if (mCamera == null) {
            return;
        }
        mCamera.autoFocus((success, camera) -> {
            if (callback != null) {
                callback.onAutoFocus(success, camera);
            }
        });
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (mCamera != null) {
            // Only the JPEG callback is set; the shutter and raw callbacks are passed as null.
            mCamera.takePicture(null, null, callback);
        }
    }

    public void lightOn() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void lightOff() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        // getSupportedFlashModes is null on cameras without a flash, so a mode that isn't
        // supported is skipped without any error.
        if (params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(mode)) {
            params.setFlashMode(mode);
            mCamera.setParameters(params);
        }
    }

    /** 画面の向きに合わせたプレビューの回転（背面カメラ） */
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int degrees = 0;
        if (mDisplay != null) {
            switch (mDisplay.getRotation()) {
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
                default: break;
            }
        }
        // Example: sensor orientation 90 with display ROTATION_270 gives (90 - 270 + 360) % 360 =
        // 180. With no display set, degrees stays 0 and the result is the sensor orientation.
        return (info.orientation - degrees + 360) % 360;
    }
}
