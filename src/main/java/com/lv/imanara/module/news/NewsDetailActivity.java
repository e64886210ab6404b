/*
 * An HTML screen that fills its page keywords from the news item currently selected on User. Each
 * field becomes a keyword. A has_link_url flag and a release date reformatted from its stored JST
 * form for display are also added.
 */
package com.lv.imanara.module.news;

import android.text.TextUtils;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.InfoData;

/**
 * お知らせ詳細（ウインドウ I02、HTML html/NewsDetailActivity.html）。<br>
 * 一覧で選んだお知らせ（User が保持）をページのキーワードにする。
 * ページのリンクは Logic.transWebContentsOfSelectedNewsData、showShareMenuBySelectedNewsData を呼ぶ。
 */
public class NewsDetailActivity extends MACommonResourceHtmlActivity {

    @Override
    protected void onAddingKeywords() {
        InfoData infoData = User.getInstance().getSelectedNewsData(this);
        // With no selected item no keywords are added at all.
        if (infoData == null) {
            return;
        }
        addKeyword("title", infoData.getTitle());
        addKeyword("text", infoData.getText());
        addKeyword("image_url", infoData.getImage_url());
        addKeyword("link_url", infoData.getLink_url());
        // The value is "true" when a link URL is present and "false" when it is null or empty.
        addKeyword("has_link_url", String.valueOf(!TextUtils.isEmpty(infoData.getLink_url())));
        // A null release date stays null; otherwise the JST yyyyMMddHHmmss string is parsed and
        // reformatted for display.
        addKeyword("release_date", infoData.getRelease_date() == null ? null
                : MADateTimeUtil.convertToJSTPresentationDateString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(infoData.getRelease_date())));
    }
}
