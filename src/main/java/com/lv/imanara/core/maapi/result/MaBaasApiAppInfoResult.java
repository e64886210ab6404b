package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.module.data.InfoData;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * アプリ情報(お知らせ)取得 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiAppInfoResult extends MaBaasApiBaseResult {

    /** n_last_updated 以降に公開されたお知らせの件数 */
    @Element(name = "new_match", required = false)
    public int newMatch;

    /** お知らせリスト(新しい順) */
    @ElementList(entry = "app_info", inline = true, required = false)
    public List<InfoData> infoDataList;
}
