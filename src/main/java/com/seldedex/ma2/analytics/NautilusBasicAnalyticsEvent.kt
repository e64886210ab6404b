/*
 * Defines the basic analytics events as nested subclasses of one sealed base. Each subclass
 * supplies a fixed event name. Where an event carries detail, it also overrides
 * buildEventProperties. Every override first passes the shared context arguments to the parent
 * version and then writes its own keys into _eventProperties, so the event-specific values sit on
 * top of whatever the parent wrote. Callers build an event from plain values and enums, and the
 * enums at the end turn those into the Japanese labels that are recorded. convertLotteryRank is
 * shared by the two lottery prize events.
 */
package com.seldedex.ma2.analytics

/**
 * The nested classes extend this sealed base, so they also inherit convertLotteryRank, which the
 * lottery events call without qualification.
 */
internal sealed class NautilusBasicAnalyticsEvent: NautilusAnalyticsEvent() {
    /**
     * There is no buildEventProperties override here, so this event's properties are exactly what
     * the inherited implementation produces.
     */
    internal class ShowTopPage : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show top page"
    }

    /**
     * Carries no detail of its own; only the event name distinguishes it from other property-less
     * events.
     */
    internal class MoveAppBackground : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "move app background"
    }

    /**
     * Records how the app came to the foreground. startupTrigger and startupState are required and
     * are recorded through their typeValue labels. The four push and URL fields are nullable and
     * are written as null when absent, so a launch with trigger OTHER still produces the push
     * keys, with null values.
     */
    internal class MoveAppForeground(
        private val startupTrigger: StartupTrigger,
        private val startupTriggerPushId: String?,
        private val startupTriggerPushTitle: String?,
        private val startupTriggerPushTransition: String?,
        private val startupTriggerUrl: String?,
        private val startupState: StartupState,
        private val isStartApp: Boolean
    ) : NautilusBasicAnalyticsEvent() {
        /**
         * The getter returns the same literal on every read and holds no state, unlike
         * ShowIntroduction, which stores a computed name.
         */
        override val eventName: String
            get() = "move app foreground"

        /**
         * The parent call must stay first. The keys below are then written last and replace any
         * same-named key the parent put into _eventProperties.
         */
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            // The trigger label comes from StartupTrigger; for example, URL_SCHEME is recorded as
            // "URLスキーマ".
            _eventProperties["移動経機"] = this.startupTrigger.typeValue
            // The push ID is stored as a nullable String exactly as passed; it is not parsed or
            // checked against the trigger.
            _eventProperties["移動経機となったPUSH ID"] = this.startupTriggerPushId
            _eventProperties["移動経機となったPUSHタイトル"] = this.startupTriggerPushTitle
            _eventProperties["移動経機となったときの遷移先画面"] = this.startupTriggerPushTransition
            _eventProperties["移動経機となったURL"] = this.startupTriggerUrl
            // The state label comes from StartupState; for example, UPGRADED_LAUNCH is recorded as
            // "バージョンアップ後の起動".
            _eventProperties["起動状態"] = this.startupState.typeValue
            // The Boolean is stored as is, not as a label, unlike the two enum-backed keys above.
            _eventProperties["アプリ起動"] = this.isStartApp
        }
    }

    /**
     * The page number goes into the event name rather than into a property. For example,
     * pageNumber 2 yields "show introduction2" with no space, so each page produces a distinct
     * event name.
     */
    internal class ShowIntroduction(
        pageNumber: Int
    ) : NautilusBasicAnalyticsEvent() {
        /**
         * Unlike the getters elsewhere, this value is computed once at construction. pageNumber is
         * a plain constructor parameter that exists only to build this string.
         */
        override val eventName: String = "show introduction${pageNumber}"
    }

    /**
     * Closing the introduction records one fixed event name and keeps the page the user left on as
     * a property, the opposite of ShowIntroduction.
     */
    internal class TapIntroductionClose(
        private val pageNumber: Int
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap introduction close"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            // The page number is stored as a raw Int with no range check.
            _eventProperties["離脱したスクリーン"] = this.pageNumber
        }
    }

    /**
     * Property-less screen event; its properties come only from the inherited
     * buildEventProperties.
     */
    internal class ShowTermsOfUse : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show terms of use"
    }

    /**
     * Property-less tap event; only the name separates it from ShowTermsOfUse.
     */
    internal class TapTermsOfUseOK : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap terms of use OK"
    }

    /**
     * Property-less screen event for the member attribute form.
     */
    internal class ShowMemberAttribute : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show member attribute"
    }

    /**
     * Declared open so that TapMemberAttributeRegisterWithSurveyQA can reuse these fields and this
     * override. All seven constructor values are nullable.
     */
    internal open class TapMemberAttributeRegister(
        private val gender: String?,
        private val birthday: String?,
        private val prefecture: String?,
        private val municipality: String?,
        private val brandId: Int?,
        private val manageCode: String?,
        private val options: List<String>?
    ) : NautilusBasicAnalyticsEvent() {
        /**
         * TapMemberAttributeRegisterWithSurveyQA does not override this getter, so both classes
         * record the same event name.
         */
        override val eventName: String
            get() = "tap member attribute register"

        /**
         * Runs the parent first, then the attribute keys, then the numbered option keys. A
         * subclass that calls this method gets all of them before adding its own keys.
         */
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            // gender is the only field that is skipped when null. The fields below are written
            // even when null, so an unknown gender leaves the key out entirely instead of storing
            // null under it.
            if (gender != null) {
                _eventProperties["性別"] = gender
            }
            // birthday, prefecture and municipality are stored as the Strings given, with no
            // format conversion here.
            _eventProperties["誕生年月日"] = this.birthday
            _eventProperties["都道府県名"] = this.prefecture
            _eventProperties["市区町村名"] = this.municipality
            // The brand ID is stored as a nullable Int, so a missing brand is recorded as null
            // under its key.
            _eventProperties["ブランドID"] = this.brandId
            _eventProperties["顧客管理コード"] = this.manageCode
            // Options are numbered from 1. For example, ["a", "b"] writes 拡張項目1 = "a" and 拡張項目2 =
            // "b". A null or empty list adds no option keys.
            options?.forEachIndexed { index, value ->
                _eventProperties["拡張項目${index + 1}"] = value
            }
        }
    }

    /**
     * Extends the register event with survey answers. surveyQA defaults to null, and in that case
     * the output matches the parent exactly.
     */
    internal class TapMemberAttributeRegisterWithSurveyQA(
        gender: String?,
        birthday: String?,
        prefecture: String?,
        municipality: String?,
        brandId: Int?,
        manageCode: String?,
        options: List<String>?,
        private val surveyQA: Map<String, Any>? = null
    ) : TapMemberAttributeRegister(gender, birthday, prefecture, municipality, brandId, manageCode, options) {
        /**
         * The super call runs the parent's override, which in turn calls the base. The order is
         * therefore base keys, attribute keys, then survey keys.
         */
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            // Survey keys come from the caller. A survey key equal to an attribute key such as 性別
            // replaces that attribute's value. A null map adds nothing.
            surveyQA?.forEach { (k, v) ->
                _eventProperties[k] = v
            }
        }
    }

    /**
     * Property-less cancel event for the member attribute form.
     */
    internal class TapMemberAttributeCancel : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap member attribute cancel"
    }

    /**
     * Property-less screen event for the survey.
     */
    internal class ShowSurvey : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show survey"
    }

    /**
     * Here surveyQA is non-null, unlike the optional map in
     * TapMemberAttributeRegisterWithSurveyQA. Each entry is copied verbatim, and an empty map adds
     * no keys.
     */
    internal class TapSurveyAnswer(
        private val surveyQA: Map<String, Any>
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap survey answer"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            // The entries are written after the parent's keys, so a survey key that matches one of
            // the parent's keys replaces it.
            surveyQA.forEach { (k, v) ->
                _eventProperties[k] = v
            }
        }
    }

    /**
     * Property-less cancel event for the survey.
     */
    internal class TapSurveyCancel : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap survey cancel"
    }

    /**
     * Property-less screen event for the push history list.
     */
    internal class ShowPushList : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show pushlist"
    }

    /**
     * pushId is a non-null Int, while title and transition are nullable and are stored as null
     * when absent.
     */
    internal class TapPushListHistory(
        private val pushId: Int,
        private val pushTitle: String?,
        private val transition: String?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap pushlist history"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            // The push ID is stored as an Int here. MoveAppForeground takes its push ID as a
            // nullable String, so the value types differ between the two events.
            _eventProperties["PUSH通知ID"] = this.pushId
            _eventProperties["PUSH通知タイトル"] = this.pushTitle
            _eventProperties["遷移先"] = this.transition
        }
    }

    /**
     * Property-less event for the unfiltered coupon list.
     */
    internal class ShowCouponListAll : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show coupon list all"
    }

    /**
     * Takes raw category codes and records them as one translated, underscore-joined label.
     */
    internal class ShowCouponListCategory(private val categoryList: List<String>) :
        NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show coupon list category"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            // Each code is mapped and then joined in list order, with duplicates kept. For
            // example, ["shop", "goods"] becomes "店舗別_商品". Any code outside the four listed, such
            // as "event", becomes "その他".
            _eventProperties["クーポンカテゴリ名"] = this.categoryList
                .joinToString(separator = "_") { string ->
                    when (string) {
                        "all" -> "全体"
                        "shop" -> "店舗別"
                        "brand" -> "ブランド別"
                        "goods" -> "商品"
                        else -> "その他"
                    }
                }
        }
    }

    /**
     * Carries the same four coupon fields as the favorite, use, web and conditions events. All are
     * nullable and are written even when null.
     */
    internal class ShowCouponDetail(
        private val couponId: Int?,
        private val couponTitle: String?,
        private val couponCategory: List<String>?,
        private val couponType: CouponType?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show coupon detail"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["クーポンID"] = this.couponId
            _eventProperties["クーポンタイトル"] = this.couponTitle
            // The category list is stored as the List itself, not joined. Under the same key,
            // ShowCouponListCategory stores a joined String, so the value type differs between
            // these events.
            _eventProperties["クーポンカテゴリ名"] = this.couponCategory
            // A null couponType stores null; otherwise the label is stored, for example
            // FAVORITE_SHOP gives "店舗別".
            _eventProperties["クーポン種別"] = this.couponType?.typeValue
        }
    }

    /**
     * Writes exactly the same keys as ShowCouponDetail; only the event name differs.
     */
    internal class TapCouponFavoriteAdd(
        private val couponId: Int?,
        private val couponTitle: String?,
        private val couponCategory: List<String>?,
        private val couponType: CouponType?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap coupon favorite add"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["クーポンID"] = this.couponId
            _eventProperties["クーポンタイトル"] = this.couponTitle
            _eventProperties["クーポンカテゴリ名"] = this.couponCategory
            _eventProperties["クーポン種別"] = this.couponType?.typeValue
        }
    }

    /**
     * Mirrors TapCouponFavoriteAdd with a different event name; the coupon keys written are
     * identical.
     */
    internal class TapCouponFavoriteDelete(
        private val couponId: Int?,
        private val couponTitle: String?,
        private val couponCategory: List<String>?,
        private val couponType: CouponType?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap coupon favorite delete"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["クーポンID"] = this.couponId
            _eventProperties["クーポンタイトル"] = this.couponTitle
            _eventProperties["クーポンカテゴリ名"] = this.couponCategory
            _eventProperties["クーポン種別"] = this.couponType?.typeValue
        }
    }

    /**
     * Property-less screen event for the favorite coupon list.
     */
    internal class ShowCouponFavoriteList : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show coupon favorite list"
    }

    /**
     * Same four coupon keys as the detail event, recorded when the use action is tapped.
     */
    internal class TapCouponUse(
        private val couponId: Int?,
        private val couponTitle: String?,
        private val couponCategory: List<String>?,
        private val couponType: CouponType?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap coupon use"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["クーポンID"] = this.couponId
            _eventProperties["クーポンタイトル"] = this.couponTitle
            _eventProperties["クーポンカテゴリ名"] = this.couponCategory
            _eventProperties["クーポン種別"] = this.couponType?.typeValue
        }
    }

    /**
     * The only coupon event that also records a transition, written under the same 遷移先 key that
     * push, message and banner events use.
     */
    internal class TapCouponWeb(
        private val couponId: Int?,
        private val couponTitle: String?,
        private val couponCategory: List<String>?,
        private val couponType: CouponType?,
        private val transition: String?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap coupon web"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["クーポンID"] = this.couponId
            _eventProperties["クーポンタイトル"] = this.couponTitle
            _eventProperties["クーポンカテゴリ名"] = this.couponCategory
            _eventProperties["クーポン種別"] = this.couponType?.typeValue
            // The transition is written as null when absent, so the key is always present for this
            // event.
            _eventProperties["遷移先"] = this.transition
        }
    }

    /**
     * Same four coupon keys as the detail event; only the event name differs.
     */
    internal class TapCouponConditions(
        private val couponId: Int?,
        private val couponTitle: String?,
        private val couponCategory: List<String>?,
        private val couponType: CouponType?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap coupon conditions"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["クーポンID"] = this.couponId
            _eventProperties["クーポンタイトル"] = this.couponTitle
            _eventProperties["クーポンカテゴリ名"] = this.couponCategory
            _eventProperties["クーポン種別"] = this.couponType?.typeValue
        }
    }

    /**
     * messageId is a non-null Int. The text, transition and view type may be null and are then
     * stored as null.
     */
    internal class ShowInAppMessage(
        private val messageId: Int,
        private val message: String?,
        private val transition: String?,
        private val viewType: InAppMessageViewType?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show in-app message"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["メッセージID"] = this.messageId
            _eventProperties["メッセージ内容"] = this.message
            _eventProperties["遷移先"] = this.transition
            // The view type is recorded through its label, for example MODAL gives "モーダル", or null
            // when no type was given.
            _eventProperties["メッセージの表示方法"] = this.viewType?.typeValue
        }
    }

    /**
     * Writes the same four keys as ShowInAppMessage.
     */
    internal class TapInAppMessage(
        private val messageId: Int,
        private val message: String?,
        private val transition: String?,
        private val viewType: InAppMessageViewType?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap in-app message"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["メッセージID"] = this.messageId
            _eventProperties["メッセージ内容"] = this.message
            _eventProperties["遷移先"] = this.transition
            _eventProperties["メッセージの表示方法"] = this.viewType?.typeValue
        }
    }

    /**
     * Unlike the show and tap message events, closing records no 遷移先 key.
     */
    internal class CloseInAppMessage(
        private val messageId: Int,
        private val message: String?,
        private val viewType: InAppMessageViewType?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "close in-app message"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["メッセージID"] = this.messageId
            _eventProperties["メッセージ内容"] = this.message
            _eventProperties["メッセージの表示方法"] = this.viewType?.typeValue
        }
    }

    /**
     * Property-less screen event for the store map.
     */
    internal class ShowStoreSearchMap : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show store search map"
    }

    /**
     * Both values are nullable and are written as null when absent.
     */
    internal class SwipeStoreList(
        private val listDisplayAction: StoreListDisplayAction?,
        private val listDisplayPercentage: Int?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "swipe store list"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            // The action is recorded through its label, for example SWIPE gives "スワイプ".
            _eventProperties["リスト表示したときの動き"] = this.listDisplayAction?.typeValue
            // The percentage is stored as given; no range check or rounding happens here.
            _eventProperties["表示領域"] = this.listDisplayPercentage
        }
    }

    /**
     * Property-less screen event for area selection.
     */
    internal class ShowStoreSearchAreaSelect : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show store search area select"
    }

    /**
     * This and the next several store events take a non-null shop ID and a nullable name, and
     * write them under the same two keys.
     */
    internal class TapStorePinInMap(
        private val shopId: Int,
        private val shopName: String?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap store pin in map"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            // The shop ID is stored as an Int.
            _eventProperties["店舗ID"] = this.shopId
            _eventProperties["店舗名"] = this.shopName
        }
    }

    /**
     * Property-less screen event for the store list.
     */
    internal class ShowStoreList : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show store list"
    }

    /**
     * Same two store keys as TapStorePinInMap; only the event name differs.
     */
    internal class ShowStoreDetail(
        private val shopId: Int,
        private val shopName: String?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show store detail"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["店舗ID"] = this.shopId
            _eventProperties["店舗名"] = this.shopName
        }
    }

    /**
     * Same two store keys, recorded when the store's phone number is tapped.
     */
    internal class TapStoreTelNumber(
        private val shopId: Int,
        private val shopName: String?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap store tel number"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["店舗ID"] = this.shopId
            _eventProperties["店舗名"] = this.shopName
        }
    }

    /**
     * Adds a link text and a transition to the two store keys. Both are nullable and are stored as
     * null when absent.
     */
    internal class TapStoreWeb(
        private val shopId: Int,
        private val shopName: String?,
        private val linkText: String?,
        private val transition: String?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap store web"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["店舗ID"] = this.shopId
            _eventProperties["店舗名"] = this.shopName
            _eventProperties["リンク文言"] = this.linkText
            _eventProperties["遷移先"] = this.transition
        }
    }

    /**
     * Same two store keys, recorded when the map app is opened for a store.
     */
    internal class TapMapApp(
        private val shopId: Int,
        private val shopName: String?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap map app"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["店舗ID"] = this.shopId
            _eventProperties["店舗名"] = this.shopName
        }
    }

    /**
     * Same two store keys, recorded when a store is added to favorites.
     */
    internal class TapStoreFavoriteAdd(
        private val shopId: Int,
        private val shopName: String?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap store favorite add"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["店舗ID"] = this.shopId
            _eventProperties["店舗名"] = this.shopName
        }
    }

    /**
     * Same two store keys, recorded when a store is removed from favorites.
     */
    internal class TapStoreFavoriteDelete(
        private val shopId: Int,
        private val shopName: String?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap store favorite delete"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["店舗ID"] = this.shopId
            _eventProperties["店舗名"] = this.shopName
        }
    }

    /**
     * Property-less screen event for the favorite store list.
     */
    internal class ShowFavoriteStoreList : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show favorite store list"
    }

    /**
     * Records a completed store search. Keyword, area, centre and distance are nullable, while the
     * displayed pin count is always present.
     */
    internal class DoneStoreSearch(
        private val keyword: String?,
        private val area: List<String>?,
        private val shopSearchTagMap: Map<String, MutableList<String>>?,
        private val centerCoordinate: String?,
        private val movedDistance: Int?,
        private val displayedPinCount: Int
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "done store search"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["キーワード"] = this.keyword
            // The area list is stored as the List itself, not joined.
            _eventProperties["エリア"] = this.area
            // Each tag map entry becomes its own top-level property whose value is a
            // MutableList<String>. Because this runs after キーワード and エリア, a tag key with either
            // name replaces those values. The keys written below would in turn replace a tag with
            // the same name.
            this.shopSearchTagMap?.let {
                _eventProperties.putAll(it)
            }
            // The centre coordinate is stored as the String given; it is not parsed into latitude
            // and longitude here.
            _eventProperties["検索時の中心座標"] = this.centerCoordinate
            _eventProperties["検索時に動かした距離"] = this.movedDistance
            // The pin count is a non-null Int, so this key always holds a number.
            _eventProperties["表示されてるピンの数"] = this.displayedPinCount
        }
    }

    /**
     * Records the removed search conditions under the same keys DoneStoreSearch uses for the
     * active ones, so the event name alone tells the two apart.
     */
    internal class TapStoreSearchConditionDelete(
        private val deletedKeyword: String?,
        private val deletedArea: List<String>?,
        private val deletedShopSearchTagMap: Map<String, MutableList<String>>?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap store search condition delete"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            _eventProperties["キーワード"] = this.deletedKeyword
            _eventProperties["エリア"] = this.deletedArea
            // This merge is last, so a tag key named キーワード or エリア replaces the values written just
            // above.
            this.deletedShopSearchTagMap?.let {
                _eventProperties.putAll(it)
            }
        }
    }

    /**
     * Carries only the keyword whose history entry was deleted. A null keyword is stored as null.
     */
    internal class TapStoreKeywordSearchHistoryDelete(
        private val keyword: String?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap store keyword search history delete"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            _eventProperties["キーワード"] = this.keyword
        }
    }

    /**
     * Property-less screen event for the filtering screen.
     */
    internal class ShowStoreSearchFilteringScreen : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show store search filtering screen"
    }

    /**
     * Property-less close event for the filtering screen.
     */
    internal class TapStoreSearchFilteringScreenClose : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap store search filtering screen close"
    }

    /**
     * Records the conditions in place when filters were cleared. Unlike DoneStoreSearch, it has no
     * keyword.
     */
    internal class TapStoreSearchFilteringScreenClear(
        private val area: List<String>?,
        private val shopSearchTagMap: Map<String, MutableList<String>>?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap store search filtering screen clear"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["エリア"] = this.area
            // Tag entries are merged after エリア, so a tag key named エリア would replace the area
            // list.
            this.shopSearchTagMap?.let {
                _eventProperties.putAll(it)
            }
        }
    }

    /**
     * Only bannerId is required; the other five fields are nullable and are stored as null when
     * absent.
     */
    internal class TapBanner(
        private val bannerId: Int,
        private val bannerTitle: String?,
        private val bannerCategory: String?,
        private val bannerDisplayedType: BannerDisplayedType?,
        private val bannerDisplayedIndex: Int?,
        private val transition: String?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap banner"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["バナーID"] = this.bannerId
            _eventProperties["バナータイトル"] = this.bannerTitle
            _eventProperties["バナーカテゴリ"] = this.bannerCategory
            // The display type is recorded through its label, for example CAROUSEL gives "カルーセル".
            _eventProperties["バナー表示方法"] = this.bannerDisplayedType?.typeValue
            // The position index is stored as given; this code does not say whether it starts at 0
            // or 1.
            _eventProperties["バナー表示位置"] = this.bannerDisplayedIndex
            _eventProperties["遷移先"] = this.transition
        }
    }

    /**
     * Property-less event for the unfiltered content list.
     */
    internal class ShowContentsListAll : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show contents list all"
    }

    /**
     * Works like ShowCouponListCategory but translates fewer codes.
     */
    internal class ShowContentsListCategory(
        private val categoryList: List<String>
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show contents list category"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            // Only "all" and "shop" are translated here, so "brand" or "goods" become "その他". For
            // example, ["all", "brand"] gives "全体_その他", whereas the coupon version would give
            // "全体_ブランド別".
            _eventProperties["コンテンツカテゴリ名"] = this.categoryList
                .joinToString(separator = "_") { string ->
                    when (string) {
                        "all" -> "全体"
                        "shop" -> "店舗別"
                        else -> "その他"
                    }
                }
        }
    }

    /**
     * Same shape as ShowCouponDetail but for contents, with ContentType in place of CouponType.
     */
    internal class ShowContentsDetail(
        private val contentId: Int?,
        private val contentTitle: String?,
        private val contentCategory: List<String>?,
        private val contentType: ContentType?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show contents detail"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["コンテンツID"] = this.contentId
            _eventProperties["コンテンツタイトル"] = this.contentTitle
            // The category list is stored as a List, while ShowContentsListCategory stores a
            // joined String under the same key.
            _eventProperties["コンテンツカテゴリ名"] = this.contentCategory
            // A null contentType stores null; otherwise the label is stored, for example SHOP
            // gives "店舗別".
            _eventProperties["コンテンツ種別"] = this.contentType?.typeValue
        }
    }

    /**
     * Writes exactly the same keys as ShowContentsDetail.
     */
    internal class TapContentsFavoriteAdd(
        private val contentId: Int?,
        private val contentTitle: String?,
        private val contentCategory: List<String>?,
        private val contentType: ContentType?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap contents favorite add"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["コンテンツID"] = this.contentId
            _eventProperties["コンテンツタイトル"] = this.contentTitle
            _eventProperties["コンテンツカテゴリ名"] = this.contentCategory
            _eventProperties["コンテンツ種別"] = this.contentType?.typeValue
        }
    }

    /**
     * Mirrors TapContentsFavoriteAdd with a different event name.
     */
    internal class TapContentsFavoriteDelete(
        private val contentId: Int?,
        private val contentTitle: String?,
        private val contentCategory: List<String>?,
        private val contentType: ContentType?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap contents favorite delete"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["コンテンツID"] = this.contentId
            _eventProperties["コンテンツタイトル"] = this.contentTitle
            _eventProperties["コンテンツカテゴリ名"] = this.contentCategory
            _eventProperties["コンテンツ種別"] = this.contentType?.typeValue
        }
    }

    /**
     * Property-less screen event for the favorite contents list.
     */
    internal class ShowContentsFavoriteList : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show contents favorite list"
    }

    /**
     * The only contents event that also records a transition under 遷移先.
     */
    internal class TapContentsWeb(
        private val contentId: Int?,
        private val contentTitle: String?,
        private val contentCategory: List<String>?,
        private val contentType: ContentType?,
        private val transition: String?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap contents web"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["コンテンツID"] = this.contentId
            _eventProperties["コンテンツタイトル"] = this.contentTitle
            _eventProperties["コンテンツカテゴリ名"] = this.contentCategory
            _eventProperties["コンテンツ種別"] = this.contentType?.typeValue
            _eventProperties["遷移先"] = this.transition
        }
    }

    /**
     * Property-less screen event for the lottery list.
     */
    internal class ShowLotteryList : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show lottery list"
    }

    /**
     * The lottery enums are recorded through analyticsResult rather than typeValue, because their
     * typeValue holds the Int or Boolean code, not a label.
     */
    internal class ShowLotteryDetail(
        private val lotteryId: Int?,
        private val lotteryTitle: String?,
        private val lotteryType: LotteryType?,
        private val lotteryCompleted: LotteryCompleted?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show lottery detail"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["抽選ID"] = this.lotteryId
            _eventProperties["抽選タイトル"] = this.lotteryTitle
            _eventProperties["抽選種類"] = this.lotteryType?.analyticsResult
            // A null lotteryCompleted stores null; otherwise "実行済み" or "未実行" is stored.
            _eventProperties["抽選実行済みか"] = this.lotteryCompleted?.analyticsResult
        }
    }

    /**
     * Records a lottery draw with id, title and type only, without prize details.
     */
    internal class DoneLotteryRunning(
        private val lotteryId: Int?,
        private val lotteryTitle: String?,
        private val lotteryType: LotteryType?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "done lottery running"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["抽選ID"] = this.lotteryId
            _eventProperties["抽選タイトル"] = this.lotteryTitle
            _eventProperties["抽選種類"] = this.lotteryType?.analyticsResult
        }
    }

    /**
     * All eight values are nullable. rank is the only one transformed before storing; it goes
     * through convertLotteryRank.
     */
    internal class ShowLotteryResult(
        private val lotteryId: Int?,
        private val lotteryTitle: String?,
        private val lotteryType: LotteryType?,
        private val prizeId: Int?,
        private val rank: Int?,
        private val prizeType: PrizeType?,
        private val exchangeId: Int?,
        private val addPoint: Int?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "show lottery result"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["抽選ID"] = this.lotteryId
            _eventProperties["抽選タイトル"] = this.lotteryTitle
            _eventProperties["抽選種類"] = this.lotteryType?.analyticsResult
            _eventProperties["景品ID"] = this.prizeId
            // The rank becomes a label. For example, 3 gives "3等", while null, 0 or 11 all give
            // "はずれ", so this key never holds null.
            _eventProperties["何等"] = convertLotteryRank(this.rank)
            // The prize type is recorded through analyticsResult, for example POINT gives "ポイント".
            _eventProperties["景品の種類"] = this.prizeType?.analyticsResult
            _eventProperties["クーポン交換ID"] = this.exchangeId
            _eventProperties["付与ポイント"] = this.addPoint
        }
    }

    /**
     * Writes exactly the same keys and conversions as ShowLotteryResult; only the event name
     * differs.
     */
    internal class TapPrizeChecking(
        private val lotteryId: Int?,
        private val lotteryTitle: String?,
        private val lotteryType: LotteryType?,
        private val prizeId: Int?,
        private val rank: Int?,
        private val prizeType: PrizeType?,
        private val exchangeId: Int?,
        private val addPoint: Int?
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String
            get() = "tap prize checking"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(
                previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId
            )
            _eventProperties["抽選ID"] = this.lotteryId
            _eventProperties["抽選タイトル"] = this.lotteryTitle
            _eventProperties["抽選種類"] = this.lotteryType?.analyticsResult
            _eventProperties["景品ID"] = this.prizeId
            // Uses the same rank conversion as ShowLotteryResult, so the two events record
            // identical rank labels.
            _eventProperties["何等"] = convertLotteryRank(this.rank)
            _eventProperties["景品の種類"] = this.prizeType?.analyticsResult
            _eventProperties["クーポン交換ID"] = this.exchangeId
            _eventProperties["付与ポイント"] = this.addPoint
        }
    }

    /**
     * Defined on the sealed base, so every nested event inherits it and the lottery events call it
     * unqualified.
     */
    internal fun convertLotteryRank(rank: Int?): String {
        // rank?.let yields a nullable Boolean, so comparing it with true makes null count as
        // outside the range. IntRange(1, 10) is inclusive: 1 and 10 give "1等" and "10等", and 11
        // gives "はずれ".
        return if (rank?.let { IntRange(1, 10).contains(it) } == true) {
            "${rank}等"
        } else {
            "はずれ"
        }
    }

    /**
     * Labels recorded by MoveAppForeground under the startup state key.
     */
    enum class StartupState(
        val typeValue: String
    ) {
        /**
         * Each constant carries the Japanese label that is stored; the constant name itself is
         * never written.
         */
        INITIAL_LAUNCH("初回起動"),
        USUALLY_LAUNCH("通常起動"),
        UPGRADED_LAUNCH("バージョンアップ後の起動")
    }

    /**
     * Labels recorded by MoveAppForeground under the trigger key.
     */
    enum class StartupTrigger(
        val typeValue: String
    ) {
        /**
         * PUSH_NOTIFICATION and URL_SCHEME pair with the optional push and URL fields of
         * MoveAppForeground; OTHER covers every other start.
         */
        PUSH_NOTIFICATION("PUSH通知"),
        URL_SCHEME("URLスキーマ"),
        OTHER("PUSH・URLスキーマ以外")
    }

    /**
     * Labels recorded under クーポン種別 by every coupon event that takes a type.
     */
    enum class CouponType(
        val typeValue: String
    ) {
        COMMON("全体"),
        PRIVATE("個人別"),
        FAVORITE_SHOP("店舗別"),
        PRIZE("商品")
    }

    // 表示方法(バナー)
    enum class BannerDisplayedType(
        val typeValue: String
    ) {
        /**
         * Labels recorded under バナー表示方法 by TapBanner.
         */
        LIST("リスト"),
        CAROUSEL("カルーセル")
    }

    // 表示方法(メッセージ)
    enum class InAppMessageViewType(
        val typeValue: String
    ) {
        /**
         * Labels recorded under メッセージの表示方法 by the show, tap and close message events.
         */
        TOAST("トースト"),
        MODAL("モーダル"),
        FULL_SCREEN("フルスクリーン")
    }

    /**
     * Labels recorded under コンテンツ種別 by the contents detail, favorite and web events.
     */
    enum class ContentType(
        val typeValue: String
    ) {
        ALL("全体"),
        PRIVATE("個人別"),
        SHOP("店舗別")
    }

    /**
     * Labels recorded by SwipeStoreList for how the list was opened.
     */
    enum class StoreListDisplayAction(
        val typeValue: String
    ) {
        LINK_TAP("リンクタップ"),
        SWIPE("スワイプ")
    }

    /**
     * Each constant holds its Japanese label in typeValue.
     */
    enum class StoreDetailTappedScreen(
        val typeValue: String
    ) {
        STORE_LIST("店舗リスト"),
        MAP("マップ"),
        FAVORITE_STORE_LIST("お気に入り店舗一覧")
    }

    /**
     * typeValue is the numeric code passed in by callers, and analyticsResult is the label that
     * gets stored.
     */
    enum class LotteryType(
        val typeValue: Int,
        val analyticsResult: String
    ) {
        SCRATCH(1, "スクラッチ"),
        SLOT(2, "スロット");

        companion object {
            /**
             * Does a linear scan and returns the first constant with a matching code. For example,
             * 2 gives SLOT and 3 gives null; a null type is then stored as null by the lottery
             * events.
             */
            fun fromParameter(parameter: Int): LotteryType? {
                LotteryType.values().forEach {
                    if (parameter == it.typeValue) return it
                }
                return null
            }
        }
    }

    /**
     * typeValue is the Boolean flag, and analyticsResult is the label stored by ShowLotteryDetail.
     */
    enum class LotteryCompleted(
        val typeValue: Boolean,
        val analyticsResult: String
    ) {
        COMPLETED(true, "実行済み"),
        INCOMPLETE(false, "未実行");

        companion object {
            /**
             * true gives COMPLETED and false gives INCOMPLETE, so every Boolean input matches one
             * constant.
             */
            fun fromParameter(parameter: Boolean): LotteryCompleted? {
                LotteryCompleted.values().forEach {
                    if (parameter == it.typeValue) return it
                }
                return null
            }
        }
    }

    /**
     * Codes 1 and 2 map to the coupon and point labels. Only analyticsResult is stored, and there
     * is no lookup helper like the one on LotteryType.
     */
    enum class PrizeType(
        val typeValue: Int,
        val analyticsResult: String
    ) {
        COUPON(1, "クーポン"),
        POINT(2, "ポイント")
    }
}
