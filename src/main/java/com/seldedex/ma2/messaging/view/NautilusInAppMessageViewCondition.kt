/*
 * Holds the groups of a message's view condition. equals and hashCode compare the array by
 * content, because a data class alone compares array properties by reference.
 */
package com.seldedex.ma2.messaging.view

/**
 * View condition of an in-app message, made of condition groups.
 */
data class NautilusInAppMessageViewCondition(
    val groups: Array<NautilusInAppMessageViewConditionGroup>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NautilusInAppMessageViewCondition

        if (!groups.contentEquals(other.groups)) return false

        return true
    }

    override fun hashCode(): Int {
        return groups.contentHashCode()
    }
}
