/*
 * Builds, in code, a LinearLayout holding an optional title and a row or column of
 * MaterialCheckBoxes. Callers set the orientation, the title (as a view or as text), the boxes (as
 * views or as label strings) and the initial selection, then call loadItems, which clears the
 * layout and rebuilds it. loadItems stores the title view and box list it creates back into their
 * properties, so a later call reuses them. It also wires each box to keep selectedIndices current
 * and to report changes to onChangeCheckStateListener. selectItem, deselectItem and
 * checkBoxGroupEnabled act on checkBoxList, so they only reach boxes that already exist.
 */
package com.seldedex.ma2.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView

/**
 * 複数選択可能なチェックボックスをグルーピングしたViewGroup
 * xmlでの生成はできません。[checkBoxGroupOrientation],[checkBoxList]をセット後に、[loadItems]をコールすることで使用可能。
 * [checkBoxGroupTitle]もしくは[checkBoxGroupTitleTextView]をセットした場合、TextViewにセットしたテキストが表示されます(UIはデフォルト)
 * [checkBoxList]もしくは[checkBoxTextList]をセットすることで、選択可能なチェックボックスが表示されます。(UIはデフォルト)
 * [onChangeCheckStateListener]の[OnChangeCheckStateListener.onChangeCheckState]から、変更後のチェックボックスの選択状態が取得可能です。
 */
public class NautilusCheckBoxGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * チェックボックスの有効・無効の切り替え
     * @see [MaterialCheckBox.setEnabled]
     */
    @Suppress("LocalVariableName")
    public var checkBoxGroupEnabled: Boolean = true
        /** @suppress */
        set(value) {
            // Only boxes that already exist are changed here; loadItems reads the stored field for
            // the boxes it builds, so setting this before loadItems also takes effect.
            checkBoxList?.forEach {
                it.isEnabled = value
            }
            field = value
        }


    /**
     * タイトルのTextView
     * セットされた場合は、[checkBoxGroupTitle]をオーバードします。
     */
    public var checkBoxGroupTitleTextView: MaterialTextView? = null

    /**
     * タイトルのテキスト
     * 文字数が1以上の場合に有効。[checkBoxGroupTitleTextView]よりも優先度は低いです。
     */
    public var checkBoxGroupTitle: String? = null

    /**
     * チェックボックス内に表示するテキストリスト
     * [checkBoxList]がセットされている場合は、[checkBoxList]の値を使用します。
     */
    public var checkBoxTextList: List<String>? = null

    /**
     * The boxes that loadItems shows and that selectItem and deselectItem index into; when it is
     * null or empty, loadItems replaces it with boxes built from checkBoxTextList.
     */
    public var checkBoxList: List<MaterialCheckBox>? = null

    /**
     *　[index]：ユーザーによって変更されたチェックボックス [isChecked]：変更後の選択状態(trueの時、選択状態) として各CheckBox毎に変更された際に呼ばれます。
     */
    public var onChangeCheckStateListener: OnChangeCheckStateListener? = null

    /**
     * 要素の並び方の向き
     */
    public var checkBoxGroupOrientation: LinearLayoutOrientationType? = null

    /**
     * 初期状態で選択状態にするpositionの配列
     */
    public var selectedIndices: List<Int>? = null

    /**
     * [contentGroupId]でViewを囲うLinearLayoutを表示させるためのContentsId
     * contentGroupIdと一つのViewGroupに含まれる可能性のあるViewIdなので、双方重複しないように注意してください
     */
    public var contentId: Int? = null

    /**
     * 親Contentsと[contentId]のViewを囲うLinearLayoutを表示させるためのGroupId
     * contentGroupIdと一つのViewGroupに含まれる可能性のあるViewIdなので、双方重複しないように注意してください
     */
    public var contentGroupId: Int? = null

    /**
     * TextViewとCheckBoxをセット済みの状態で表示させます
     */
    public fun loadItems() {
        // Clearing first means a repeated loadItems does not add the same views a second time.
        removeAllViews()
        checkBoxGroupOrientation?.let {
            orientation = it.typeValue
        }

        // An existing title view wins; otherwise one is created only for a non-empty
        // checkBoxGroupTitle. It is stored back, so a later loadItems reuses it even if the title
        // text has changed.
        checkBoxGroupTitleTextView =
            checkBoxGroupTitleTextView ?: checkBoxGroupTitle.takeIf { t ->
                !t.isNullOrEmpty()
            }?.let { t ->
                MaterialTextView(context).let {
                    it.text = checkBoxGroupTitle
                    it.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        TITLE_TEXT_SIZE
                    )
                    it
                }
            }
        checkBoxGroupTitleTextView?.also {
            addView(it)
        }
        // A non-empty checkBoxList wins; otherwise one box is made per label, e.g. labels
        // ["A","B"] give boxes at index 0 and 1. If both lists are null or empty, the result is
        // null and no boxes are added.
        checkBoxList = checkBoxList.takeIf { t -> !t.isNullOrEmpty() }
            ?: checkBoxTextList.takeIf { t -> !t.isNullOrEmpty() }?.map {
                MaterialCheckBox(context).apply {
                    text = it
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        CHECK_BOX_TEXT_SIZE
                    )
                }
            }

        checkBoxList?.let {
            it.forEachIndexed { index, materialCheckBox ->
                selectedIndices?.let {
                    // This runs only when selectedIndices is set; e.g. [0,2] checks boxes 0 and 2
                    // and unchecks the others. With null, each box keeps whatever state it already
                    // had.
                    materialCheckBox.isChecked = (index in it)
                }
                materialCheckBox.isEnabled = checkBoxGroupEnabled
                // The listener is attached after the initial isChecked is applied, so setting the
                // initial selection does not notify onChangeCheckStateListener.
                materialCheckBox.setOnCheckedChangeListener { _, isChecked ->
                    (selectedIndices?.toMutableList() ?: mutableListOf()).apply {
                        if (isChecked) {
                            if (!this.contains(index)) this.add(index)
                        } else {
                            this.remove(index)
                        }
                    }.let { list ->
                        selectedIndices = list
                    }
                    // CompoundButton fires this for programmatic changes too, so selectItem and
                    // deselectItem also reach the listener, not only user taps.
                    onChangeCheckStateListener?.onChangeCheckState(index, isChecked)
                }
                addView(materialCheckBox)
            }
        }
    }

    /**
     * 指定したインデックスのCheckBoxを選択状態にします
     *
     * @param index 選択させるCheckboxのインデックス
     */
    public fun selectItem(index: Int) {
        // With a null list nothing happens; an index outside the list throws from get.
        checkBoxList?.get(index)?.isChecked = true
    }

    /**
     * 指定したインデックスのCheckBoxを非選択状態にさせます(初期状態)
     *
     * @param index 非選択にさせるCheckboxのインデックス
     */
    public fun deselectItem(index: Int) {
        checkBoxList?.get(index)?.isChecked = false
    }

    public companion object {
        private const val CHECK_BOX_TEXT_SIZE = 15F
        private const val TITLE_TEXT_SIZE = 17F
    }

    /**
     * 各CheckBox毎に選択状態に変更された際に呼ばれるリスナ。
     */
    public interface OnChangeCheckStateListener {
        /**
         * 各CheckBox毎に選択状態に変更された際に呼ばれるリスナ
         *
         * @param index [index]：ユーザーによって変更されたチェックボックス
         * @param isChecked [isChecked]：変更後の選択状態(trueの時、選択状態)
         */
        fun onChangeCheckState(index: Int, isChecked: Boolean)
    }
}
