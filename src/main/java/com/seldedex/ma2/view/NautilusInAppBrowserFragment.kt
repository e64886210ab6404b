/*
 * Shows a WebView with a toolbar, a progress bar and swipe-to-refresh, all configured from the
 * argument Bundle that NautilusInAppBrowserViewData reads. The companion factories store that
 * Bundle as arguments. onViewCreated binds the views and sets up back handling, the toolbar,
 * refresh, the user agent and the clients, then loads the page. Client factories come from the
 * parent fragment or activity if either implements the contract, otherwise from NautilusWebHelper,
 * otherwise from built-in defaults. The binding exists only between onViewCreated and
 * onDestroyView, so callbacks that reach it through safe calls do nothing outside that window.
 */
package com.seldedex.ma2.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.databinding.FragmentNautilusInAppBrowserBinding
import com.seldedex.ma2.view.in_app_browser.NautilusInAppBrowserClientProviderContract
import com.seldedex.ma2.view.in_app_browser.NautilusInAppBrowserOption
import com.seldedex.ma2.view.in_app_browser.NautilusInAppBrowserSetting
import com.seldedex.ma2.view.in_app_browser.inner.NautilusInAppBrowserViewData
import com.seldedex.ma2.view.ktx.ContextUtils
import com.seldedex.ma2.view.ktx.handleLifecycleEvents
import java.lang.ref.WeakReference

/**
 * In appブラウザを表現するFragmentです。
 *
 * - newInstanceForWebPageメソッドで「Web ページを表示するモード」のFragmentを構築できます。<br>
 *   このモードはWebViewにURLを渡して基本的なWeb ページを表示する場合に使用します。
 * - newInstanceForRedirectorメソッドで「遷移モード」のFragmentを構築できます。
 */
class NautilusInAppBrowserFragment : Fragment(), NautilusInAppBrowserClientProviderContract {
    /**
     * Null outside the view lifecycle, so a late refresh, reload result or progress update is
     * silently dropped.
     */
    private var binding: FragmentNautilusInAppBrowserBinding? = null
    /**
     * Held in a field so the toolbar navigation button can run the same logic and the callback can
     * disable itself.
     */
    private var onBackPressed: OnBackPressedCallback? = null

    /** WebChromeClient/WebViewClientの提供元候補（親Fragment、なければActivity）。 */
    private val settingsCandidate by lazy {
        // Resolved once, on first access. A parent fragment wins over the activity, and null means
        // the fallback chain below is used.
        parentFragment as? NautilusInAppBrowserClientProviderContract
            ?: requireActivity() as? NautilusInAppBrowserClientProviderContract
    }

    /**
     * Null when the host is not an AppCompatActivity, in which case the action bar setup and
     * navigate-up are skipped.
     */
    private val appCompatActivity get() = activity as? AppCompatActivity

