/*
 * Three read-only flags set once in the constructor in the order use, necessary, update. All three
 * are boolean, so passing them in the wrong order still compiles.
 */
package com.lv.imanara.core.module.data;

/**
 * 会員属性項目の設定（ModuleSetting.xml の attribute_property）
 */
public class MemberAttributeProperty {

    /** 項目を使用するか */
    private final boolean use;
    /** 必須項目か */
    private final boolean necessary;
    /** 登録後に更新できるか */
    private final boolean update;

    public MemberAttributeProperty(boolean use, boolean necessary, boolean update) {
        this.use = use;
        this.necessary = necessary;
        this.update = update;
    }

    public boolean isUse() {
        return use;
    }

    public boolean isNecessary() {
        return necessary;
    }

    public boolean isUpdate() {
        return update;
    }
}
