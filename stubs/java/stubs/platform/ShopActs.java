// Part of the stand-in for the vendor platform API (see PlatformServer).
package stubs.platform;

import org.w3c.dom.Element;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.platform.Platform.attr;
import static stubs.platform.Platform.children;
import static stubs.platform.Platform.number;
import static stubs.platform.Platform.text;

/**
 * Shop acts of the platform API stand-in: shop_list, shop_detail, new_shop_list and get_shop_search_tag_list (JSON),
 * location, save_location, coupon_count, coupon_view_dl_inc, member_info_favorite_shop, geocoding_list,
 * municipality_list, brand_list.
 */
final class ShopActs {

    private ShopActs() {
    }

    static void register(Map<String, PlatformServer.XmlAct> xml, Map<String, PlatformServer.JsonAct> json) {
        xml.put("shop_list", (p, r, out) -> {
            for (Found found : r.page(search(p, r))) {
                writeShop(p, found, out);
            }
        });
        xml.put("shop_detail", (p, r, out) -> {
            for (String shopId : r.all("a_shop_id_array[]")) {
                Element shop = p.item("shops", "shop_id", shopId);
                if (shop != null) {
                    writeShop(p, new Found(shop, null), out);
                }
            }
        });
        json.put("new_shop_list", (p, r, out) -> {
            List<Object> shops = new ArrayList<>();
            for (Found found : r.page(search(p, r))) {
                shops.add(shopJson(p, found));
            }
            out.put("shop", shops);
        });
        json.put("get_shop_search_tag_list", (p, r, out) -> {
            List<Object> tags = new ArrayList<>();
            for (Element tag : p.items("shop_search_tags")) {
                tags.add(leaves(tag));
            }
            out.put("shop_search_tag", tags);
        });
        xml.put("location", (p, r, out) -> {
            // 店舗詳細・クーポン詳細への到達回数
            if ("shop_detail".equals(r.get("p")) && r.get("a_shop_id") != null) {
                p.increment("mobile_access:" + r.get("a_shop_id"));
            } else if ("coupon".equals(r.get("p")) && r.get("n_coupon_id") != null) {
                p.increment("coupon_view:" + r.get("n_coupon_id"));
            }
        });
        xml.put("save_location", (p, r, out) -> {
            Double lat = r.getDouble("a_lat");
            Double lon = r.getDouble("a_lon");
            if (lat == null || lon == null) {
                throw ApiError.missing("a_lat/a_lon");
            }
            r.user.lat = lat;
            r.user.lon = lon;
        });
        xml.put("coupon_count", (p, r, out) -> {
            // 最終位置(save_location)の周辺でクーポンを配信中の店舗数
            int range = Integer.parseInt(p.settings.get("coupon_count_range"));
            int count = 0;
            for (Element shop : p.items("shops")) {
                Double distance = distance(shop, r.user.lat, r.user.lon);
                if (activeCoupon(shop) && (distance == null || distance <= range)) {
                    count++;
                }
            }
            out.el("coupon_count", count);
        });
        xml.put("coupon_view_dl_inc", (p, r, out) -> {
            String couponId = r.required("n_coupon_id");
            Element shop = null;
            for (Element candidate : p.items("shops")) {
                if (couponId.equals(text(candidate, "coupon_id")) && activeCoupon(candidate)) {
                    shop = candidate;
                }
            }
            if (shop == null) {
                throw new ApiError(ApiError.NO_COUPON_OR_EXPIRED, "クーポンが存在しないか、有効期限が切れています。");
            }
            String shopId = text(shop, "shop_id");
            if (!"1".equals(r.get("p"))) {
                p.increment("coupon_view:" + couponId);
                out.el("result", "0");
                return;
            }
            int maxSheet = number(shop, "max_sheet");
            if (maxSheet > 0 && p.count("d_count:" + shopId) >= maxSheet) {
                throw new ApiError(ApiError.COUPON_SOLD_OUT, "このクーポンは配布を終了しました。");
            }
            p.increment("d_count:" + shopId);
            out.el("result", "1").el("cipher_code", md5(r.user.installId + ":" + couponId).substring(0, 8).toUpperCase());
        });
        xml.put("member_info_favorite_shop", (p, r, out) -> {
            List<String> shopIds = new ArrayList<>();
            for (String shopId : r.all("a_favorite_shop_id[]")) {
                if (p.item("shops", "shop_id", shopId) != null) {
                    shopIds.add(shopId);
                }
            }
            String mode = r.get("a_mode");
            if ("delete".equals(mode)) {
                r.user.favoriteShops.removeAll(shopIds);
            } else {
                if (!"add".equals(mode)) {
                    r.user.favoriteShops.clear();
                }
                r.user.favoriteShops.addAll(shopIds);
            }
        });
        xml.put("geocoding_list", (p, r, out) -> {
            String address = r.required("zh_address").trim();
            for (Element municipality : p.items("municipalities")) {
                String name = text(municipality, "municipality_name");
                if (name.contains(address) || address.contains(name)) {
                    writeGeocoding(out, name, Double.parseDouble(attr(municipality, "lat")),
                            Double.parseDouble(attr(municipality, "lon")), 0.03);
                }
            }
            for (Element shop : p.items("shops")) {
                if (text(shop, "address").contains(address)) {
                    writeGeocoding(out, text(shop, "address"), Double.parseDouble(text(shop, "shop_gps_lat")),
                            Double.parseDouble(text(shop, "shop_gps_lon")), 0.005);
                }
            }
        });
        xml.put("municipality_list", (p, r, out) -> {
            String prefId = r.required("n_pref_id");
            for (Element municipality : p.items("municipalities")) {
                if (prefId.equals(attr(municipality, "pref_id"))) {
                    out.item(municipality);
                }
            }
        });
        xml.put("brand_list", (p, r, out) -> {
            for (Element brand : p.items("brands")) {
                out.item(brand);
            }
        });
    }