    /**
     * The reload listener is registered here rather than with the view, and it reloads only if a
     * binding currently exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // リロードエラーダイアログのリクエスト受け取り。
        setFragmentResultListener(REQUEST_RELOAD_ERROR_DIALOG) { _, _ ->
            binding?.fniabBrowser?.reload()
        }
    }

    /**
     * Inflates without attaching. The binding is created from the returned view in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_nautilus_in_app_browser, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentNautilusInAppBrowserBinding.bind(view)
        // Throws if the fragment was built without arguments, which is why the factories always
        // set them.
        val data = NautilusInAppBrowserViewData.of(this.requireArguments())

        // Back first walks the WebView history. Once there is no history left, the callback
        // disables itself so a later back press reaches other handlers, and then it navigates up.
        onBackPressed = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (binding?.fniabBrowser?.canGoBack() == true) {
                binding?.fniabBrowser?.goBack()
            } else {
                onBackPressed?.isEnabled = false
                appCompatActivity?.onSupportNavigateUp()
            }
        }

        // ツールバータイトル設定とナビゲーションボタン押下イベント上書き。
        binding?.fniabHeader?.let {
            // A null title shows as empty, and the WebViewClient setup below then uses page
            // titles.
            it.title = data.viewTitle ?: ""
            appCompatActivity?.setSupportActionBar(it)
            // Calling handleOnBackPressed directly runs the block whether or not the callback is
            // still enabled.
            it.setNavigationOnClickListener { onBackPressed?.handleOnBackPressed() }
        }

        // インジケータ（＝リフレッシュ中アニメーション）の色を設定。
        binding?.fniabRefresher?.let {
            // If no accent colour is found, the indicator keeps its default colours.
            ContextUtils.getColorAccent(requireContext())?.let { color ->
                it.setColorSchemeColors(color.data)
            }
            // スワイプリフレッシュに対して、単にリロードメソッドを実行する。
            it.setOnRefreshListener { binding?.fniabBrowser?.reload() }
        }

        // ライフサイクル作用を起こさせるように。
        binding?.fniabBrowser?.let {
            it.handleLifecycleEvents(viewLifecycleOwner)
        }

        // UserAgent設定。
        data.userAgent?.let { binding?.fniabBrowser?.appendUserAgent(it) }

        // WebChromeClient設定。
        binding?.fniabBrowser?.webChromeClient = provideWebChromeClient().invoke(
            WeakReference(Consumer<Int> { binding?.fniabProgress?.progress = it })
        )

        // WebViewClient設定。タイトル未指定時はページタイトルをツールバーに反映する。
        binding?.let {
            // Page titles update the toolbar only when no fixed title was given: a viewTitle of ""
            // or null follows each page, while "Help" stays fixed.
            val titleCallback: ((String) -> Unit)? = if (data.viewTitle.isNullOrBlank()) {
                { title -> binding?.fniabHeader?.title = title ?: "" }
            } else null
            // The views are passed through weak references, so the client holds no strong
            // reference to them.
            it.fniabBrowser.webViewClient =
                provideWebViewClient().invoke(
                    WeakReference(it.fniabProgress),
                    WeakReference(it.fniabRefresher),
                    titleCallback,
                )
        }

        // FORM要素化の文字列化された状態であれば、POST送信する。
        binding?.fniabBrowser?.let {
            // A non-blank form string such as "a=1&b=2" is POSTed as UTF-8 bytes; a null or blank
            // one falls back to a plain GET of webUrl.
            val post = data.formEncoded
            if (!post.isNullOrBlank()) it.postUrl(data.webUrl, post.encodeToByteArray())
            else it.loadUrl(data.webUrl)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

        // Removes the callback from the dispatcher and drops the reference along with the binding.
        onBackPressed?.remove()
        onBackPressed = null
    }

    /**
     * Fallback order: the host's factory, then NautilusWebHelper's static factory if it is set,
     * then the built-in constructor.
     */
    override fun provideWebChromeClient(): (WeakReference<Consumer<Int>>) -> WebChromeClient =
        settingsCandidate?.provideWebChromeClient()
            ?: NautilusWebHelper.webChromeClientFactory
            ?: ::NautilusInAppBrowserFragmentProvideWebChromeClient

    /**
     * Same fallback order as provideWebChromeClient. The third parameter is the optional title
     * callback built in onViewCreated.
     */
    override fun provideWebViewClient():
            (WeakReference<ProgressBar>, WeakReference<SwipeRefreshLayout>, Function1<String, Unit>?) -> WebViewClient =
        settingsCandidate?.provideWebViewClient()
            ?: NautilusWebHelper.webViewClientFactory
            ?: ::NautilusInAppBrowserFragmentProvideWebViewClient

    companion object {
        /** リロードエラーダイアログからの発生したイベントID。 */
        const val REQUEST_RELOAD_ERROR_DIALOG: String = "REQUEST_RELOAD_ERROR_DIALOG"

        /**
         * These annotations let Java callers use it as a static method with overloads that omit
         * the defaulted setting and option.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstanceForRedirector(
            redirectKey: String,
            inAppBrowserSetting: NautilusInAppBrowserSetting = NautilusInAppBrowserSetting(),
            inAppBrowserOption: NautilusInAppBrowserOption = NautilusInAppBrowserOption(),
        ): NautilusInAppBrowserFragment = newInstance(
            NautilusInAppBrowserViewData.createBundleForRedirector(
                redirectKey = redirectKey,
                inAppBrowserSetting = inAppBrowserSetting,
                inAppBrowserOption = inAppBrowserOption,
            )
        )

        /**
         * Builds a fragment that opens the given URL directly, using the same defaults and Java
         * overloads as newInstanceForRedirector.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstanceForWebPage(
            url: Uri,
            inAppBrowserSetting: NautilusInAppBrowserSetting = NautilusInAppBrowserSetting(),
            inAppBrowserOption: NautilusInAppBrowserOption = NautilusInAppBrowserOption(),
        ): NautilusInAppBrowserFragment =
            newInstance(NautilusInAppBrowserViewData.createBundleForWebPage(url, inAppBrowserSetting, inAppBrowserOption))

        /** 引数Bundleを設定したインスタンスを生成する。 */
        internal fun newInstance(params: Bundle) = NautilusInAppBrowserFragment().apply { arguments = params }
    }
}
