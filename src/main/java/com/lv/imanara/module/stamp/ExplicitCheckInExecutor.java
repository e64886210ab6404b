package com.lv.imanara.module.stamp;

import com.lv.imanara.core.base.logic.MAActivity;

/**
 * 明示的なチェックイン（AirStamp の音・BLE ビーコンを検出してチェックインする）。<br>
 * 起動に要るのは MAActivity・Logic が持って呼べることだけで、検出とチェックイン（act=check_in）は issue 11 で作る。
 */
public class ExplicitCheckInExecutor {

    private final MAActivity mActivity;

    public ExplicitCheckInExecutor(MAActivity activity) {
        mActivity = activity;
    }

    public void startCheckInWithBeacon() {
    }

    public void stop() {
    }
}
