/*
 * Receives an activity result along with the MAActivity that got it, so the handler can act on
 * that activity.
 */
package com.lv.imanara.core.base.logic;

import android.content.Intent;

/**
 * MAActivity#onActivityResult の結果を受け取るコールバック
 */
public interface MAOnActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data, MAActivity activity);
}
