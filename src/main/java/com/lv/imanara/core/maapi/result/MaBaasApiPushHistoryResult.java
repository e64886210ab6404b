/*
 * Gathers each inline push_history element under info into a PushHistory entry. The list stays
 * null when the response has none.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.PushHistory;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * お知らせ(プッシュ履歴) リスト取得 APIレスポンス(新しい順)
 */
@Root(name = "info", strict = false)
public class MaBaasApiPushHistoryResult extends MaBaasApiBaseResult {

    @ElementList(entry = "push_history", inline = true, required = false)
    public List<PushHistory> pushHistoryList;
}
