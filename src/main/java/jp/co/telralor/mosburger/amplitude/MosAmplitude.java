/*
 * Static helpers that turn app objects (shops, coupons, push payloads, card info, search
 * conditions) into analytics events. Each event method builds an AmplitudeEventData from an
 * AmplitudeConst event name, fills an EventProperty with key/value pairs, attaches it, and passes
 * the result to the AmplitudeManager singleton's sendEvent. Every public method except send wraps
 * its work in a try that catches and discards any Throwable. As a result, a null argument or a
 * failing lookup drops the event or user update without telling the caller. The class holds no
 * state of its own; user identity and user properties are also set through AmplitudeManager.
 */
package jp.co.telralor.mosburger.amplitude;

import android.content.Context;
import android.text.TextUtils;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.maapi.result.entity.PushHistory;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ShopSearchCondition;

import java.util.HashMap;
import java.util.Map;

import jp.co.telralor.mosburger.api.imj.entity.response.GetCardInfoResponse;

public class MosAmplitude {
    /**
     * Sends an event with no properties. Unlike the other methods here it has no try/catch, so any
     * exception from building or sending reaches the caller.
     */
    public static void send(String eventName) {
        AmplitudeEventData eventData = new AmplitudeEventData(eventName);
        AmplitudeManager.getInstance().sendEvent(eventData);
    }

    /**
     * Pushes the same manage code to Amplitude first, then to Google Analytics. Both calls share
     * one try, so if the Amplitude update throws, the Analytics user id is not set either.
     */
    public static void setUserId(String manageCode) {
        try {
			AmplitudeManager.updateManageCodeIfNeeded(manageCode);
            GoogleAnalyticsUtil.setUserId(manageCode);
        } catch (Throwable e) {
        }
    }

