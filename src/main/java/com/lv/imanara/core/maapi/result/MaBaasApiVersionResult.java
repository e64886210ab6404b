/*
 * Maps the version check: two app version strings to compare against the installed app, and three
 * server resource versions. Every value is a string, so any ordering comparison is left to the
 * caller.
 */
package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * マスターバージョン番号等の確認 APIレスポンス.<br>
 * メンテナンス中は stat="ng"、error_code がメンテナンス中のコードで返る。
 */
@Root(name = "info", strict = false)
public class MaBaasApiVersionResult extends MaBaasApiBaseResult {

    /** ストアの最新アプリバージョン(これより古ければ任意バージョンアップ) */
    @Element(name = "latest_version", required = false)
    public String latestVersion;

    /** 動作する最低アプリバージョン(これより古ければ強制バージョンアップ) */
    @Element(name = "minimum_version", required = false)
    public String minimumVersion;

    /** サーバーの共通リソースのバージョン(html.zip / ModuleSetting.xml / Literal.xml) */
    @Element(name = "zip_file_version", required = false)
    public String zipFileVersion;

    /**
     * Server version of ModuleSetting.xml, and the next field gives the version of Literal.xml.
     */
    @Element(name = "setting_version", required = false)
    public String settingVersion;

    @Element(name = "literal_version", required = false)
    public String literalVersion;
}
