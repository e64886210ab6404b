/*
 * Immutable item of an array-valued module setting, built with or without a name and color;
 * missing fields stay null.
 */
package com.lv.imanara.core.module.data;

/**
 * ModuleSettingDataに格納する配列値の項目設定を保持するデータクラス。
 */
public class ModuleSettingListItem {

    private final String id;
    private final int    order;
    private final String name;
    private final String value;
    private final String color;

    /**
     * Colorありのコンストラクタ
     */
    public ModuleSettingListItem(String id, int order, String name, String value, String color) {
        this.id = id;
        this.order = order;
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public ModuleSettingListItem(String id, int order, String name, String value) {
        this.id = id;
        this.order = order;
        this.name = name;
        this.value = value;
        this.color = null;
    }

    /**
     * Nameなしのコンストラクタ
     */
    ModuleSettingListItem(String id, int order, String value) {
        this.id = id;
        this.order = order;
        this.name = null;
        this.value = value;
        this.color = null;
    }

    @Override
    public String toString() {
        return "ModuleSettingListItem{" +
                "id='" + id + '\'' +
                ", order=" + order +
                ", name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", color='" + color + '\'' +
                '}';
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getValue() {
        return value;
    }
}
