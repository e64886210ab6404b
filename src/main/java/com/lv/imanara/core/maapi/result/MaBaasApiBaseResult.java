package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * platformapi 共通レスポンス.<br>
 * {@code <info stat="ok|ng">} の直下に error_code, error_msg, install_id を持つ。
 * (新着店舗一覧APIなどJSONで返すAPIでは、同じ項目が stat, error_code, error_msg, install_id キーで返る)
 */
@Root(name = "info", strict = false)
public class MaBaasApiBaseResult {

    /**
     * This is "ok" or "ng". Check it before trusting subclass fields, which are all optional and
     * may be null or 0.
     */
    @Attribute(name = "stat", required = false)
    public String stat;

    @Element(name = "error_code", required = false)
    public String errorCode;

    @Element(name = "error_msg", required = false)
    public String errorMsg;

    @Element(name = "install_id", required = false)
    public String installId;
}
