/*
 * Shows and hides the busy spinner of a SwipeRefreshLayout, enabling the layout only while shown
 * so a pull can't start a refresh at other times.
 */
package jp.co.telralor.mosburger.util;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * MOS画面共通の通信中インジケータ.<br>
 * 画面の SwipeRefreshLayout を通信中だけ有効にして回転表示し、通信中の二重操作を isRefreshing で判定させる。
 */
public class MosIndicatorUtil {

    private MosIndicatorUtil() {
    }

    /** インジケータを表示する. */
    public static void showFixIndicator(Activity activity, SwipeRefreshLayout swipeRefresh) {
        // Posted to the UI thread so it may be called from a worker thread; hide has no such
        // wrapper and must run on the UI thread.
        activity.runOnUiThread(() -> {
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(true);
        });
    }

    /** インジケータを消す. */
    public static void hideFixIndicator(SwipeRefreshLayout swipeRefresh) {
        swipeRefresh.setEnabled(false);
        swipeRefresh.setRefreshing(false);
    }
}
