// Part of the stand-in for the vendor platform API (see PlatformServer).
package stubs.platform;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.platform.Platform.attr;
import static stubs.platform.Platform.children;
import static stubs.platform.Platform.number;
import static stubs.platform.Platform.text;

/**
 * Stamp and point acts of the platform API stand-in: get_stamp_card, get_stamp_rally_card, check_in,
 * stamp_prize_exchange, get_point_history_total, get_point_history_list, get_point_prize_list,
 * point_prize_exchange, upload_receipt.
 */
final class StampPointActs {

    private StampPointActs() {
    }

    static void register(Map<String, PlatformServer.XmlAct> xml) {
        xml.put("get_stamp_card", (p, r, out) -> {
            for (Element card : p.items("stamp_cards")) {
                String cardId = text(card, "card_id");
                out.open("stamp_card").fields(card)
                        .el("checked_in_stamp_count", String.valueOf(r.user.stamps.getOrDefault(cardId, 0)))
                        .el("exchanged_count", String.valueOf(r.user.prizeExchanges.getOrDefault(cardId, 0)))
                        .close("stamp_card");
            }
        });
        xml.put("get_stamp_rally_card", (p, r, out) -> {
            for (Element rally : p.items("stamp_rallies")) {
                String cardId = text(rally, "card_id");
                Set<String> checked = r.user.rallyCheckPoints.getOrDefault(cardId, Set.of());
                List<Element> stamps = children(rally, "stamp");
                out.open("stamp_rally").fields(rally, "stamp");
                for (Element stamp : stamps) {
                    out.open("stamp").fields(stamp)
                            .el("is_checked_in", String.valueOf(checked.contains(attr(stamp, "check_point_id"))))
                            .close("stamp");
                }
                out.el("stamp_count", String.valueOf(stamps.size()))
                        .el("checked_in_stamp_count", String.valueOf(checked.size()))
                        .el("exchanged_count", String.valueOf(r.user.prizeExchanges.getOrDefault(cardId, 0)))
                        .close("stamp_rally");
            }
        });
        xml.put("check_in", (p, r, out) -> {
            // チェックポイント(店舗ID、ラリーのチェックポイントID)で、期間中のカードに1個、ラリーはそのチェックポイントのスタンプを押す
            String checkPoint = r.required("a_check_point_id");
            Set<String> checkPoints = new HashSet<>();
            for (Element shop : p.items("shops")) {
                checkPoints.add(text(shop, "shop_id"));
            }
            for (Element rally : p.items("stamp_rallies")) {
                for (Element stamp : children(rally, "stamp")) {
                    checkPoints.add(attr(stamp, "check_point_id"));
                }
            }
            if (!checkPoints.contains(checkPoint)) {
                throw new ApiError(ApiError.UNKNOWN_CHECK_POINT, "チェックインできる場所ではありません。");
            }
            r.user.checkIns++;
            for (Element card : p.items("stamp_cards")) {
                if (Platform.inTerm(text(card, "card_start_date"), text(card, "card_end_date"))) {
                    r.user.stamps.merge(text(card, "card_id"), 1, Integer::sum);
                    writeCheckIn(out, text(card, "card_title"), text(card, "header_image"), 1);
                }
            }
            for (Element rally : p.items("stamp_rallies")) {
                if (!Platform.inTerm(text(rally, "card_start_date"), text(rally, "card_end_date"))) {
                    continue;
                }
                for (Element stamp : children(rally, "stamp")) {
                    if (checkPoint.equals(attr(stamp, "check_point_id"))
                            && r.user.rallyCheckPoints.computeIfAbsent(text(rally, "card_id"), k -> new HashSet<>()).add(checkPoint)) {
                        writeCheckIn(out, text(rally, "rally_title"), text(rally, "header_image"), 1);
                    }
                }
            }
        });
        xml.put("stamp_prize_exchange", (p, r, out) -> {
            String cardId = r.required("n_stamp_id");
            Element card = p.item("stamp_cards", "card_id", cardId);
            Element rally = p.item("stamp_rallies", "card_id", cardId);
            Element prize = card != null ? prize(card, r.get("n_prize_id")) : rally != null ? prize(rally, r.get("n_prize_id")) : null;
            if (prize == null) {
                throw ApiError.missing("n_stamp_id/n_prize_id");
            }
            int exchanged = r.user.prizeExchanges.getOrDefault(cardId, 0);
            boolean exchangeable = card != null
                    ? r.user.stamps.getOrDefault(cardId, 0) / number(card, "stamp_count") > exchanged
                    : exchanged == 0 && r.user.rallyCheckPoints.getOrDefault(cardId, Set.of()).size() >= children(rally, "stamp").size();
            if (!exchangeable) {
                throw new ApiError(ApiError.PRIZE_NOT_EXCHANGEABLE, "景品と交換できるスタンプがありません。");
            }
            r.user.prizeExchanges.put(cardId, exchanged + 1);
            givePrizeCoupon(p, r, prize);
        });
        xml.put("get_point_history_total", (p, r, out) -> {
            expirePoints(r.user);
            int balance = balance(r.user);
            out.el("point_barance", String.valueOf(balance));
            Platform.PointEntry newest = null;
            for (Platform.PointEntry entry : r.user.points) {
                if (entry.type == 0 && !entry.expired && (newest == null || entry.expire.compareTo(newest.expire) < 0)) {
                    newest = entry;
                }
            }
            if (newest != null && balance > 0) {
                out.open("point_newest_expiration")
                        .el("point_count", String.valueOf(Math.min(newest.count, balance)))
                        .el("point_expiration_date", newest.expire)
                        .close("point_newest_expiration");
            }
        });
        xml.put("get_point_history_list", (p, r, out) -> {
            expirePoints(r.user);
            List<Platform.PointEntry> newestFirst = new ArrayList<>(r.user.points);
            java.util.Collections.reverse(newestFirst);
            for (Platform.PointEntry entry : r.page(newestFirst)) {
                out.open("point_history").el("point_createddate", entry.date).el("point_target", entry.target)
                        .el("point_type", String.valueOf(entry.type)).el("point_count", String.valueOf(entry.count))
                        .close("point_history");
            }
        });
        xml.put("get_point_prize_list", (p, r, out) -> {
            for (Element prize : p.items("point_prizes")) {
                if (Platform.inTerm(null, text(prize, "prize_close_day"))) {
                    out.item(prize);
                }
            }
        });
        xml.put("point_prize_exchange", (p, r, out) -> {
            Element prize = p.item("point_prizes", "prize_id", r.required("n_prize_id"));
            if (prize == null || !Platform.inTerm(null, text(prize, "prize_close_day"))) {
                throw ApiError.missing("n_prize_id");
            }
            expirePoints(r.user);
            int required = number(prize, "require_point");
            if (balance(r.user) < required) {
                throw new ApiError(ApiError.POINT_SHORTAGE, "ポイントが足りません。");
            }
            r.user.points.add(new Platform.PointEntry(Platform.now(), 1, "coupon", required, null));
            givePrizeCoupon(p, r, prize);
        });
        xml.put("upload_receipt", (p, r, out) -> {
            // 読み取ったレシート1回につき ocr_point を付与(point_expire_days 日後に失効)
            if (r.fileCount == 0) {
                throw ApiError.missing("receipt");
            }
            r.user.points.add(new Platform.PointEntry(Platform.now(), 0, "ocr",
                    Integer.parseInt(p.settings.get("ocr_point")), Platform.later(Integer.parseInt(p.settings.get("point_expire_days")))));
        });
    }

