package jp.co.cyberagent.adtech;

import android.os.Looper;

/**
 * スレッド操作用クラス
 */
public class LooperUtil {

    /**
     * メインスレッドで実行中かどうかを調べる
     *
     * @return true メインスレッドとして実行中である, false メインスレッドではない
     */
    public static boolean isMainLooper(){
        // Threads without a Looper get null here, which never equals the main Looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
