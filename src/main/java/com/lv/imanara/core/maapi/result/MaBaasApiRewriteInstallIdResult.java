/*
 * The replacement id arrives in new_install_id, separate from the installId field inherited from
 * the base result.
 */
package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * インストールID再発行 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiRewriteInstallIdResult extends MaBaasApiBaseResult {

    @Element(name = "new_install_id", required = false)
    public String newInstallId;
}