    private static void writeCheckIn(Xml out, String title, String headerImage, int added) {
        out.open("check_in_result").el("card_title", title).el("header_image", headerImage)
                .el("add_stamp_count", String.valueOf(added)).close("check_in_result");
    }

    private static Element prize(Element card, String prizeId) {
        for (Element prize : children(card, "prize")) {
            if (text(prize, "prize_id").equals(prizeId)) {
                return prize;
            }
        }
        return null;
    }

    /** the common coupon (type 5 / 6) of a prize goes to the member's coupons */
    private static void givePrizeCoupon(Platform p, Request r, Element prize) {
        String couponId = attr(prize, "coupon");
        if (couponId != null) {
            r.user.prizeCoupons.put(couponId, String.format("X%06d", p.next()));
            r.user.downloads.remove(couponId);
        }
    }

    private static int balance(Platform.User user) {
        int balance = 0;
        for (Platform.PointEntry entry : user.points) {
            balance += entry.type == 0 ? entry.count : -entry.count;
        }
        return balance;
    }

    /** gains past their expiry date are lost (history type 2), at most what is left of the balance */
    private static void expirePoints(Platform.User user) {
        String now = Platform.now();
        for (Platform.PointEntry entry : new ArrayList<>(user.points)) {
            if (entry.type == 0 && !entry.expired && entry.expire.compareTo(now) < 0) {
                entry.expired = true;
                int lost = Math.min(entry.count, balance(user));
                if (lost > 0) {
                    user.points.add(new Platform.PointEntry(entry.expire, 2, "expire", lost, null));
                }
            }
        }
    }
}
