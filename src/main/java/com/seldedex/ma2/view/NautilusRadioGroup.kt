/*
 * Builds a radio group from its properties, with an optional title view as the first child and the
 * buttons after it. Callers set the properties and then call loadItems, which removes all children
 * and rebuilds them; radioGroupEnabled alone also updates existing buttons at once. Since the
 * title is child 0, hasTitle shifts indexes by one between item and child positions in selectItem
 * and the change listener.
 */
package com.seldedex.ma2.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RadioGroup

import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView

/**
 * タイトル付きでラジオボタンを並べる[RadioGroup]
 */
class NautilusRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    /** ラジオグループのオリエンテーション */
    var radioGroupOrientation: LinearLayoutOrientationType? = null

    /** ラジオグループのタイトル */
    var radioGroupTitle: String? = null
        set(value) {
            field = value
            // Any assignment, null included, sets hasTitle to true until radioGroupTitleTextView
            // is next assigned.
            hasTitle = true
        }

    /** ラジオグループのタイトルのテキストビュー */
    var radioGroupTitleTextView: MaterialTextView? = null
        set(value) {
            field = value
            // loadItems assigns this property too, so after loading hasTitle matches whether a
            // title view exists.
            hasTitle = value != null
        }

    /** ラジオボタンのテキストリスト */
    var radioButtonTextList: List<String>? = null

    /** ラジオボタンのリスト */
    var radioButtonList: List<MaterialRadioButton>? = null

    /** アイテム選択時のリスナー */
    var onItemSelectListener: OnItemSelectListener? = null

    /** 選択されたアイテムのインデックス */
    var selectedIndex: Int? = null

    /** ラジオボタンの有効/無効を設定する */
    var radioGroupEnabled = true
        set(value) {
            radioButtonList?.forEach { it.isEnabled = value }
            field = value
        }

    /** グループ内のcontentのId */
    var contentGroupId: Int? = null

    /** 表示するViewのId */
    var contentId: Int? = null

    /** タイトルが含まれているか */
    private var hasTitle: Boolean = false

    /**
     * アイテムをロードする
     */
    fun loadItems() {
        // radioGroup下のViewをクリアする
        removeAllViews()

        radioGroupOrientation?.let { this.orientation = it.typeValue }

        // タイトルを追加する
        radioGroupTitleTextView = radioGroupTitleTextView ?: radioGroupTitle?.takeIf { it.isNotEmpty() }?.let { title ->
            MaterialTextView(context).apply {
                text = title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE)
            }
        }
        // An existing title view is reused; otherwise one is made only from a non-empty title.
        radioGroupTitleTextView?.let {
            addView(it)
        }

        // ラジオボタンを追加する
        radioButtonList = radioButtonList?.takeIf { list -> list.isNotEmpty() } ?: radioButtonTextList
            ?.takeIf { textList -> textList.isNotEmpty() }
            ?.map { title ->
                MaterialRadioButton(context).apply {
                    text = title
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, RADIO_BUTTON_TEXT_SIZE)
                }
            }
        // Given buttons win over texts: buttons are made from texts only when radioButtonList is
        // null or empty, and the result is stored for reuse.
        radioButtonList?.forEach {
            it.isEnabled = radioGroupEnabled
            addView(it)
        }

        // ラジオボタン初期化
        selectedIndex?.let { this.selectItem(it) }

        // 選択されたラジオボタンのコールバックを登録
        this.setOnCheckedChangeListener { group, checkedId ->
            var index: Int? = null
            for (i in 0 until group.childCount) {
                val button = group.getChildAt(i) as? MaterialRadioButton
                if (button != null && button.id == checkedId) index = i
            }
            // Non-button children such as the title are skipped but still counted, so with a title
            // the second button, child 2, reports index 1.
            if (hasTitle) index = index?.minus(HAS_TITLE_CASE_OFFSET)
            index?.let { currentIndex ->
                if (selectedIndex != currentIndex) {
                    // The listener fires only when the index differs from the stored one.
                    selectedIndex = currentIndex
                    onItemSelectListener?.onSelectItem(currentIndex)
                }
            }
        }
    }

    /**
     * アイテムを選択する
     */
    fun selectItem(index: Int) {
        // Example: with a title, index 0 maps to child 1; an index that reaches no button checks
        // nothing.
        val itemIndex = when (hasTitle) {
            true -> index + HAS_TITLE_CASE_OFFSET
            false -> index
        }
        val button = this.getChildAt(itemIndex) as? MaterialRadioButton
        button?.let { this.check(it.id) }
    }

    /**
     * アイテム選択時のリスナー
     */
    interface OnItemSelectListener {
        fun onSelectItem(index: Int)
    }

    companion object {

        /** タイトルのテキストサイズ */
        private const val TITLE_TEXT_SIZE = 17f

        /** ラジオボタンのテキストサイズ */
        private const val RADIO_BUTTON_TEXT_SIZE = 15f

        /** タイトルケースのオフセット */
        private const val HAS_TITLE_CASE_OFFSET = +1
    }
}
