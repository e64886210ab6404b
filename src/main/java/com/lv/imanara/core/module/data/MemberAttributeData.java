/*
 * Holder with final fields that pairs one member attribute's settings with its current value and
 * its list of choices. The element type of the choices is left open as List<?>.
 */
package com.lv.imanara.core.module.data;

import java.util.List;

/**
 * 会員属性 1 項目（項目設定・現在値・選択肢）。HTML 側へ JSON で渡す。
 */
public class MemberAttributeData {

    public final MemberAttributeProperty property;
    public final String value;
    public final List<?> master;

    public MemberAttributeData(MemberAttributeProperty property, String value, List<?> master) {
        this.property = property;
        this.value = value;
        this.master = master;
    }
}
