package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 共通リソース取得 APIレスポンス.<br>
 * 送信したバージョンよりサーバーのバージョンが新しいリソースだけ、そのバージョンと取得URLが返る。
 */
@Root(name = "info", strict = false)
public class MaBaasApiGetCommonResourceResult extends MaBaasApiBaseResult {

    /** html.zip */
    @Element(name = "zip_file_version", required = false)
    public String zipFileVersion;

    @Element(name = "zip_file_url", required = false)
    public String zipFileUrl;

    /** ModuleSetting.xml */
    @Element(name = "setting_version", required = false)
    public String settingVersion;

    @Element(name = "setting_url", required = false)
    public String settingUrl;

    /** Literal.xml */
    @Element(name = "literal_version", required = false)
    public String literalVersion;

    @Element(name = "literal_url", required = false)
    public String literalUrl;
}
