/*
 * Decides by prefix whether a URL belongs to the scratch landing page set in resources.
 */
package com.lv.imanara.module.scratch;

import android.content.Context;

import com.dortalor.R;

/**
 * クーポンスクラッチ
 */
public class ScratchManager {

    private ScratchManager() {
    }

    /**
     * スクラッチのページ（R.string.scratch_landing_page_url 以下）は、端末情報（インストールID等）を付けて開く
     */
    public static boolean isURLNeedsInstallID(String url, Context context) {
        String scratchUrl = context.getString(R.string.scratch_landing_page_url);
        // A null URL is false, and an empty configured URL matches nothing, so the check stays off
        // when that resource is blank.
        return url != null && !scratchUrl.isEmpty() && url.startsWith(scratchUrl);
    }
}
