package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * マスターバージョン番号等の確認 APIレスポンス.<br>
 * メンテナンス中は stat="ng"、error_code がメンテナンス中のコードで返る。
 */
@Root(name = "info", strict = false)
public class MaBaasApiVersionResult extends MaBaasApiBaseResult {

    /** バージョンアップ不要 */
    public static final int VERSION_UP_TYPE_NONE = 0;
    /** 新しいバージョンあり(任意) */
    public static final int VERSION_UP_TYPE_NORMAL = 1;
    /** 強制バージョンアップ */
    public static final int VERSION_UP_TYPE_FORCE = 2;

    /** ストアの最新アプリバージョン */
    @Element(name = "app_version", required = false)
    public String appVersion;

    /** 送信したアプリバージョン(a_app_version)に対するバージョンアップ種別 */
    @Element(name = "version_up_type", required = false)
    public int versionUpType;

    /** サーバーの共通リソースのバージョン(html.zip / ModuleSetting.xml / Literal.xml) */
    @Element(name = "zip_file_version", required = false)
    public String zipFileVersion;

    @Element(name = "setting_version", required = false)
    public String settingVersion;

    @Element(name = "literal_version", required = false)
    public String literalVersion;
}
