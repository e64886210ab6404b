/*
 * Collects each point_history element under info into a PointHistory, in the order sent. The list
 * is null when no entries arrive.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.PointHistory;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * ポイント履歴リスト取得 APIレスポンス(新しい順)
 */
@Root(name = "info", strict = false)
public class MaBaasApiGetPointHistoryListResult extends MaBaasApiBaseResult {

    @ElementList(entry = "point_history", inline = true, required = false)
    public List<PointHistory> pointHistoryList;
}
