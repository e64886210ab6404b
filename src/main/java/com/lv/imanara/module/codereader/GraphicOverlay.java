/*
 * Draws a set of graphics over the camera preview and gives each one helpers that map detector
 * coordinates onto this view. The preview size and facing come from setCameraInfo, and onDraw
 * turns them into width and height scale factors that the graphics read while drawing. One lock
 * guards both the set and the camera values. The methods that change them end with postInvalidate,
 * which may be called from any thread.
 */
package com.lv.imanara.module.codereader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.vision.CameraSource;

import java.util.HashSet;
import java.util.Set;

/**
 * カメラプレビューの上に検出結果(Graphic)を重ねて描くビュー。
 * プレビューの大きさとカメラの向きから、検出座標を画面座標に変換する。
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    private final Object mLock = new Object();
    private int mPreviewWidth;
    /**
     * The default of 1.0 leaves coordinates unscaled until a nonzero preview size has been drawn
     * once.
     */
    private float mWidthScaleFactor = 1.0f;
    private int mPreviewHeight;
    private float mHeightScaleFactor = 1.0f;
    private int mFacing = CameraSource.CAMERA_FACING_BACK;
    private final Set<T> mGraphics = new HashSet<>();

    /** 重ねて描く1件分の検出結果. */
    public abstract static class Graphic {
        private final GraphicOverlay mOverlay;

        public Graphic(GraphicOverlay overlay) {
            mOverlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scaleX(float horizontal) {
            return horizontal * mOverlay.mWidthScaleFactor;
        }

        public float scaleY(float vertical) {
            return vertical * mOverlay.mHeightScaleFactor;
        }

        public float translateX(float x) {
            if (mOverlay.mFacing == CameraSource.CAMERA_FACING_FRONT) {
                // Front camera images are mirrored: with a 1080-wide view and a scale of 1.5, x =
                // 100 maps to 1080 - 150 = 930.
                return mOverlay.getWidth() - scaleX(x);
            }
            return scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            mOverlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (mLock) {
            mGraphics.clear();
        }
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (mLock) {
            mGraphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (mLock) {
            mGraphics.remove(graphic);
        }
        postInvalidate();
    }

    /** プレビューの大きさとカメラの向きを設定する. */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (mLock) {
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            mFacing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mLock) {
            // A zero size, as before setCameraInfo is called, keeps the previous factors instead
            // of dividing by zero.
            if (mPreviewWidth != 0 && mPreviewHeight != 0) {
                // For example, a 1080-wide view over a 720-wide preview gives 1080 / 720 = 1.5.
                mWidthScaleFactor = (float) getWidth() / (float) mPreviewWidth;
                mHeightScaleFactor = (float) getHeight() / (float) mPreviewHeight;
            }
            for (Graphic graphic : mGraphics) {
                graphic.draw(canvas);
            }
        }
    }
}
