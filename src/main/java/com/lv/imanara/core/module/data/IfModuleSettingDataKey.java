package com.lv.imanara.core.module.data;

/**
 * ModuleSettingData のキー定義
 */
public interface IfModuleSettingDataKey {
}
