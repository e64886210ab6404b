package com.lv.imanara.core.base.manager;

/**
 * ModuleSetting.xml の一覧データ名定義
 */
public interface IfListName {
}