    /** a shop that matched a search, with its distance from the searched point (null without one) */
    static final class Found {
        final Element shop;
        final Double distance;

        Found(Element shop, Double distance) {
            this.shop = shop;
            this.distance = distance;
        }
    }

    /** the shops matching the conditions of shop_list (n_*) or new_shop_list (a_*), nearest first */
    private static List<Found> search(Platform p, Request r) {
        String pref = first(r, "n_pref_id", "a_pref_id");
        String municipality = first(r, "n_municipality_id", "a_municipality_id");
        String business = first(r, "n_business_id", "a_business_id");
        String brand = first(r, "n_brand_id", "a_brand_id");
        String keyword = r.get("zh_company_name");
        String tags = r.get("a_shop_search_tag_id");
        String benefitId = r.get("n_benefit_id");
        Double lat = r.getDouble("a_lat");
        Double lon = r.getDouble("a_lon");
        int range = r.getInt("n_range", 0);
        List<Found> found = new ArrayList<>();
        for (Element shop : p.items("shops")) {
            Double distance = distance(shop, lat, lon);
            if ((pref == null || pref.equals(attr(shop, "pref_id")))
                    && (municipality == null || municipality.equals(attr(shop, "municipality_id")))
                    && (business == null || "0".equals(business) || business.equals(text(shop, "business_id")))
                    && (brand == null || brand.equals(attr(shop, "brand_id")))
                    && matches(r.get("a_shop_id"), text(shop, "shop_id"))
                    && matches(r.get("a_tsc_cd"), text(shop, "tsc_cd"))
                    && matches(r.get("n_shop_account_id"), text(shop, "shop_account_id"))
                    && (keyword == null || containsWords(text(shop, "company_name") + " " + text(shop, "address"), keyword))
                    && (tags == null || tagsOf(shop).containsAll(Arrays.asList(tags.split(","))))
                    && (benefitId == null || hasBenefit(p, shop, benefitId))
                    && (distance == null || range <= 0 || distance <= range)) {
                found.add(new Found(shop, distance));
            }
        }
        if (lat != null && lon != null) {
            found.sort(Comparator.comparingDouble(f -> f.distance));
        }
        return found;
    }

