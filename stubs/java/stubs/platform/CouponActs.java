// Part of the stand-in for the vendor platform API (see PlatformServer).
package stubs.platform;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.platform.Platform.attr;
import static stubs.platform.Platform.number;
import static stubs.platform.Platform.text;

/**
 * Coupon and benefit acts of the platform API stand-in: get_user_individual_coupon, download_common_coupon,
 * exchange_common_coupon, common_coupon_view_inc, get_user_individual_benefit, get_shop_benefit.
 */
final class CouponActs {

    private CouponActs() {
    }

    static void register(Map<String, PlatformServer.XmlAct> xml) {
        xml.put("get_user_individual_coupon", (p, r, out) -> {
            String couponId = r.get("n_common_coupon_id");
            String couponType = r.get("n_coupon_type");
            for (Element coupon : p.items("common_coupons")) {
                String id = text(coupon, "common_coupon_id");
                if (visible(p, r, coupon) && (couponId == null || couponId.equals(id))
                        && (couponType == null || couponType.equals(text(coupon, "coupon_type")))) {
                    Platform.Download download = r.user.downloads.get(id);
                    out.open("common_coupon").fields(coupon)
                            .el("download_count", p.count("download:" + id))
                            .el("exchange_count", p.count("exchange:" + id))
                            .el("is_active", String.valueOf(isActive(r, coupon)))
                            .el("exchange_id", r.user.prizeCoupons.get(id))
                            .el("expire_limit", text(coupon, "close_date")); // a downloaded coupon's use limit
                    if (download != null) {
                        out.el("common_coupon_download_id", download.downloadId)
                                .el("common_coupon_exchange_id", download.exchangeId);
                    }
                    out.close("common_coupon");
                }
            }
        });
        xml.put("download_common_coupon", (p, r, out) -> {
            String couponId = r.get("n_common_coupon_id");
            Element coupon = couponId == null ? null : p.item("common_coupons", "common_coupon_id", couponId);
            if (couponId == null) {
                out.el("result", "DCC999");
            } else if (coupon == null || !visible(p, r, coupon)
                    || (r.get("n_stamp_coupon_exchange_id") != null
                    && !r.get("n_stamp_coupon_exchange_id").equals(r.user.prizeCoupons.get(couponId)))) {
                out.el("result", "DCC102");
            } else if (r.user.downloads.containsKey(couponId)) {
                out.el("result", "DCC100").el("common_coupon_download_id", r.user.downloads.get(couponId).downloadId);
            } else if (number(coupon, "max_sheet") > 0 && p.count("download:" + couponId) >= number(coupon, "max_sheet")) {
                out.el("result", "DCC101");
            } else {
                Platform.Download download = new Platform.Download(String.format("D%06d", p.next()));
                r.user.downloads.put(couponId, download);
                p.increment("download:" + couponId);
                out.el("result", "DCC000").el("common_coupon_download_id", download.downloadId);
            }
        });
        xml.put("exchange_common_coupon", (p, r, out) -> {
            String downloadId = r.get("n_common_coupon_download_id");
            String couponId = null;
            for (Map.Entry<String, Platform.Download> entry : r.user.downloads.entrySet()) {
                if (entry.getValue().downloadId.equals(downloadId)) {
                    couponId = entry.getKey();
                }
            }
            Element coupon = couponId == null ? null : p.item("common_coupons", "common_coupon_id", couponId);
            if (coupon == null || !Platform.inTerm(null, text(coupon, "close_date"))) {
                out.el("result", "ECC102");
            } else if (r.user.downloads.get(couponId).exchangeId != null) {
                out.el("result", "ECC101");
            } else if (number(coupon, "exchange_type") == 2 && !java.util.Objects.equals(attr(coupon, "exchange_code"), r.get("a_exchange_code"))) {
                out.el("result", "ECC100");
            } else if (!isActive(r, coupon)) {
                out.el("result", "ECC999");
            } else {
                r.user.downloads.get(couponId).exchangeId = String.format("E%06d", p.next());
                p.increment("exchange:" + couponId);
                out.el("result", "ECC000");
            }
        });
        xml.put("common_coupon_view_inc", (p, r, out) -> {
            String couponId = r.required("n_common_coupon_id");
            if (p.item("common_coupons", "common_coupon_id", couponId) == null) {
                throw ApiError.missing("n_common_coupon_id");
            }
            p.increment("common_coupon_view:" + couponId);
        });
        xml.put("get_user_individual_benefit", (p, r, out) -> {
            List<Element> benefits = new ArrayList<>();
            for (Element benefit : released(p, r)) {
                if (text(benefit, "shop_id") == null
                        && matches(r.get("n_benefit_type"), text(benefit, "benefit_type"))
                        && matches(r.get("n_category_id"), text(benefit, "category_id"))) {
                    benefits.add(benefit);
                }
            }
            for (Element benefit : r.page(benefits)) {
                out.item(benefit);
            }
        });
        xml.put("get_shop_benefit", (p, r, out) -> {
            // 指定の店舗、なければお気に入り店舗の特典
            List<String> shopIds = r.get("a_shop_id") != null ? Arrays.asList(r.get("a_shop_id")) : new ArrayList<>(r.user.favoriteShops);
            List<Element> benefits = new ArrayList<>();
            for (Element benefit : released(p, r)) {
                if (shopIds.contains(text(benefit, "shop_id"))) {
                    benefits.add(benefit);
                }
            }
            for (Element benefit : r.page(benefits)) {
                Element shop = p.item("shops", "shop_id", text(benefit, "shop_id"));
                out.open("benefit").fields(benefit).el("company_name", text(shop, "company_name")).close("benefit");
            }
        });
    }

    /** whether the member may see the coupon now: in its term, for him (individual), given to him (prize coupons) */
    private static boolean visible(Platform p, Request r, Element coupon) {
        if (!Platform.inTerm(text(coupon, "release_date"), text(coupon, "close_date"))) {
            return false;
        }
        String type = text(coupon, "coupon_type");
        if ("2".equals(type) || "4".equals(type)) {
            String manageCode = r.get("a_manage_code");
            return manageCode != null && Arrays.asList(attr(coupon, "manage_codes").split(",")).contains(manageCode);
        }
        if ("5".equals(type) || "6".equals(type)) {
            return r.user.prizeCoupons.containsKey(text(coupon, "common_coupon_id"));
        }
        return true;
    }

    /** check-in coupons (types 3 and 4) are active once the member has checked in */
    private static boolean isActive(Request r, Element coupon) {
        String type = text(coupon, "coupon_type");
        return !("3".equals(type) || "4".equals(type)) || r.user.checkIns > 0;
    }

    /** benefits in their term, released after n_last_check_date, with n_benefit_id / n_individual_id, in sort order */
    private static List<Element> released(Platform p, Request r) {
        List<Element> benefits = new ArrayList<>();
        String lastCheck = r.get("n_last_check_date");
        for (Element benefit : p.items("benefits")) {
            if (Platform.inTerm(text(benefit, "release_day"), text(benefit, "close_day"))
                    && (lastCheck == null || text(benefit, "release_day").compareTo(lastCheck) > 0)
                    && matches(r.get("n_benefit_id"), text(benefit, "shop_account_benefit_id"))
                    && matches(r.get("n_individual_id"), text(benefit, "shop_account_benefit_id"))) {
                benefits.add(benefit);
            }
        }
        benefits.sort(Comparator.comparingInt(b -> number(b, "sort_no")));
        return benefits;
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }
}
