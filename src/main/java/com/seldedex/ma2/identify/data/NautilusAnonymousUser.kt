/*
 * A user known only by PID. userId defaults to ANONYMOUS_USER_ID and manageCode is always null.
 * toJson serializes through an adapter built from the shared NautilusUser.moshi.
 */
package com.seldedex.ma2.identify.data

import com.squareup.moshi.JsonAdapter

/** まだ会員と結び付いていないユーザー */
data class NautilusAnonymousUser(
    override val pId: String,
    override val userId: String = ANONYMOUS_USER_ID,
    override val isAnonymous: Boolean = true
) : NautilusUser() {
    override val manageCode: String? get() = null

    override fun toJson(): String = moshiAdapter.toJson(this)

    companion object {
        const val ANONYMOUS_USER_ID = "__anonymous__"
        val moshiAdapter: JsonAdapter<NautilusAnonymousUser> = NautilusUser.moshi.adapter(NautilusAnonymousUser::class.java)
    }
}
