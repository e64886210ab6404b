package com.seldedex.ma2.view

import android.widget.LinearLayout

/**
 * グループ内の並べ方
 * @property typeValue LinearLayout の orientation
 */
enum class LinearLayoutOrientationType(val typeValue: Int) {
    /**
     * typeValue is passed as a LinearLayout orientation, so it must stay one of those constants.
     */
    HORIZONTAL(LinearLayout.HORIZONTAL),
    VERTICAL(LinearLayout.VERTICAL)
}
