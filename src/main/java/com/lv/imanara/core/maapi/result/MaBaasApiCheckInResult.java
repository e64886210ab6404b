package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.CheckInResult;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * チェックイン APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiCheckInResult extends MaBaasApiBaseResult {

    /** スタンプが押されたカード・ラリーごとの結果 */
    @ElementList(entry = "check_in_result", inline = true, required = false)
    public List<CheckInResult> checkInResultList;
}
