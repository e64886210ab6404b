/*
 * Implements MessagingApiClient over Retrofit. At construction it builds the MessagingApi proxy on
 * the given OkHttpClient, with a Moshi converter and a base URL picked from string resources by
 * environment. Each call fills the stage, API version, User-Agent and API key from the constructor
 * values. The call then runs through NetworkUtil.callApi, which is told to parse error bodies as
 * MessagingApiErrorResponse.
 */
package com.seldedex.ma2.messaging.api

import com.seldedex.ma2.core.DevelopmentEnvironment
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppInfo
import com.seldedex.ma2.messaging.R
import com.seldedex.ma2.util.network.MaBaasApiErrorResponse
import com.seldedex.ma2.util.network.NetworkUtil
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Messaging API のクライアント。接続先は [DevelopmentEnvironment] ごとの基盤 URL（Identify API と同じ）。
 */
internal class MessagingApiClientImpl(
    private val apiKey: String,
    private val developmentEnvironment: DevelopmentEnvironment,
    private val appInfo: NautilusAppInfo,
    okHttpClient: OkHttpClient
) : MessagingApiClient {

    /**
     * Built eagerly when the object is created. getBaseUrl therefore reads
     * NautilusApp.applicationContext at construction time, and the URL is fixed for this
     * instance's lifetime.
     */
    private val messagingApi: MessagingApi = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(getBaseUrl())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build()
        .create(MessagingApi::class.java)

    /**
     * Callers see only inAppMessageList. How HTTP and parse failures surface is decided by
     * NetworkUtil.callApi.
     */
    override suspend fun getInAppMessage(request: GetInAppMessageRequest): List<InAppMessage> =
        NetworkUtil.callApi<GetInAppMessageResponse, MessagingApiErrorResponse> {
            messagingApi.getInAppMessage(
                stage = developmentEnvironment.baasStage,
                apiVersion = API_VERSION,
                userAgent = appInfo.userAgent,
                apiKey = apiKey,
                request = request
            )
        }.inAppMessageList

    private fun getBaseUrl(): String {
        val context = NautilusApp.applicationContext
        // Both sandbox stages share one base URL and both public stages share another. Staging and
        // production then differ only by baasStage in the request path.
        return when (developmentEnvironment) {
            DevelopmentEnvironment.SANDBOX_STAGING,
            DevelopmentEnvironment.SANDBOX_PRODUCTION -> context.getString(R.string.ma2_api_base_url_sandbox)

            DevelopmentEnvironment.PUBLIC_STAGING,
            DevelopmentEnvironment.PUBLIC_PRODUCTION -> context.getString(R.string.ma2_api_base_url_production)
        }
    }

    /** Messaging API のエラーレスポンス */
    internal data class MessagingApiErrorResponse(
        @Json(name = "date") override val date: String,
        @Json(name = "error_msg") override val errorMessage: String,
        @Json(name = "error_code") override val errorCode: String
    ) : MaBaasApiErrorResponse

    companion object {
        private const val API_VERSION = "1"
    }
}
