/*
 * Immutable holder for one message string that is passed to the WebView's JavaScript side.
 */
package com.lv.imanara.core.base.logic;

/**
 * WebView（JS側）へ渡すメッセージ（JSON文字列）
 */
public class MessageForWebView {

    public final String message;

    public MessageForWebView(String message) {
        this.message = message;
    }
}
