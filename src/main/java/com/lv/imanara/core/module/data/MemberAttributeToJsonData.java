package com.lv.imanara.core.module.data;

import java.util.HashMap;
import java.util.List;

/**
 * HTML 側へ渡す会員属性（executeJavaScriptFunction("member_attribute", …) で JSON になる）
 */
public class MemberAttributeToJsonData {

    /** 会員属性を登録済みか */
    public boolean register;

    /** 単一値の会員属性（キー → 項目） */
    public final HashMap<String, MemberAttributeData> member_attribute_data = new HashMap<>();

    /** 複数選択の会員属性（キー → 選択値） */
    public final HashMap<String, List<String>> member_attribute_multi_data = new HashMap<>();
}
