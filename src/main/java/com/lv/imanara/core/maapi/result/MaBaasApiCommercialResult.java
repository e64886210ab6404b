/*
 * Maps the commercial response onto four optional strings. Callers must check cmId first, since it
 * is empty when nothing should be shown.
 */
package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * CM情報取得 APIレスポンス(表示するCMが無い場合は cm_id が空)
 */
@Root(name = "info", strict = false)
public class MaBaasApiCommercialResult extends MaBaasApiBaseResult {

    @Element(name = "cm_id", required = false)
    public String cmId;

    @Element(name = "cm_text", required = false)
    public String cmText;

    @Element(name = "cm_link", required = false)
    public String cmLink;

    @Element(name = "cm_image", required = false)
    public String cmImage;
}
