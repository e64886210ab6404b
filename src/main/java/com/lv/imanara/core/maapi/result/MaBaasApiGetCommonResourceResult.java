package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 共通リソース取得 APIレスポンス.<br>
 * 送信したバージョンよりサーバーのバージョンが新しいリソースだけ、取得URLが返る。
 */
@Root(name = "info", strict = false)
public class MaBaasApiGetCommonResourceResult extends MaBaasApiBaseResult {

    /** html.zip */
    @Element(name = "zip_file_url", required = false)
    public String zipFileUrl;

    /** ModuleSetting.xml */
    @Element(name = "setting_file_url", required = false)
    public String settingFileUrl;

    /** Literal.xml */
    @Element(name = "literal_file_url", required = false)
    public String literalFileUrl;
}
