/*
 * Holds the items of one condition group. equals and hashCode compare the items array element by
 * element, because a data class alone compares array properties by reference.
 */
package com.seldedex.ma2.messaging.view

/**
 * Group of condition items of an in-app message view condition.
 */
data class NautilusInAppMessageViewConditionGroup(
    val items: Array<NautilusInAppMessageViewConditionGroupItem>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NautilusInAppMessageViewConditionGroup

        if (!items.contentEquals(other.items)) return false

        return true
    }

    override fun hashCode(): Int {
        return items.contentHashCode()
    }
}
