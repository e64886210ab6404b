package com.lv.imanara.core.base.logic;

/**
 * 権限取得の結果を受け取るコールバック
 */
public interface PermissionsCallback {
    /** 許可された */
    void onPermitted();

    /** 拒否された */
    void onDenied();
}
