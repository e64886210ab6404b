/*
 * Builds a full-screen fragment container in code and gives its id to subclasses through
 * setupFragment. onSaveInstanceState stores the container id, and onCreate reuses it when the
 * activity is recreated. That way the fragments the fragment manager restores find a container
 * with the same id again. setupFragment runs only on a first launch, when there is no saved state.
 */
package com.seldedex.ma2.view.inner

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager

/**
 * Fragmentを表示するActivityの基底クラス
 */
abstract class FragmentContainerActivity : AppCompatActivity() {

    private var _fragmentContainerView: FragmentContainerView? = null
    /**
     * Throws if read before onCreate has assigned the container.
     */
    protected val fragmentContainerView: FragmentContainerView
        get() = _fragmentContainerView!!

    // Activity作成時処理
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Viewの生成
        val viewId = savedInstanceState?.takeIf { it.containsKey(KEY_CONTAINER_VIEW_ID) }
            ?.getInt(KEY_CONTAINER_VIEW_ID) ?: ViewCompat.generateViewId()
        _fragmentContainerView = FragmentContainerView(this).apply {
            id = viewId
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        setContentView(fragmentContainerView)

        // Fragmentのセットアップ
        val fragmentManager = supportFragmentManager
        // On recreation the fragment manager brings back the earlier fragments itself, so setting
        // them up again here would add duplicates.
        if (savedInstanceState == null) {
            setupFragment(viewId, fragmentManager)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved id is read back in the next onCreate and used as the new container's id.
        _fragmentContainerView?.let { outState.putInt(KEY_CONTAINER_VIEW_ID, it.id) }
    }

    protected abstract fun setupFragment(id: Int, fragmentManager: FragmentManager)

    private companion object {
        const val KEY_CONTAINER_VIEW_ID = "fragment_container_view_id"
    }
}
