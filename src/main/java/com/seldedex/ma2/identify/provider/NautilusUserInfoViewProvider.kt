/*
 * Builds NautilusUserInfoView instances that show a user's manage code as text and as an image.
 * initializeProvider has to run first, because building a view reads the lateinit context and
 * config, and Kotlin throws UninitializedPropertyAccessException if they were never set. The image
 * comes from the codeImageProvider set through setCodeImageProvider, at the size held in
 * bitmapWidth and bitmapHeight. Both provide methods return null instead of a view when the user
 * has no manageCode, when no provider is set, or when the provider returns null. Because this is a
 * singleton object, these settings are shared by every caller.
 */
package com.seldedex.ma2.identify.provider

import android.content.Context

import com.seldedex.ma2.identify.NautilusIdentify
import com.seldedex.ma2.identify.config.NautilusIdentifyConfig
import com.seldedex.ma2.identify.data.NautilusUser
import com.seldedex.ma2.identify.view.NautilusUserInfoView

/**
 * _Nautilus_のユーザ情報を表示するViewを提供します。<br>
 * [NautilusUserInfoViewProvider.initializeProvider]の呼び出し後、
 * [setCodeImageProvider]で[NautilusUserInfoCodeImageProvider]の実装クラスを設定することで利用できます。
 */
object NautilusUserInfoViewProvider {

    private lateinit var context: Context
    private lateinit var config: NautilusIdentifyConfig

    /**
     * Nullable so that it can be cleared by passing null to setCodeImageProvider; while it is
     * null, both provide methods return null.
     */
    private var codeImageProvider: NautilusUserInfoCodeImageProvider? = null

    /**
     * The default image size is 260 by 60 pixels until setCodeImageSize replaces it; the values
     * are passed to provideCodeImage unchecked.
     */
    private var bitmapWidth: Int = 260
    private var bitmapHeight: Int = 60

    /**
     * Providerの初期化を行う
     * @param applicationContext ApplicationContext
     * @param config Nautilusの各種Tokenや識別用コード情報
     */
    fun initializeProvider(applicationContext: Context, config: NautilusIdentifyConfig) {
        this.context = applicationContext
        this.config = config
    }

    /**
     * 識別コード画像を生成する[NautilusUserInfoCodeImageProvider]を設定
     * @param codeImageProvider ユーザ情報View用画像プロバイダ
     */
    fun setCodeImageProvider(codeImageProvider: NautilusUserInfoCodeImageProvider?) {
        this.codeImageProvider = codeImageProvider
    }

    /**
     * 識別コード画像の生成に使用する[Bitmap]サイズを指定
     *
     * @param width Pixel
     * @param height Pixel
     */
    fun setCodeImageSize(width: Int, height: Int){
        this.bitmapWidth = width
        this.bitmapHeight = height
    }

    /**
     * ユーザ情報を表示するViewを生成します。
     *
     * デフォルトのViewを生成して返します。
     *
     * 特定のXMLリソースからViewを生成したい場合は、[provideUserInfoView] を利用してください。
     *
     * @param user ユーザ情報を表示したい[NautilusUser]。引数省略時はIdentifyにより保持されているユーザを表示する。
     */
    fun provideView(user: NautilusUser? = null): NautilusUserInfoView? {
        // Falls back to NautilusIdentify.currentUser when no user is passed; if both are null,
        // nothing is built.
        val displayUser = user ?: NautilusIdentify.currentUser ?: return null

        val manageCode = displayUser.manageCode ?: return null
        // The image is generated again on every call using the size current at that moment, so a
        // later setCodeImageSize only affects views built afterwards.
        val codeImage = codeImageProvider?.provideCodeImage(manageCode, bitmapWidth, bitmapHeight) ?: return null

        // With no layout id, the view inflates its default layout; the label texts and the clock
        // format all come from config.
        return NautilusUserInfoView(context).apply {
            setUsageDescription(config.userInfoViewBrightnessAdjustText)
            setCodeTitle(config.userInfoViewHeaderText)
            setTimeFormat(config.userInfoViewCurrentTimeFormat)
            setCodeString(manageCode)
            setCodeImage(codeImage)
        }
    }

    /**
     * ユーザ情報を表示するViewを生成します。
     *
     * 引数にリソースIDを渡した場合は、渡されたリソースを使ってViewを生成して返します。
     * 引数にnullをわたした場合は、デフォルトのViewを生成して返します。
     *
     * 引数にリソースIDを渡す場合は、
     * * data-binding がオフになっていること
     * * リソースのルートNodeが[NautilusUserInfoView]であること
     * が必須です。
     *
     * @param user ユーザ情報を表示したい[NautilusUser]
     * @param layoutRes ユーザ情報を表示するUIのリソースID。nullのときは、NautilusがデフォルトのViewを生成します。
     */
    @Suppress("UNUSED")
    fun provideUserInfoView(user: NautilusUser, layoutRes: Int? = null): NautilusUserInfoView? {
        // Unlike provideView, the user is required here and there is no fallback to the current
        // identified user.
        val manageCode = user.manageCode ?: return null
        val codeImage = codeImageProvider?.provideCodeImage(manageCode, bitmapWidth, bitmapHeight) ?: return null

        // A null layoutRes makes the view inflate its default layout, so this call then behaves
        // like provideView for the same user.
        return NautilusUserInfoView(
            context,
            layoutRes
        ).apply {
            setUsageDescription(config.userInfoViewBrightnessAdjustText)
            setCodeTitle(config.userInfoViewHeaderText)
            setTimeFormat(config.userInfoViewCurrentTimeFormat)
            setCodeString(manageCode)
            setCodeImage(codeImage)
        }
    }
}