    /**
     * The boxed Boolean is passed unchanged as the AUTOLOGIN property, so a null reaches
     * addEventProperty as null.
     */
    public static void sendCompleteLogin(Boolean isAutoLogin) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.COMPLETE_LOGIN);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.AUTOLOGIN, isAutoLogin);
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Records the 居住地 and 性別 strings under the SEND_E_MAIL event name, not under a separate
     * registration event.
     */
    public static void sendMemberRegist(String 居住地, String 性別) {
        try {
            AmplitudeEventData ampEventData = new AmplitudeEventData(AmplitudeConst.SEND_E_MAIL);
            EventProperty property = new EventProperty();
            property.addEventProperty(AmplitudeConst.居住地, 居住地);
            property.addEventProperty(AmplitudeConst.性別, 性別);
            ampEventData.addProperty(property);
            AmplitudeManager.getInstance().sendEvent(ampEventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Reports shopId as STORE_ID and companyName as STORE_NAME. A null shop throws on the first
     * field access and the event is dropped.
     */
    public static void sendShopDetail(Shop pMShopEntity) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.VIEW_STORE_DETAIL);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.STORE_ID, pMShopEntity.shopId);
            eventProperty.addEventProperty(AmplitudeConst.STORE_NAME, pMShopEntity.companyName);
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Takes no Shop argument and reports whichever shop User.getSelectedShopEntity returns for
     * this context at call time. If that lookup yields null, the NullPointerException is swallowed
     * and nothing is sent.
     */
    public static void sendRegistFavroiteShop(Context context) {
        try {
            Shop shopEntity = User.getInstance().getSelectedShopEntity(context);
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.KEEP_FAVORITE_STORE);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.STORE_ID, shopEntity.shopId);
            eventProperty.addEventProperty(AmplitudeConst.STORE_NAME, shopEntity.companyName);
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Mirrors the favorite-registration event under CANCEL_FAVORITE_STORE. It also reads the shop
     * from the current selection, not from a parameter.
     */
    public static void deleteFavroiteShop(Context context) {
        try {
            Shop shopEntity = User.getInstance().getSelectedShopEntity(context);
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.CANCEL_FAVORITE_STORE);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.STORE_ID, shopEntity.shopId);
            eventProperty.addEventProperty(AmplitudeConst.STORE_NAME, shopEntity.companyName);
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Builds the shared coupon property set used by the use, tap-use and to-web events: id, title,
     * mapped type and expireLimit. It has no try of its own, so a null coupon throws into the
     * caller's catch and that caller's event is dropped.
     */
    private static EventProperty getCommonCoupon(CommonCoupon entity) {
        EventProperty property = new EventProperty();
        property.addEventProperty(AmplitudeConst.COUPON_ID, entity.commonCouponId);
        property.addEventProperty(AmplitudeConst.COUPON_NAME, entity.commonCouponTitle);
        // Maps the coupon type to a label. COUPON_TYPE_NORMAL gives CouponType.GENERAL's value,
        // COUPON_TYPE_INDIVIDUAL gives CouponType.SPECIFIC's value, and any other value, including
        // null, gives a null TYPE property.
        property.addEventProperty(AmplitudeConst.TYPE,
                CommonCoupon.COUPON_TYPE_NORMAL.equals(entity.couponType) ? AmplitudeConst.CouponType.GENERAL.getValue():
                        CommonCoupon.COUPON_TYPE_INDIVIDUAL.equals(entity.couponType) ? AmplitudeConst.CouponType.SPECIFIC.getValue(): null);
        property.addEventProperty(AmplitudeConst.EXPIRATION_DATE, entity.expireLimit);
        return property;
    }

    /**
     * The detail-view event carries only the coupon URL, not the fuller property set from
     * getCommonCoupon.
     */
    public static void sendCommonCoupon(CommonCoupon couponEntity) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.VIEW_COUPON_DETAIL);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.URL, couponEntity.url);
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Sends USE_COUPON with the full coupon property set.
     */
    public static void sendCommonCouponUse(CommonCoupon couponEntity) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.USE_COUPON);
            eventData.addProperty(getCommonCoupon(couponEntity));
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Same properties as the use event, but under TAP_COUPON_USE.
     */
    public static void sendCommonCouponTapUse(CommonCoupon couponEntity) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.TAP_COUPON_USE);
            eventData.addProperty(getCommonCoupon(couponEntity));
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Same properties again, under VIEW_COUPON_DETAIL_TO_WEB.
     */
    public static void sendCommonCouponToWeb(CommonCoupon entity) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.VIEW_COUPON_DETAIL_TO_WEB);
            eventData.addProperty(getCommonCoupon(entity));
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Reads the search condition from ShopSearchConditionUtil's current state rather than from a
     * parameter. It must therefore be called after that condition reflects the search just done. A
     * null condition drops the event.
     */
    public static void sendSearch() {
        try {
            ShopSearchCondition condition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.COMPLETE_SEARCH_STORE);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.KEYWORD, condition.getKeyword());
            eventProperty.addEventProperty(AmplitudeConst.都道府県, condition.getPrefectureName());
            eventProperty.addEventProperty(AmplitudeConst.お店の種類, condition.getBusinessCategoryName());
            eventProperty.addEventProperty(AmplitudeConst.サービス, condition.getServiceName());
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Records only the URL of the floating detail that was viewed.
     */
    public static void sendFloatingDetail(String url) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.VIEW_FLOATING_DETAIL);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.URL, url);
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Records only the pushId of the PushHistory entry.
     */
    public static void sendPushDetail(PushHistory pushEntity) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.VIEW_PUSH_DETAIL);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.PUSH_ID, pushEntity.pushId);
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Reads the id from the raw push payload under the literal key "push_id". A missing key sends
     * a null PUSH_ID, and a null map drops the event.
     */
    public static void sendRecerivePushDetail(Map<String, String> map) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.RECEIVE_PUSH_NOTIFICATION);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.PUSH_ID, map.get("push_id"));
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Records the push id and its content text for a launch from a notification.
     */
    public static void sendStartPush(String id, String contents) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.BOOT_APP_FROM_PUSH_NOTIFICATION);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.PUSH_ID, id);
            eventProperty.addEventProperty(AmplitudeConst.CONTENT, contents);
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Sends no event. The rank name is stored only as a user property, through setUserProperty
     * under the ランク key.
     */
    public static void sendUserRank(String rankName) {
        try {
            UserProperty userProperty = new UserProperty();
            userProperty.addUserProperty(AmplitudeConst.ランク, rankName);
            AmplitudeManager.getInstance().setUserProperty(AmplitudeConst.ランク, rankName);
        } catch (Throwable e) {
        }
    }

    /**
     * Sends the registration event first, then stores the same value as a user property under the
     * literal key "好きなバーガー". If sendEvent throws, the user property is not set.
     */
    public static void sendCompleteMosCardReg(String barger) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.COMPLETE_MOSCARD_REGISTRATION);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.お気に入りバーガー, barger);
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
            AmplitudeManager.getInstance().setUserProperty("好きなバーガー", barger);
        } catch (Throwable e) {
        }
    }

    /**
     * Same event property as the card-registration method, but under COMPLETE_NEW_MOSCARD and
     * without setting a user property.
     */
    public static void sendCompleteNewMosCardReg(String barger) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.COMPLETE_NEW_MOSCARD);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.お気に入りバーガー, barger);
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Generic path for events described by a string map. The event name comes from
     * REQUEST_PARAM_NAME_AMP_EVENT, and a null or empty name returns without sending anything.
     * Only two event names get extra properties; any other name is sent bare. For example, a map
     * with the VIEW_BANNER_DETAIL name and AMP_PARAM_1..3 set sends the banner id, name and URL
     * taken from those three keys.
     */
    public static void sendCommonResourceAmplitudeEvent(HashMap<String, String> amplitudeData) {
        try {
            String ampEvent = amplitudeData.get(AmplitudeConst.REQUEST_PARAM_NAME_AMP_EVENT);
            if (TextUtils.isEmpty(ampEvent)) {
                return;
            }
            AmplitudeEventData eventData = new AmplitudeEventData(ampEvent);

            if (ampEvent.equals(AmplitudeConst.VIEW_STORE_DETAIL_TO_WEB)) {
                // The outside URL is read from the literal key "PARAM_KEY_OUTSIDE_URL", not from
                // an AmplitudeConst name.
                String url = amplitudeData.get("PARAM_KEY_OUTSIDE_URL");
                EventProperty eventProperty = new EventProperty();
                eventProperty.addEventProperty(AmplitudeConst.URL, url);
                eventData.addProperty(eventProperty);
            }

            // Banner properties are positional: AMP_PARAM_1 is the id, AMP_PARAM_2 the name and
            // AMP_PARAM_3 the URL. An absent key yields a null property value.
            if (ampEvent.equals(AmplitudeConst.VIEW_BANNER_DETAIL)) {
                EventProperty property = new EventProperty();
                property.addEventProperty(AmplitudeConst.Banner_ID, amplitudeData.get(AmplitudeConst.REQUEST_PARAM_NAME_AMP_PARAM_1));
                property.addEventProperty(AmplitudeConst.Banner_NAME, amplitudeData.get(AmplitudeConst.REQUEST_PARAM_NAME_AMP_PARAM_2));
                property.addEventProperty(AmplitudeConst.Banner_URL, amplitudeData.get(AmplitudeConst.REQUEST_PARAM_NAME_AMP_PARAM_3));
                eventData.addProperty(property);
            }

            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Builds seven card properties from the response. The activity is needed only by the three
     * text getters (rank, visits left, amount left). Any getter or date conversion that throws
     * drops the whole event.
     */
    public static void sendCardView(GetCardInfoResponse entity, MAActivity activity) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.VIEW_MOSCARD);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.残高, entity.getBalanceTotal());
            // The closest balance expiration is converted to a JST date string with slashes. The
            // point expiration on the next lines is passed as returned, without conversion.
            eventProperty.addEventProperty(AmplitudeConst.残高有効期限, MADateTimeUtil.convertToJSTyyyyMMddWithSlash(entity.getClosestExpiration()));
            eventProperty.addEventProperty(AmplitudeConst.MOSポイント, entity.getBalancePoint());
            eventProperty.addEventProperty(AmplitudeConst.MOS有効期限, entity.getPointExpiration());
            eventProperty.addEventProperty(AmplitudeConst.ランク, entity.getRankName(activity));
            eventProperty.addEventProperty(AmplitudeConst.来店残り回数, entity.getPayCountText(activity));
            eventProperty.addEventProperty(AmplitudeConst.購入残り金額, entity.getPayAmountText(activity));
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }

    /**
     * Records whether the app came to the foreground from a notification, along with the URL
     * scheme, content id and next page URL given by the caller. Each value is passed as is,
     * including nulls.
     */
    public static void sendMoveAppForeground(Boolean isOpenedFromPush, String customUrlScheme, String contentId, String nextPageUrl) {
        try {
            AmplitudeEventData eventData = new AmplitudeEventData(AmplitudeConst.MOVE_APP_FOREGROUND);
            EventProperty eventProperty = new EventProperty();
            eventProperty.addEventProperty(AmplitudeConst.BOOT_FROM_NOTIFICATION, isOpenedFromPush);
            eventProperty.addEventProperty(AmplitudeConst.CUSTOM_URL_SCHEME, customUrlScheme);
            eventProperty.addEventProperty(AmplitudeConst.CONTENT_ID, contentId);
            eventProperty.addEventProperty(AmplitudeConst.NEXT_PAGE_URL, nextPageUrl);
            eventData.addProperty(eventProperty);
            AmplitudeManager.getInstance().sendEvent(eventData);
        } catch (Throwable e) {
        }
    }
}
