package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * コモンクーポンダウンロード APIレスポンス.<br>
 * result: DCC000 正常 / DCC100 ダウンロード済み / DCC101 配布枚数終了 / DCC102 配布期間外・対象外 / DCC999 その他
 */
@Root(name = "info", strict = false)
public class MaBaasApiDownloadCommonCouponResult extends MaBaasApiBaseResult {

    /**
     * Compare this as a string against the DCC codes above. It is null if the element is absent.
     */
    @Element(name = "result", required = false)
    public String result;

    @Element(name = "common_coupon_download_id", required = false)
    public String commonCouponDownloadId;
}
