/*
 * Gathers each inline menu_l2 element into a MenuL2Data held in an ArrayList. It stays null when
 * the response has no entries.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.MenuL2Data;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * グローバルメニュー 取得 階層2 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiMenuL2Result extends MaBaasApiBaseResult {

    @ElementList(entry = "menu_l2", inline = true, required = false)
    public ArrayList<MenuL2Data> menuDataList;
}
