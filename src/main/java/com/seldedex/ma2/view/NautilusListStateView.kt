/*
 * Groups the loading, empty and error views in one frame. The loading, empty and error methods
 * only fill in each child's content, while state decides which child is shown, so content can be
 * set before or after the state changes. For LOADED the frame itself is hidden together with every
 * child.
 */
package com.seldedex.ma2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.seldedex.ma2.view.databinding.ViewListLoadStateBinding

/**
 * リストの読み込み状態を表す各種Viewを一括して扱う[FrameLayout]
 */
class NautilusListStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewListLoadStateBinding.inflate(LayoutInflater.from(context), this)

    /**
     * ローディング状態を表記する
     * @param[loadingText] ローディングテキスト
     */
    fun loading(
        loadingText: String? = null
    ) {
        // Null or empty text hides only the loading label, not the loading view itself.
        binding.viewLoading.loadingText = loadingText
    }

    /**
     * 空の状態を表記する
     * @param[title] タイトル
     * @param[message] メッセージ
     * @param[isVisibleReloadButton] リロードボタンの表示制御
     * @param[reloadButtonText] リロードボタンのテキスト
     * @param[reloadButtonListener] リロードボタンのクリックリスナー
     */
    fun empty(
        title: String? = null,
        message: String? = null,
        isVisibleReloadButton: Boolean? = null,
        reloadButtonText: String? = null,
        reloadButtonListener: OnClickListener? = null
    ) = binding.viewEmpty.run {
        // Calling with no arguments clears the title and message and hides the reload button,
        // since every parameter defaults to null.
        this.title = title
        this.message = message
        initReloadButton(isVisibleReloadButton, reloadButtonText, reloadButtonListener)
    }

    /**
     * エラーの状態を表記する
     * @param[title] タイトル
     * @param[message] メッセージ
     * @param[reloadButtonText] リロードボタンのテキスト
     * @param[reloadButtonListener] リロードボタンのクリックリスナー
     */
    fun error(
        title: String? = null,
        message: String? = null,
        reloadButtonText: String? = null,
        reloadButtonListener: OnClickListener? = null
    ) = binding.viewError.run {
        this.title = title
        this.message = message
        initReloadButton(reloadButtonText, reloadButtonListener)
    }

    /**
     * リスト読み込み状態をもとにビューを制御する
     * @param[state] リスト読み込み状態
     */
    fun state(state: ListLoadState) {
        // LOADING, EMPTY and ERROR each make the frame and exactly one child visible; a state not
        // listed here returns with visibility unchanged.
        when (state) {
            ListLoadState.LOADING -> {
                visibility = View.VISIBLE
                binding.viewLoading.visibility = View.VISIBLE
                binding.viewEmpty.visibility = View.GONE
                binding.viewError.visibility = View.GONE
            }
            ListLoadState.LOADED -> {
                // Because this hides the frame too, every other branch sets it visible again.
                visibility = View.GONE
                binding.viewLoading.visibility = View.GONE
                binding.viewEmpty.visibility = View.GONE
                binding.viewError.visibility = View.GONE
            }
            ListLoadState.EMPTY -> {
                visibility = View.VISIBLE
                binding.viewLoading.visibility = View.GONE
                binding.viewEmpty.visibility = View.VISIBLE
                binding.viewError.visibility = View.GONE
            }
            ListLoadState.ERROR -> {
                visibility = View.VISIBLE
                binding.viewLoading.visibility = View.GONE
                binding.viewEmpty.visibility = View.GONE
                binding.viewError.visibility = View.VISIBLE
            }
            else -> return
        }
    }
}
