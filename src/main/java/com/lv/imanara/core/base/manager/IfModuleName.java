package com.lv.imanara.core.base.manager;

/**
 * ModuleSetting.xml のモジュール名定義
 */
public interface IfModuleName {
}
