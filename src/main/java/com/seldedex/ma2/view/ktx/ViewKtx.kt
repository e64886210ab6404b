/*
 * Adjusts a single child's dimension ratio in a ConstraintLayout and converts between dp and
 * pixels using the screen density. It also gives a rough test of whether a string looks like HTML.
 * Each ratio function copies the layout's current constraints, changes one view's ratio and
 * applies the set back. The View overloads only pass on the view's id.
 */
package com.seldedex.ma2.view.ktx

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * ConstraintLayoutに対する縦横比の拡張処理
 * 縦横比を指定します。
 *
 * @param viewId 縦横比を指定したいViewのID
 * @param aspectRatio 縦横比の文字列
 */
fun ConstraintLayout.applyDimensionRatio(viewId: Int, aspectRatio: String) {

    val constraintSet = ConstraintSet()
    // Cloning keeps every other constraint as it is, so applying the set back changes only this
    // view's ratio.
    constraintSet.clone(this)
    constraintSet.setDimensionRatio(viewId, aspectRatio)
    this.setConstraintSet(constraintSet)
}

/**
 * Uses the view's current id, which is View.NO_ID if the view was never given one.
 */
fun ConstraintLayout.applyDimensionRatio(view: View, aspectRatio: String) =
    view.id.let { viewId ->
        applyDimensionRatio(viewId, aspectRatio)
    }

/**
 * 横基準の縦横比を設定
 * @param viewId 縦横比を指定したいViewのID
 * @param aspectRatio 縦横比（横幅を１とした縦横比の比率）
 * @receiver ConstraintLayout
 */
fun ConstraintLayout.applyHorizontalBaseDimensionRatio(viewId: Int, aspectRatio: Int) {

    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    // Builds a string such as "H,2:1" for 2. ConstraintLayout reads the pair as width:height and
    // derives the height from it, so the height becomes the width divided by aspectRatio.
    constraintSet.setDimensionRatio(viewId, "H," + aspectRatio.toString() + ":1")
    this.setConstraintSet(constraintSet)
}


fun ConstraintLayout.applyHorizontalBaseDimensionRatio(view: View, aspectRatio: Int) {
    val viewId = view.id
    applyHorizontalBaseDimensionRatio(viewId, aspectRatio)
}

/**
 * 横基準の縦横比を設定
 * @param viewId 縦横比を指定したいViewのID
 * @param aspectRatio 縦横比（横幅を１とした縦横比の比率）
 * @receiver ConstraintLayout
 */
fun ConstraintLayout.applyHorizontalBaseDimensionRatio(viewId: Int, aspectRatio: Float) {

    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    // Float.toString gives a string such as "1.5", which makes the ratio "H,1.5:1".
    constraintSet.setDimensionRatio(viewId, "H," + aspectRatio.toString() + ":1")
    this.setConstraintSet(constraintSet)
}


fun ConstraintLayout.applyHorizontalBaseDimensionRatio(view: View, aspectRatio: Float) {
    val viewId = view.id
    applyHorizontalBaseDimensionRatio(viewId, aspectRatio)
}

/**
 * 縦基準の縦横比を設定
 * @param viewId 縦横比を指定したいViewのID
 * @param aspectRatio 縦横比（横幅を１とした縦横比の比率）
 * @receiver ConstraintLayout
 */
fun ConstraintLayout.applyVerticalBaseDimensionRatio(viewId: Int, aspectRatio: Int) {

    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    // The "W," prefix derives the width instead, so "W,2:1" makes the width twice the height.
    constraintSet.setDimensionRatio(viewId, "W," + aspectRatio.toString() + ":1")
    this.setConstraintSet(constraintSet)
}


fun ConstraintLayout.applyVerticalBaseDimensionRatio(view: View, aspectRatio: Int) {
    val viewId = view.id
    applyVerticalBaseDimensionRatio(viewId, aspectRatio)
}

/**
 * 縦基準の縦横比を設定
 * @param viewId 縦横比を指定したいViewのID
 * @param aspectRatio 縦横比（横幅を１とした縦横比の比率）
 * @receiver ConstraintLayout
 */
fun ConstraintLayout.applyVerticalBaseDimensionRatio(viewId: Int, aspectRatio: Float) {

    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    constraintSet.setDimensionRatio(viewId, "W," + aspectRatio.toString() + ":1")
    this.setConstraintSet(constraintSet)
}


fun ConstraintLayout.applyVerticalBaseDimensionRatio(view: View, aspectRatio: Float) {
    val viewId = view.id
    applyVerticalBaseDimensionRatio(viewId, aspectRatio)
}

/**
 *
 * 汎用的な処理系の拡張関数を定義します。
 *
 */

fun Int.toPx(context: Context): Float = this * context.resources.displayMetrics.density

/**
 * Multiplies by density, the number of pixels per dp. At density 2.0, 8f becomes 16f px.
 */
fun Float.toPx(context: Context): Float = this * context.resources.displayMetrics.density

/**
 * This is the inverse of toPx. At density 2.0, 30 px becomes 15f dp.
 */
fun Int.toDp(context: Context): Float = this / context.resources.displayMetrics.density

fun Float.toDp(context: Context): Float = this / context.resources.displayMetrics.density

/**
 * 文字列を対象にhtmlを含むかの判定を行います。
 * 以下の文字列にマッチするかを判定します。
 * <tag>stringstringstring</tag>YYYYYYY
 */
fun String.isHtmlString(): Boolean {

    // Matches when some line starts with "<" and is followed, in order, by ">", "</" and another
    // ">". DOT_MATCHES_ALL lets the gaps span line breaks, and MULTILINE lets "^" match after any
    // newline. So "note\n<b>x</b>" matches, but "<br>" alone does not.
    val pattern = "^<.*>.*</.*>.*"

    return pattern.toRegex(setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.MULTILINE))
        .containsMatchIn(this)
}