    private static String first(Request r, String name, String otherName) {
        return r.get(name) != null ? r.get(name) : r.get(otherName);
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    private static boolean containsWords(String text, String keyword) {
        for (String word : keyword.trim().split("[\\s　]+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static Set<String> tagsOf(Element shop) {
        String tags = attr(shop, "tags");
        return tags == null ? Set.of() : new LinkedHashSet<>(Arrays.asList(tags.split(",")));
    }

    private static boolean hasBenefit(Platform p, Element shop, String benefitId) {
        Element benefit = p.item("benefits", "shop_account_benefit_id", benefitId);
        return benefit != null && text(shop, "shop_id").equals(text(benefit, "shop_id"));
    }

    static boolean activeCoupon(Element shop) {
        String couponId = text(shop, "coupon_id");
        return couponId != null && !couponId.isEmpty() && Platform.inTerm(text(shop, "coupon_from"), text(shop, "coupon_to"));
    }

    /** metres from the point to the shop, null without a point */
    static Double distance(Element shop, Double lat, Double lon) {
        if (lat == null || lon == null) {
            return null;
        }
        double shopLat = Math.toRadians(Double.parseDouble(text(shop, "shop_gps_lat")));
        double shopLon = Math.toRadians(Double.parseDouble(text(shop, "shop_gps_lon")));
        double dLat = shopLat - Math.toRadians(lat);
        double dLon = shopLon - Math.toRadians(lon);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(shopLat) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static void writeShop(Platform p, Found found, Xml out) {
        out.open("shop").fields(found.shop).el("d_count", p.count("d_count:" + text(found.shop, "shop_id"))).close("shop");
    }

    /** a shop as the shop API's Gson reads it into Shop */
    private static Map<String, Object> shopJson(Platform p, Found found) {
        Map<String, Object> json = new LinkedHashMap<>();
        String shopId = text(found.shop, "shop_id");
        for (Element field : children(found.shop, null)) {
            String tag = field.getTagName();
            String value = field.getTextContent().trim();
            if (tag.equals("shop_image")) {
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("image_url", value);
                image.put("image_url_s", text(found.shop, "shop_image_s"));
                json.put(tag, List.of(image));
            } else if (field.hasAttribute("category")) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put(tag.contains("_info_text") ? "text" : "id", value);
                info.put("category", field.getAttribute("category"));
                json.put(tag, info);
            } else {
                json.put(tag, value);
            }
        }
        List<Object> tags = new ArrayList<>();
        for (String tagId : tagsOf(found.shop)) {
            Element tag = p.item("shop_search_tags", "shop_search_tag_id", tagId);
            if (tag != null) {
                tags.add(leaves(tag));
            }
        }
        json.put("shop_search_tags", tags);
        json.put("d_count", String.valueOf(p.count("d_count:" + shopId)));
        json.put("mobile_access", String.valueOf(p.count("mobile_access:" + shopId)));
        if (found.distance != null) {
            json.put("distance", String.valueOf(Math.round(found.distance)));
        }
        return json;
    }

    private static Map<String, Object> leaves(Element item) {
        Map<String, Object> json = new LinkedHashMap<>();
        for (Element field : children(item, null)) {
            json.put(field.getTagName(), field.getTextContent().trim());
        }
        return json;
    }

    private static void writeGeocoding(Xml out, String address, double lat, double lon, double span) {
        out.open("item").el("address", address).el("lat", lat).el("lon", lon)
                .el("viewport_northeast_lat", lat + span).el("viewport_northeast_lon", lon + span)
                .el("viewport_southwest_lat", lat - span).el("viewport_southwest_lon", lon - span)
                .close("item");
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
