package com.lv.imanara.module.news;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.InfoData;

/**
 * お知らせ詳細（ウインドウ I02、HTML html/NewsDetailActivity.html）。<br>
 * 一覧で選んだお知らせ（User が保持）をページのキーワードにする。
 * ページのリンクは Logic.transWebContentsOfSelectedNewsData、showShareMenuBySelectedNewsData を呼ぶ。
 * 画面の残りは issue 9 で作る。
 */
public class NewsDetailActivity extends MACommonResourceHtmlActivity {

    @Override
    protected void onAddingKeywords() {
        InfoData infoData = User.getInstance().getSelectedNewsData(this);
        if (infoData == null) {
            return;
        }
        addKeyword("title", infoData.getTitle());
        addKeyword("text", infoData.getText());
        addKeyword("image_url", infoData.getImage_url());
        addKeyword("link_url", infoData.getLink_url());
        addKeyword("release_date", infoData.getRelease_date() == null ? null
                : MADateTimeUtil.convertToJSTPresentationDateString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(infoData.getRelease_date())));
    }
}
