/*
 * Reads a QR code with the android.hardware.Camera API and returns its text to the caller under
 * the "CODE_READER_RESULT" extra. The camera opens when the preview surface exists, either through
 * surfaceCreated or directly from onResume when the surface is already valid. surfaceChanged
 * configures and starts it, and onPause or surfaceDestroyed releases it. A self-reposting runnable
 * requests autofocus every INTERVAL_TIME ms. Each successful focus asks for one preview frame,
 * ZXing decodes that frame, and the first non-empty text finishes the activity.
 */
package com.lv.imanara.module.codereader;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.LogUtil;
import com.dortalor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QRCodeReaderActivity extends MAActivity
        implements SurfaceHolder.Callback, Camera.AutoFocusCallback,Camera.PreviewCallback {

    /**
     * Delay in milliseconds between autofocus requests; it also bounds how often a frame is
     * decoded.
     */
    private static final long INTERVAL_TIME = 1700;
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    private Handler mHandler;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qrcode_reader);

        setToolbarTitleTextColor();
        Toolbar t = findViewById(R.id.tool_bar);
        t.setTitle("QRコード読み取り");
        t.setSubtitle("QRコードを読み取ってください。");
        setSupportActionBar(t);
        mSurfaceView = findViewById(R.id.qrcode_surface_view);
        mHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        mSurfaceView.getHolder().addCallback(this);
        SurfaceHolder holder = mSurfaceView.getHolder();
        // If the surface survived the pause, surfaceCreated will not fire again, so the camera is
        // reopened manually. The zero sizes are ignored because surfaceChanged does not read them.
        if (mCamera == null && holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
            surfaceChanged(holder, 0, 0, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void releaseCamera(){
        LogUtil.i("QRCodeReaderActivity#releaseCamera Called");
        // Pending autofocus posts are removed before release so the runnable does not call into a
        // released or null camera.
        mHandler.removeCallbacks(runAutoFocus);
        if (mCamera != null){
            mCamera.stopPreview();
            mCamera.cancelAutoFocus();
            mCamera.release();
            mCamera = null;
        }
    }
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Keeps the last back-facing camera found; if there is none, camera 0 is opened.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
            }
        }
        mCamera = Camera.open(cameraId);
        try {
            mCamera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e){
            LogUtil.e("QRCodeReaderActivity#onResume: "+e.toString());
        }
        mCamera.setDisplayOrientation(90);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        // The preview is stopped before parameters change, then restarted below.
        mCamera.stopPreview();
        Camera.Parameters parameters = mCamera.getParameters();

        try {
            // 対応プレビューサイズの先頭を使う
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            // Uses the first supported preview size. A failure here, such as an empty list, is
            // only logged, and the preview starts with the current parameters.
            Camera.Size  one = sizes.get(0);
            parameters.setPreviewSize(one.width,one.height);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            LogUtil.e("QRCodeReaderActivity#surfaceChanged: "+e.toString());
        }
        mCamera.startPreview();
        // Calling run() directly focuses at once and begins the repeating autofocus loop.
        runAutoFocus.run();
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            // A one-shot callback delivers only one frame per successful focus, so frames are not
            // decoded continuously.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        try {
            // Width and height are read again for each frame, so the crop always matches the
            // active preview size.
            int w = camera.getParameters().getPreviewSize().width;
            int h = camera.getParameters().getPreviewSize().height;
            // レンダリングした画像の大部分を対象とさせる
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(bytes, w, h,
                    0, 0, w - (int) (w * 0.15), h, false);
            // The crop spans the full height but drops the rightmost 15% of columns. For example,
            // w = 640 gives a width of 640 − 96 = 544.
            HybridBinarizer bin = new HybridBinarizer(source);
            BinaryBitmap bitmap = new BinaryBitmap(bin);
            Collection<BarcodeFormat> decodeFormats = new ArrayList<>();

            decodeFormats.add(BarcodeFormat.QR_CODE);
            Map<DecodeHintType, Object> tmpHintsMap = new HashMap<>();
            tmpHintsMap.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            // Decoding is limited to QR codes, with TRY_HARDER trading speed for accuracy.
            tmpHintsMap.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            MultiFormatReader reader = new MultiFormatReader();
            // 見つからないと例外
            Result result = reader.decode(bitmap, tmpHintsMap);

            readerResult(result.getText());
        } catch (NotFoundException e){
            // コードが見つからないときここに来る
            readerResult("");
        }catch (Throwable e) {
            // Any other failure is logged and the frame is dropped; the next successful focus
            // supplies another frame.
            LogUtil.e("QRCodeReaderActivity#onPreviewFrame: "+e.toString());
        }
    }

    private void readerResult(String code){
        // An empty code, which is what a NotFoundException produces, leaves the activity running.
        if (TextUtils.isEmpty(code)){
            return;
        }
        LogUtil.d("QRCodeReaderActivity readerResult result:"+code);
        Intent intent = new Intent();
        intent.putExtra("CODE_READER_RESULT",code);
        // Result code 0, the value of Activity.RESULT_CANCELED, is set even on success, so callers
        // have to check for the extra rather than rely on the code.
        setResult(
                0,
                intent
        );
        finish();
    }

    /**
     * Reposts itself after every run; only removeCallbacks in releaseCamera stops it.
     */
    private final Runnable runAutoFocus = new Runnable() {
        @Override
        public void run() {
            mCamera.autoFocus(QRCodeReaderActivity.this);
            mHandler.postDelayed(this,INTERVAL_TIME);
        }
    };
}
