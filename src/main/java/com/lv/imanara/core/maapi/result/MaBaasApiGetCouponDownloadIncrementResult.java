/*
 * Both values are kept as strings, so the download check compares text. Either field is null when
 * its element is absent.
 */
package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * クーポン閲覧・ダウンロード数加算 APIレスポンス(ダウンロード時 result=1 と暗号コード)
 */
@Root(name = "info", strict = false)
public class MaBaasApiGetCouponDownloadIncrementResult extends MaBaasApiBaseResult {

    @Element(name = "result", required = false)
    public String result;

    @Element(name = "cipher_code", required = false)
    public String cipherCode;
}
