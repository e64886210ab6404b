/*
 * Ties a WebView to a lifecycle owner. On resume it resumes the view and its timers, on pause it
 * pauses both, and on destroy it stops loading, detaches the view from its parent and destroys it.
 */
@file:JvmName("WebViewUtils")

package com.seldedex.ma2.view.ktx

import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * webViewに対するLifecycleイベントをハンドルする拡張処理
 * @param lifecycleOwner webViewを持つ`Activity`または`Fragment`
 */
fun WebView?.handleLifecycleEvents(lifecycleOwner: LifecycleOwner) {
    // The weak reference stops the observer, which lives as long as the lifecycle, from keeping
    // the WebView alive. A null receiver registers nothing.
    val ref = this?.let { WeakReference(it) } ?: return
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            ref.get()?.let {
                it.onResume()
                it.resumeTimers()
            }
            super.onResume(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            ref.get()?.let {
                // pauseTimers and resumeTimers act on every WebView in the process, not only this
                // one.
                it.pauseTimers()
                it.onPause()
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            ref.get()?.let {
                // The view is removed from its parent before destroy, so no layout keeps a
                // destroyed WebView.
                it.stopLoading()
                (it.parent as? ViewGroup)?.removeView(it)
                it.destroy()
            }
            super.onDestroy(owner)
        }
    })
}
