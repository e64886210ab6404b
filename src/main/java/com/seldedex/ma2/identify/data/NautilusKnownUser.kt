/*
 * A member linked to a manage code or an external ID, with isAnonymous false by default. toJson
 * writes every property, including externalId and externalIdType, through an adapter from
 * NautilusUser.moshi.
 */
package com.seldedex.ma2.identify.data

import com.squareup.moshi.JsonAdapter

/** 管理コードまたは外部IDと結び付いた会員 */
data class NautilusKnownUser(
    override val userId: String,
    override val pId: String,
    override val manageCode: String?,
    val externalId: String?,
    val externalIdType: Int,
    override val isAnonymous: Boolean = false
) : NautilusUser() {
    override fun toJson(): String = moshiAdapter.toJson(this)

    companion object {
        val moshiAdapter: JsonAdapter<NautilusKnownUser> = NautilusUser.moshi.adapter(NautilusKnownUser::class.java)
    }
}
