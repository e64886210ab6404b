/*
 * Maps in-app messages between three shapes: the API response, database entities, and the
 * NautilusInAppMessage model used by the view package. Responses become InAppMessageEntity rows,
 * and separate calls build condition group and item rows from indexes the caller supplies.
 * Entities are either copied into InAppMessageForViewEntity or turned into NautilusInAppMessage,
 * where the int view type becomes an enum and the transition URL string becomes a URL. Each
 * function builds a new object and the object keeps no state.
 */
package com.seldedex.ma2.messaging

import com.seldedex.ma2.messaging.api.ConditionGroupItem
import com.seldedex.ma2.messaging.api.InAppMessage
import com.seldedex.ma2.messaging.db.ConditionGroupEntity
import com.seldedex.ma2.messaging.db.ConditionGroupItemEntity
import com.seldedex.ma2.messaging.db.ConditionGroupWithGroupItems
import com.seldedex.ma2.messaging.db.InAppMessageEntity
import com.seldedex.ma2.messaging.db.InAppMessageForViewEntity
import com.seldedex.ma2.messaging.db.InAppMessageWithConditionAndConditionItems
import com.seldedex.ma2.messaging.view.NautilusInAppMessage
import com.seldedex.ma2.messaging.view.NautilusInAppMessageViewCondition
import com.seldedex.ma2.messaging.view.NautilusInAppMessageViewConditionGroup
import com.seldedex.ma2.messaging.view.NautilusInAppMessageViewConditionGroupItem
import com.seldedex.ma2.messaging.view.NautilusInAppMessageViewType

import java.net.MalformedURLException
import java.net.URL

object DomainObjectConvertUtil {

    /**
     * Compares the int with each enum constant's typeValue; a value that matches none of them maps
     * to UNKNOWN instead of failing.
     */
    private fun evaluateViewType(dbViewType: Int): NautilusInAppMessageViewType =
        NautilusInAppMessageViewType.values().find { it.typeValue == dbViewType} ?: NautilusInAppMessageViewType.UNKNOWN

    /**
     * A missing sortNumber defaults to 99 and a missing repeat defaults to false; the interval
     * type and count are both null when the response has no interval.
     */
    fun convertInAppMessageResponseToEntity(response: InAppMessage): InAppMessageEntity =
        InAppMessageEntity(
            response.messageId,
            response.viewType,
            response.imagePath,
            response.message,
            response.transitionUrl,
            response.transitionParameter,
            response.triggerEventId,
            response.sortNumber ?: 99,
            response.startDate,
            response.endDate,
            response.deepLink,
            response.repeat ?: false,
            response.interval?.intervalType,
            response.interval?.count)

    /**
     * The conditions are not set here, unlike in
     * convertInAppMessageWithConditionEntityToNautilusDo.
     */
    fun convertInAppMessageForViewEntityToNautilusDo(entity: InAppMessageForViewEntity): NautilusInAppMessage =
        NautilusInAppMessage.create(
            entity.messageId
        ).also {
            it.viewType = evaluateViewType(entity.viewType)
            it.imagePath = entity.imagePath
            it.message = entity.message
            // A string that java.net.URL cannot parse, for example one without a scheme, gives a
            // null transitionUrl instead of an exception; a null string also gives null.
            it.transitionUrl = try {
                entity.transitionUrl?.let { url -> URL(url) }
            } catch (e: MalformedURLException) {
                null
            }
            it.transitionParameter = entity.transitionParameter
            it.triggerEventId = entity.triggerEventId
            it.sortNumber = entity.sortNumber
            it.startDate = entity.startDate
            it.endDate = entity.endDate
            it.deepLink = entity.deepLink
            it.repeat = entity.repeat
        }

    /**
     * Copies the twelve fields shared with InAppMessageEntity, from messageId to repeat; the
     * interval type and count are not carried over.
     */
    fun convertInAppMessageEntityToForViewEntity(entity: InAppMessageEntity) =
        InAppMessageForViewEntity(
            entity.messageId,
            entity.viewType,
            entity.imagePath,
            entity.message,
            entity.transitionUrl,
            entity.transitionParameter,
            entity.triggerEventId,
            entity.sortNumber,
            entity.startDate,
            entity.endDate,
            entity.deepLink,
            entity.repeat
        )

    fun convertInAppMessageWithConditionEntityToNautilusDo(entity: InAppMessageWithConditionAndConditionItems): NautilusInAppMessage =
        NautilusInAppMessage.create(
            entity.inAppMessage.messageId)
            .also {
                it.viewType = evaluateViewType(entity.inAppMessage.viewType)
                it.imagePath = entity.inAppMessage.imagePath
                it.message = entity.inAppMessage.message
                it.transitionUrl = try {
                    entity.inAppMessage.transitionUrl?.let { url -> URL(url) }
                } catch (e: MalformedURLException) {
                    null
                }
                it.transitionParameter = entity.inAppMessage.transitionParameter
                it.triggerEventId = entity.inAppMessage.triggerEventId
                it.sortNumber = entity.inAppMessage.sortNumber
                it.startDate = entity.inAppMessage.startDate
                it.endDate = entity.inAppMessage.endDate
                it.deepLink = entity.inAppMessage.deepLink
                it.repeat = entity.inAppMessage.repeat
                // Keeps the nesting of the stored rows: one condition group per
                // ConditionGroupWithGroupItems, each holding its items in list order. A message
                // with no groups gets a condition with an empty array.
                it.conditions = NautilusInAppMessageViewCondition(
                    entity.groups.map { group ->
                        convertConditionEntityToNautilusDo(group)
                    }.toTypedArray()
                )
            }

    /**
     * Converts one group with its items and keeps the same list order.
     */
    private fun convertConditionEntityToNautilusDo(entity: ConditionGroupWithGroupItems) =
        NautilusInAppMessageViewConditionGroup(
            entity.groupItems.map { item ->
                convertConditionGroupItemEntityToNautilusDo(item)
            }.toTypedArray()
        )

    private fun convertConditionGroupItemEntityToNautilusDo(entity: ConditionGroupItemEntity) =
        NautilusInAppMessageViewConditionGroupItem(
            entity.eventId,
            entity.eventCount
        )

    /**
     * Stores the caller-supplied index together with response.messageId; no other field of the
     * response is read.
     */
    fun convertConditionGroupResponseToEntity(index: Int, response: InAppMessage): ConditionGroupEntity =
        ConditionGroupEntity(index,response.messageId)

    /**
     * Copies eventId and eventCount from the response item and stores the caller's index and
     * groupId as given, without checking that the group exists.
     */
    fun convertConditionGroupItemResponseToEntity(index: Int, groupId: Int, response: ConditionGroupItem): ConditionGroupItemEntity =
        ConditionGroupItemEntity(index, groupId, response.eventId, response.eventCount)
}
