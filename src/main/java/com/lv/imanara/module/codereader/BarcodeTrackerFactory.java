/*
 * Plugs into the vision library's multi-processor, which calls create once for each newly tracked
 * barcode and then drives that barcode's tracker. Each tracker reports the raw value once through
 * the listener when the barcode first appears. It adds its own graphic to the shared overlay and
 * refreshes it on every update, then takes it off when the barcode goes missing or tracking ends.
 */
package com.lv.imanara.module.codereader;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * 検出したバーコードごとに、枠を重ねて描き、読み取った番号を通知するトラッカーを作る.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    /** バーコードを読み取ったときの通知(検出スレッドから呼ばれる). */
    public interface OnBarcodeDetectedListener {
        void onBarcodeDetected(String barcodeNumber);
    }

    private final GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private final OnBarcodeDetectedListener mListener;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> graphicOverlay, OnBarcodeDetectedListener listener) {
        mGraphicOverlay = graphicOverlay;
        mListener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // A fresh graphic per tracker gives every barcode on screen its own box; the barcode
        // passed in is not read here.
        return new BarcodeGraphicTracker(new BarcodeGraphic(mGraphicOverlay));
    }

    private class BarcodeGraphicTracker extends Tracker<Barcode> {
        private final BarcodeGraphic mGraphic;

        BarcodeGraphicTracker(BarcodeGraphic graphic) {
            mGraphic = graphic;
        }

        @Override
        public void onNewItem(int id, Barcode item) {
            if (mListener != null) {
                mListener.onBarcodeDetected(item.rawValue);
            }
        }

        @Override
        public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
            // Adding on every update does no harm, because the overlay keeps its graphics in a set
            // and will not show one twice.
            mGraphicOverlay.add(mGraphic);
            mGraphic.updateItem(item);
        }

        @Override
        public void onMissing(Detector.Detections<Barcode> detections) {
            mGraphicOverlay.remove(mGraphic);
        }

        @Override
        public void onDone() {
            mGraphicOverlay.remove(mGraphic);
        }
    }
}
