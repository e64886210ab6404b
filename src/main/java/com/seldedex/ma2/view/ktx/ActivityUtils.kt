@file:JvmName("ActivityUtils")

package com.seldedex.ma2.view.ktx

import androidx.appcompat.app.AppCompatActivity

/**
 * 戻るボタンにより表示を戻れる状態かを判定します。
 * @sample
 * fun onCreateView(
 *    inflater: LayoutInflater, container: ViewGroup?,
 *    savedInstanceState: Bundle?
 * ): View? {
 *    return FragmentIconSampleTest1TestBottomBinding.inflate(inflater, container, false).also { binding ->
 *        binding.whenCanGoBack = activity.canGoBack()
 *    }.root
 * }
 */
fun AppCompatActivity?.canGoBack(): Boolean {
    if (this == null) {
        return false
    }
    // True if the fragment back stack is non-empty or this activity is not the root of its task.
    return supportFragmentManager.backStackEntryCount > 0 || !isTaskRoot
}
