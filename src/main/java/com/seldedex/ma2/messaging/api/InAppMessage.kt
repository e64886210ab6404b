/*
 * Moshi model of one in-app message as the API sends it, with @Json mapping each JSON key to a
 * property. Only messageId and viewType are required. Every other field defaults to null, except
 * conditionGroupList, which defaults to an empty list, so a message sent without groups parses
 * with no groups rather than failing. Interval pairs a unit code with a count; for example, type 3
 * with count 2 means every two weeks.
 */
package com.seldedex.ma2.messaging.api

import com.squareup.moshi.Json

/**
 * API が返すアプリ内メッセージ
 * @property viewType 表示形式（NautilusInAppMessageViewType.typeValue）
 * @property triggerEventId 表示のきっかけになるイベント
 * @property conditionGroupList 表示条件（すべてのグループで、いずれかの条件が成立すると表示する）
 * @property repeat 表示したメッセージを繰り返し表示するか
 * @property interval 繰り返し表示の間隔
 */
data class InAppMessage(
    @Json(name = "n_message_id") val messageId: Int,
    @Json(name = "n_view_type") val viewType: Int,
    @Json(name = "a_image_path") val imagePath: String? = null,
    @Json(name = "a_message") val message: String? = null,
    @Json(name = "a_transition_url") val transitionUrl: String? = null,
    @Json(name = "a_transition_parameter") val transitionParameter: String? = null,
    @Json(name = "a_trigger_event_id") val triggerEventId: String? = null,
    @Json(name = "n_sort_number") val sortNumber: Int? = null,
    @Json(name = "a_start_date") val startDate: String? = null,
    @Json(name = "a_end_date") val endDate: String? = null,
    @Json(name = "a_deep_link") val deepLink: String? = null,
    @Json(name = "b_repeat") val repeat: Boolean? = null,
    @Json(name = "o_interval") val interval: Interval? = null,
    @Json(name = "o_condition_group_list") val conditionGroupList: List<ConditionGroup> = emptyList()
) {
    /** @property intervalType 間隔の単位（1:時間 2:日 3:週 4:月） @property count 単位の数 */
    data class Interval(
        @Json(name = "n_interval_type") val intervalType: Int,
        @Json(name = "n_count") val count: Int
    )

    /**
     * One group of display conditions. Its item list may be missing (null) as well as empty, so
     * readers must handle both.
     */
    data class ConditionGroup(
        @Json(name = "o_condition_group_item_list") val conditionGroupItemList: List<ConditionGroupItem>? = null
    )
}
