// Part of the stand-in for the vendor platform API (see PlatformServer).
package stubs.platform;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.platform.Platform.attr;
import static stubs.platform.Platform.children;
import static stubs.platform.Platform.text;

/**
 * App, content and member acts of the platform API stand-in: version, get_common_resource, app_info, push_history,
 * open_push_message, menu_l1..menu_l4, commercial, view_click_cm, token_regist, rewrite_install_id,
 * get_shop_account_user_cd, get_contact_cd, member_info, member_info_multi_list.
 */
final class ContentActs {

    /** parameters every request carries, not member attributes */
    private static final Set<String> COMMON = Set.of("act", "n_platform", "a_os_version", "a_user_token", "a_career_uid",
            "a_shop_account_app_id", "a_app_version", "a_app_locale", "a_check_code", "a_window_id", "a_install_id");

    private ContentActs() {
    }

    static void register(Map<String, PlatformServer.XmlAct> xml) {
        xml.put("version", (p, r, out) -> {
            out.el("latest_version", p.settings.get("latest_version"))
                    .el("minimum_version", p.settings.get("minimum_version"));
            for (String[] resource : Platform.RESOURCES) {
                out.el(resource[0] + "_version", p.resourceVersion(resource[1]));
            }
        });
        xml.put("get_common_resource", (p, r, out) -> {
            // 送られたバージョンと違うバージョンのリソースだけ取得URLを返す
            for (String[] resource : Platform.RESOURCES) {
                String version = p.resourceVersion(resource[1]);
                if (version != null && !version.equals(r.get("a_" + resource[0] + "_version"))) {
                    String tag = resource[0].equals("zip_file") ? "zip_file_url" : resource[0] + "_file_url";
                    out.el(tag, "http://" + r.host + "/platformapi/resource/" + resource[1]);
                }
            }
        });
        xml.put("app_info", (p, r, out) -> {
            List<Element> news = released(p.items("news"), "release_date");
            String lastUpdated = r.get("n_last_updated");
            int newMatch = 0;
            for (Element info : news) {
                if (lastUpdated == null || text(info, "release_date").compareTo(lastUpdated) > 0) {
                    newMatch++;
                }
            }
            out.el("new_match", String.valueOf(newMatch));
            for (Element info : news) {
                out.item(info);
            }
        });
        xml.put("push_history", (p, r, out) -> {
            List<Element> pushes = new ArrayList<>();
            String lastCheck = r.get("n_last_check_date");
            for (Element push : released(p.items("push_histories"), "send_date")) {
                if (lastCheck == null || text(push, "send_date").compareTo(lastCheck) > 0) {
                    pushes.add(push);
                }
            }
            for (Element push : r.page(pushes)) {
                out.item(push);
            }
        });
        xml.put("open_push_message", (p, r, out) -> {
            String pushId = r.required("n_push_id");
            if (p.item("push_histories", "push_id", pushId) == null) {
                throw ApiError.missing("n_push_id");
            }
            if (r.user.openedPushes.add(pushId)) {
                p.increment("push_open:" + pushId);
            }
        });
        xml.put("menu_l1", (p, r, out) -> menus(p.items("menus"), "menu_l2", out));
        xml.put("menu_l2", (p, r, out) -> menus(subMenus(p.items("menus"), r.get("n_app_l1_id"), "menu_l2"), "menu_l3", out));
        xml.put("menu_l3", (p, r, out) -> menus(subMenus(allOf(p.items("menus"), "menu_l2"), r.get("n_app_l2_id"), "menu_l3"), "menu_l4", out));
        xml.put("menu_l4", (p, r, out) -> menus(subMenus(allOf(allOf(p.items("menus"), "menu_l2"), "menu_l3"), r.get("n_app_l3_id"), "menu_l4"), "", out));
        xml.put("commercial", (p, r, out) -> {
            // 表示期間中でゾーン(n_override_id)に合うCMのうち、この会員に表示した回数が最も少ないもの
            String zone = r.get("n_override_id");
            Element chosen = null;
            for (Element cm : p.items("commercials")) {
                String cmZone = attr(cm, "zone");
                if (Platform.inTerm(attr(cm, "start"), attr(cm, "end")) && (cmZone == null || cmZone.equals(zone))
                        && (chosen == null || views(r, cm) < views(r, chosen))) {
                    chosen = cm;
                }
            }
            if (chosen != null) {
                out.fields(chosen);
            }
        });
        xml.put("view_click_cm", (p, r, out) -> {
            String cmId = r.required("n_cm_id");
            if (p.item("commercials", "cm_id", cmId) == null) {
                throw ApiError.missing("n_cm_id");
            }
            if ("1".equals(r.get("p"))) {
                p.increment("cm_click:" + cmId);
            } else {
                p.increment("cm_view:" + cmId);
                r.user.commercialViews.merge(cmId, 1, Integer::sum);
            }
        });
        xml.put("token_regist", (p, r, out) -> {
            r.user.registCode = r.required("a_regist_code");
            out.el("token_result", "1");
        });
        xml.put("rewrite_install_id", (p, r, out) -> {
            String newInstallId = p.newInstallId();
            p.rename(r.user, newInstallId);
            out.el("new_install_id", newInstallId);
        });
        xml.put("get_shop_account_user_cd", (p, r, out) -> out.el("shop_account_user_cd", String.format("SU%08d", r.user.number)));
        xml.put("get_contact_cd", (p, r, out) -> out.el("contact_cd",
                ShopActs.md5("contact:" + r.user.number).substring(0, 10).toUpperCase()));
        xml.put("member_info", (p, r, out) -> {
            for (Map.Entry<String, List<String>> entry : r.params.entrySet()) {
                if (!COMMON.contains(entry.getKey())) {
                    r.user.attributes.put(entry.getKey(), String.join(",", entry.getValue()));
                }
            }
        });
        xml.put("member_info_multi_list", (p, r, out) -> {
        });
    }

    /** items released by now (dateTag), newest first */
    private static List<Element> released(List<Element> items, String dateTag) {
        String now = Platform.now();
        List<Element> list = new ArrayList<>();
        for (Element item : items) {
            if (text(item, dateTag).compareTo(now) <= 0) {
                list.add(item);
            }
        }
        list.sort(Comparator.comparing((Element item) -> text(item, dateTag)).reversed());
        return list;
    }

    private static void menus(List<Element> menus, String childTag, Xml out) {
        for (Element menu : menus) {
            out.item(menu, childTag);
        }
    }

    /** the child menus of the menu with the id */
    private static List<Element> subMenus(List<Element> menus, String parentId, String childTag) {
        for (Element menu : menus) {
            if (text(menu, "id").equals(parentId)) {
                return children(menu, childTag);
            }
        }
        return List.of();
    }

    private static List<Element> allOf(List<Element> menus, String childTag) {
        List<Element> all = new ArrayList<>();
        for (Element menu : menus) {
            all.addAll(children(menu, childTag));
        }
        return all;
    }

    private static int views(Request r, Element cm) {
        return r.user.commercialViews.getOrDefault(text(cm, "cm_id"), 0);
    }
}
