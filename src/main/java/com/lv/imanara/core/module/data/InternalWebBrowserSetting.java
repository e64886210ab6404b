/*
 * Holds the options for opening an in-app web browser screen: title, whether an up button is
 * shown, which ids or tokens to append and a window id. Instances can only be made through the
 * nested Builder, whose fields start as null or false until set; each create call builds a new
 * instance from the Builder's current values and logs them.
 */
package com.lv.imanara.core.module.data;

import com.lv.imanara.core.base.util.LogUtil;

/**
 * Webview組み込みモジュールの設定値を保持するクラス
 */
public class InternalWebBrowserSetting {

    private final String   title;
    private final boolean  upButtonEnable;
    private final boolean  appendCID;
    private final boolean  appendImanaraID;
    private       boolean  appendAppToken;
    private final String   windowID;

    /**
     * Private so every instance comes from the Builder; the up button flag is the only value not
     * logged.
     */
    private InternalWebBrowserSetting(String title, boolean upButtonEnable, boolean appendCID, boolean appendImanaraID, boolean appendAppToken, String windowID) {
        LogUtil.d("InternalWebBrowserSetting title:" + title);
        LogUtil.d("InternalWebBrowserSetting appendCID:" + appendCID);
        LogUtil.d("InternalWebBrowserSetting appendImanaraID:" + appendImanaraID);
        LogUtil.d("InternalWebBrowserSetting appendAppToken:" + appendAppToken);
        LogUtil.d("InternalWebBrowserSetting windowID:" + windowID);
        this.title = title;
        this.upButtonEnable = upButtonEnable;
        this.appendCID = appendCID;
        this.appendImanaraID = appendImanaraID;
        this.appendAppToken = appendAppToken;
        this.windowID = windowID;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUpButtonEnable() {
        return upButtonEnable;
    }

    public boolean isAppendCID() {
        return appendCID;
    }

    public boolean isAppendImanaraID() {
        return appendImanaraID;
    }

    public boolean isAppendAppToken() {
        return appendAppToken;
    }

    public String getWindowID() {
        return windowID;
    }

    /**
     * Setters return the Builder so calls can be chained before create, in any order.
     */
    public static class Builder {
        private String  title;
        private boolean upButtonEnable;
        private boolean appendCID;
        private boolean appendImanaraID;
        private boolean appendAppToken;
        private String  windowID;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUpButtonEnable(boolean upButtonEnable) {
            this.upButtonEnable = upButtonEnable;
            return this;
        }

        public Builder setAppendCID(boolean appendCID) {
            this.appendCID = appendCID;
            return this;
        }

        public Builder setAppendImanaraID(boolean appendImanaraID) {
            this.appendImanaraID = appendImanaraID;
            return this;
        }

        public Builder setWindowID(String windowID) {
            this.windowID = windowID;
            return this;
        }

        /**
         * Can be called more than once; later setter calls affect only later instances.
         */
        public InternalWebBrowserSetting create() {
            return new InternalWebBrowserSetting(title, upButtonEnable, appendCID, appendImanaraID, appendAppToken, windowID);
        }

        public Builder setAppendAppToken(boolean appendAppToken) {
            this.appendAppToken = appendAppToken;
            return this;
        }
    }
}
