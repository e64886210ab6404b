package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * コモンクーポン交換 APIレスポンス.<br>
 * result: ECC000 正常 / ECC100 交換コード不一致 / ECC101 交換済み / ECC102 未ダウンロード・有効期限切れ / ECC999 その他
 */
@Root(name = "info", strict = false)
public class MaBaasApiExchangeCommonCouponResult extends MaBaasApiBaseResult {

    /**
     * Compare this as a string against the ECC codes above. It is null if the element is absent.
     */
    @Element(name = "result", required = false)
    public String result;
}
