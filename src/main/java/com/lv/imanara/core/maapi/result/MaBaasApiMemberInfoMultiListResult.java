package com.lv.imanara.core.maapi.result;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 会員情報リスト APIレスポンス(サーバーに登録済みの複数選択の会員属性)
 */
@Root(name = "info", strict = false)
public class MaBaasApiMemberInfoMultiListResult extends MaBaasApiBaseResult {

    @ElementList(entry = "member_info_multi", inline = true, required = false)
    public List<MemberInfoMulti> memberInfoMultiList;

    /**
     * 複数選択属性1件(キーと選択値)
     */
    @Root(name = "member_info_multi", strict = false)
    public static class MemberInfoMulti {

        @Element(name = "key", required = false)
        public String key;

        @Element(name = "value", required = false)
        public String value;
    }
}
