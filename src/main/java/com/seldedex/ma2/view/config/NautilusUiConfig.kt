/*
 * Resolves a fixed set of button and dialog labels from a NautilusConfig, each through
 * getValueForKey with the lowercased name of a private Key constant and a built-in default. Every
 * property is read once, in declaration order, while the constructor runs, so later changes to the
 * config are not seen by an existing instance. Each lookup ends in a non-null assertion on
 * stringValue, so construction throws if any lookup yields a null stringValue.
 */
package com.seldedex.ma2.view.config

import com.seldedex.ma2.config.NautilusConfig

/**
 * The internal constructor limits creation to this module, and callers receive an instance that
 * already holds every resolved string.
 */
class NautilusUiConfig internal constructor(config: NautilusConfig) {
    /**
     * Each property below follows the same pattern: the second argument is the default handed to
     * getValueForKey, and !! turns a null stringValue into a NullPointerException during
     * construction.
     */
    internal val generalOk: String =
        config.getValueForKey(Key.MA_UI_GENERAL_OK.configValueName, "OK").stringValue!!
    internal val generalCancel: String =
        config.getValueForKey(Key.MA_UI_GENERAL_CANCEL.configValueName, "キャンセル").stringValue!!
    internal val generalYes: String =
        config.getValueForKey(Key.MA_UI_GENERAL_YES.configValueName, "はい").stringValue!!
    internal val generalNo: String =
        config.getValueForKey(Key.MA_UI_GENERAL_NO.configValueName, "いいえ").stringValue!!
    internal val generalClose: String =
        config.getValueForKey(Key.MA_UI_GENERAL_CLOSE.configValueName, "閉じる").stringValue!!
    internal val generalDelete: String =
        config.getValueForKey(Key.MA_UI_GENERAL_DELETE.configValueName, "削除する").stringValue!!
    internal val generalSubmit: String =
        config.getValueForKey(Key.MA_UI_GENERAL_SUBMIT.configValueName, "送信する").stringValue!!
    internal val generalSelect: String =
        config.getValueForKey(Key.MA_UI_GENERAL_SELECT.configValueName, "選択する").stringValue!!
    internal val generalRetry: String =
        config.getValueForKey(Key.MA_UI_GENERAL_RETRY.configValueName, "リトライする").stringValue!!
    internal val generalReload: String =
        config.getValueForKey(Key.MA_UI_GENERAL_RELOAD.configValueName, "再読み込みする").stringValue!!

    /**
     * Each dialog's title and message are separate keys, so the config can override either one on
     * its own.
     */
    internal val inAppBrowserErrorDialogLoadTitle: String =
        config.getValueForKey(Key.MA_UI_INAPPBROWSER_ERROR_DIALOG_LOAD_TITLE.configValueName, "").stringValue!!
    internal val inAppBrowserErrorDialogLoadMessage: String =
        config.getValueForKey(
            Key.MA_UI_INAPPBROWSER_ERROR_DIALOG_LOAD_MESSAGE.configValueName,
            "ページの読み込み中に問題が発生しました。ページの再読み込みをしますか？"
        ).stringValue!!

    internal val inAppBrowserConfirmDialogRepostTitle: String =
        config.getValueForKey(Key.MA_UI_INAPPBROWSER_CONFIRM_DIALOG_REPOST_TITLE.configValueName, "").stringValue!!
    /**
     * The default message has an embedded \n, so the fallback text spans two lines.
     */
    internal val inAppBrowserConfirmDialogRepostMessage: String =
        config.getValueForKey(
            Key.MA_UI_INAPPBROWSER_CONFIRM_DIALOG_REPOST_MESSAGE.configValueName,
            "データを再送信して、ページを表示しますか？\nデータを再送信した場合、重複した操作が行われる場合があります。"
        ).stringValue!!

    internal val inAppBrowserErrorDialogInvalidSchemeTitle: String =
        config.getValueForKey(Key.MA_UI_INAPPBROWSER_ERROR_DIALOG_INVALID_SCHEME_TITLE.configValueName, "").stringValue!!
    internal val inAppBrowserErrorDialogInvalidSchemeMessage: String =
        config.getValueForKey(
            Key.MA_UI_INAPPBROWSER_ERROR_DIALOG_INVALID_SCHEME_MESSAGE.configValueName,
            "本アプリで許可されていないアプリを開こうとしました。"
        ).stringValue!!

    internal val inAppBrowserErrorDialogSchemeOpenErrorTitle: String =
        config.getValueForKey(Key.MA_UI_INAPPBROWSER_ERROR_DIALOG_SCHEME_OPEN_ERROR_TITLE.configValueName, "").stringValue!!
    internal val inAppBrowserErrorDialogSchemeOpenErrorMessage: String =
        config.getValueForKey(
            Key.MA_UI_INAPPBROWSER_ERROR_DIALOG_SCHEME_OPEN_ERROR_MESSAGE.configValueName,
            "リンク先に指定されているアプリを開くことができませんでした。"
        ).stringValue!!

    /**
     * Keys are private to this class and each property names one constant, so adding a string
     * means adding both a constant and a property.
     */
    private enum class Key {
        MA_UI_GENERAL_OK,
        MA_UI_GENERAL_CANCEL,
        MA_UI_GENERAL_YES,
        MA_UI_GENERAL_NO,
        MA_UI_GENERAL_CLOSE,
        MA_UI_GENERAL_DELETE,
        MA_UI_GENERAL_SUBMIT,
        MA_UI_GENERAL_SELECT,
        MA_UI_GENERAL_RETRY,
        MA_UI_GENERAL_RELOAD,

        MA_UI_INAPPBROWSER_ERROR_DIALOG_LOAD_TITLE,
        MA_UI_INAPPBROWSER_ERROR_DIALOG_LOAD_MESSAGE,

        MA_UI_INAPPBROWSER_CONFIRM_DIALOG_REPOST_TITLE,
        MA_UI_INAPPBROWSER_CONFIRM_DIALOG_REPOST_MESSAGE,

        MA_UI_INAPPBROWSER_ERROR_DIALOG_INVALID_SCHEME_TITLE,
        MA_UI_INAPPBROWSER_ERROR_DIALOG_INVALID_SCHEME_MESSAGE,

        MA_UI_INAPPBROWSER_ERROR_DIALOG_SCHEME_OPEN_ERROR_TITLE,
        MA_UI_INAPPBROWSER_ERROR_DIALOG_SCHEME_OPEN_ERROR_MESSAGE
        ;

        /**
         * The lookup name is the constant's name lowercased, so MA_UI_GENERAL_OK becomes
         * ma_ui_general_ok, and renaming a constant changes which config entry is read.
         */
        val configValueName = name.lowercase()
    }
}
