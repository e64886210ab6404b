/*
 * Classifies web-view URLs by host and path: hosts come from java.net.URL and are compared
 * case-insensitively, either with the NOS and MOS domains in string resources or with a fixed list
 * of hosts that stay in the in-app browser. Path hooks are found with regex find(), so a match
 * anywhere in the URL counts. createUrlValue chains these checks, accepts only NOS pages that are
 * not landing, auth or logout hooks, and returns the whole URL form-encoded for sharing.
 */
package jp.co.telralor.mosburger.util;

import android.content.Context;
import android.text.TextUtils;

import com.dortalor.R;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NosUtil {

    /**
     * Matches /sp/mapps_auth plus any word characters, which must be followed by the end of the
     * string or by ?x=; for example .../sp/mapps_auth_addcart and .../sp/mapps_auth?x=1 match, but
     * .../sp/mapps_auth?y=1 does not.
     */
    private static final Pattern PATTERN_AUTH_HOOK_URL = Pattern.compile("/sp/mapps_auth([\\w_]*)($|\\?x=.*)");
    private static final Pattern PATTERN_REGISTRATION_HOOK_URL = Pattern.compile("/sp/official_member_register");
    private static final Pattern PATTERN_ADD_CART_HOOK_URL = Pattern.compile("/sp/mapps_auth_addcart");
    private static final Pattern PATTERN_LOGOUT_HOOK_URL = Pattern.compile("/sp/sign_out");
    private static final Pattern PATTERN_LANDING_HOOK_URL = Pattern.compile("/sp/mapps_landing");

    /**
     * Entries are compared exactly with URL.getHost(), so a subdomain that is not listed counts as
     * external even when its parent domain is listed.
     */
    private static final List<String> INTERNAL_HOSTS = Collections.unmodifiableList(new ArrayList<String>() {{
        add("order.burger-shop.example");
        add("order-test.burger-shop.example");
        add("burger-shop.example");
        add("www.burger-shop.example");
        add("form.burger-shop.example");
        add("ssl.burger-shop.example");
        add("stg.img.vendor.example");
        add("www.burger-shop-stg.example");
        add("fep.sps-system.com/");
        add("stbfep.sps-system.com/");
        add("charge.burger-shop.example");
        add("charge2.burger-shop.example");
        add("www.burger-corp.example");
        add("id.smt.docomo.ne.jp");
        add("conf.smt.docomo.ne.jp");
        add("cfg.smt.docomo.ne.jp");
        add("conf.uw.docomo.ne.jp");
        add("id.smt.docomo.ne.jp");
        add("auth.tds2gw.gmopg.jp");
        add("manage.tds2gw.gmopg.jp");
        add("dig3ds.cafis-paynet.jp");
        add("fep.sps-system.com");
        add("stbfep.sps-system.com");
        add("www.paypay.ne.jp");
        add("stg-www.sandbox.paypay.ne.jp");
    }});

    public enum TransitionType {
        Other, // その他
        NosToMos, // NosからMosへの遷移
        MosToNos, // MosからNosへの遷移
    }

    /**
     *  NOS URL判定.
     * @param context コンテキスト
     * @param url チェック対象のURL
     * @return true: NOS URL, false: 非NOS URL(MOS URL, その他のURL）
     */
    public static boolean isNos(Context context, String url) {
        // Only an exact host match with the resource domain counts; a different subdomain or an
        // unparseable URL gives false.
        String host = getHostName(url);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return context.getString(R.string.nos_url_domain).equalsIgnoreCase(host);
    }

    /**
     *  外部ブラウザで開くリンクか判定.
     * @param url チェック対象のURL
     * @return true: 外部ブラウザで開く, false: 内部ブラウザで開く
     */
    public static boolean isExternal(String url) {
        // A URL without a readable host gives false, so it stays in the in-app browser rather than
        // going outside.
        String host = getHostName(url);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String s: INTERNAL_HOSTS) {
            if (host.equalsIgnoreCase(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     *  URLからホスト名を取得.
     * @param url 対象URL
     * @return ホスト名
     */
    private static String getHostName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host;
        try {
            URL urlObj = new URL(url);
            host = urlObj.getHost();
        } catch (MalformedURLException e) {
            return null;
        }
        return host;
    }

    /**
     * Decides the direction of a navigation from the hosts of both URLs: a NOS-domain start with a
     * MOS-domain next gives NosToMos, the reverse gives MosToNos, and the same host twice, an
     * unparseable URL or any other pair gives Other.
     */
    public static TransitionType transitionType(Context context, String startUrl, String nextUrl) {
        String start = getHostName(startUrl);
        String next = getHostName(nextUrl);
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(next)) {
            return TransitionType.Other;
        }
        if (context.getString(R.string.nos_url_domain).equalsIgnoreCase(start)
                && context.getString(R.string.mos_url_domain).equalsIgnoreCase(next)) {
            return TransitionType.NosToMos;
        }
        if (context.getString(R.string.mos_url_domain).equalsIgnoreCase(start)
                && context.getString(R.string.nos_url_domain).equalsIgnoreCase(next)) {
            return TransitionType.MosToNos;
        }
        return TransitionType.Other;
    }

    public static boolean isAuthentication(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Matcher matcher = PATTERN_AUTH_HOOK_URL.matcher(url);
        return matcher.find();
    }

    public static boolean isAddCart(String url) {
        // Both patterns must match, so the auth pattern's end-or-?x= rule also applies:
        // .../sp/mapps_auth_addcart?x=1 is an add-cart URL, .../sp/mapps_auth_addcart?y=1 is not.
        if (!isAuthentication(url)) {
            return false;
        }
        Matcher matcher = PATTERN_ADD_CART_HOOK_URL.matcher(url);
        return matcher.find();
    }

    public static boolean isRegistration(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Matcher matcher = PATTERN_REGISTRATION_HOOK_URL.matcher(url);
        return matcher.find();
    }

    public static boolean isLogout(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Matcher matcher = PATTERN_LOGOUT_HOOK_URL.matcher(url);
        return matcher.find();
    }

    public static boolean isLanding(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Matcher matcher = PATTERN_LANDING_HOOK_URL.matcher(url);
        return matcher.find();
    }

    /**
     * 外部ブラウザで表示されるURLからブラウザ共有のためのURLを作成する
     */
    public static String createUrlValue(Context context, String startUrl) {
        if (TextUtils.isEmpty(startUrl)) {
            return null;
        }
        // 遷移前のURLを取得して、NOSでない場合はnullを返す
        if (!isNos(context, startUrl)) {
            return null;
        }
        // 特定hookのURLを利用して、共有されるURLはnullを返す
        if (isLanding(startUrl)
                || isAuthentication(startUrl) || isLogout(startUrl)) {
            return null;
        }
        String url = null;
        try {
            url = URLEncoder.encode(startUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return url;
    }
}
