/*
 * An HTML screen whose one customization is to add the current member attributes as a page keyword
 * through addMemberAttributeJsonString.
 */
package com.lv.imanara.module.member;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;

/**
 * 会員属性編集（ウインドウ MA01、HTML html/MemberAttributeEditorActivity.html）。<br>
 * ページには現在の会員属性（member_attribute）を渡し、ページのフォームは Logic.updateMemberAttribute で登録する
 * （User.updateMemberAttribute が検証してサーバーへ送り、画面を閉じる）。
 */
public class MemberAttributeEditorActivity extends MACommonResourceHtmlActivity {

    @Override
    protected void onAddingKeywords() {
        addMemberAttributeJsonString();
    }
}
