package com.lv.imanara.module.member;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;

/**
 * 会員属性編集（ウインドウ MA01、HTML html/MemberAttributeEditorActivity.html）。<br>
 * ページには現在の会員属性（member_attribute）を渡し、ページは Logic.updateMemberAttribute で登録する。
 * 画面の残り（文言、登録後の遷移）は issue 12 で作る。
 */
public class MemberAttributeEditorActivity extends MACommonResourceHtmlActivity {

    @Override
    protected void onAddingKeywords() {
        addMemberAttributeJsonString();
    }
}
