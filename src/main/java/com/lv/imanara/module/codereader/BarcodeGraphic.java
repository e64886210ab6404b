/*
 * Overlay graphic that draws the latest detected barcode's bounding box and raw value in green.
 * updateItem stores the barcode and requests a redraw. draw reads the barcode, maps each edge of
 * the box through translateX and translateY, and draws the box and its value.
 */
package com.lv.imanara.module.codereader;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * 検出したバーコードの枠と値を描く.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {
    private final Paint mRectPaint = new Paint();
    private final Paint mTextPaint = new Paint();
    /**
     * volatile, so a barcode written by updateItem on one thread is visible to draw on another.
     */
    private volatile Barcode mBarcode;

    BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);
        mRectPaint.setColor(Color.GREEN);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4.0f);
        mTextPaint.setColor(Color.GREEN);
        mTextPaint.setTextSize(36.0f);
    }

    /** 検出結果を更新して再描画する. */
    void updateItem(Barcode barcode) {
        mBarcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Read once into a local, so a concurrent update cannot swap the barcode in the middle of
        // drawing. When it is null, nothing is drawn.
        Barcode barcode = mBarcode;
        if (barcode == null) {
            return;
        }
        RectF rect = new RectF(barcode.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        canvas.drawRect(rect, mRectPaint);
        // drawText takes y as the text baseline, so the value sits on the bottom edge of the box,
        // starting at its left edge.
        canvas.drawText(barcode.rawValue, rect.left, rect.bottom, mTextPaint);
    }
}
