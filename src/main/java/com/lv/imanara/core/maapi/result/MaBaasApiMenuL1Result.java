/*
 * Gathers each inline menu_l1 element into a MenuL1Data held in an ArrayList. It stays null when
 * the response has no entries.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.MenuL1Data;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * グローバルメニュー 取得 階層1 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiMenuL1Result extends MaBaasApiBaseResult {

    @ElementList(entry = "menu_l1", inline = true, required = false)
    public ArrayList<MenuL1Data> menuDataList;
}
