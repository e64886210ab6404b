/*
 * Gathers each inline menu_l3 element into a MenuL3Data held in an ArrayList. It stays null when
 * the response has no entries.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.MenuL3Data;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * グローバルメニュー 取得 階層3 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiMenuL3Result extends MaBaasApiBaseResult {

    @ElementList(entry = "menu_l3", inline = true, required = false)
    public ArrayList<MenuL3Data> menuDataList;
}
