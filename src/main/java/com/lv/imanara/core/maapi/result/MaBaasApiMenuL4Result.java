/*
 * Gathers each inline menu_l4 element into a MenuL4Data held in an ArrayList. It stays null when
 * the response has no entries.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.MenuL4Data;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * グローバルメニュー 取得 階層4 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiMenuL4Result extends MaBaasApiBaseResult {

    @ElementList(entry = "menu_l4", inline = true, required = false)
    public ArrayList<MenuL4Data> menuDataList;
}
