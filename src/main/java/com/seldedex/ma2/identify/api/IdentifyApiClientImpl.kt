/*
 * Wraps a Retrofit-generated IdentifyApi service so that four suspend calls each send the same
 * fixed arguments: stage, API version, user agent and API key. The service is built once in the
 * constructor, with a base URL chosen from the development environment and a Moshi converter for
 * request and response bodies. Each call either returns the parsed response or rethrows the
 * failure. An HTTP error status is first turned into MaBaasApiInvalidStatusCodeException, which
 * carries the server's JSON error body when it can be parsed.
 */
package com.seldedex.ma2.identify.api

import com.seldedex.ma2.core.DevelopmentEnvironment
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppInfo
import com.seldedex.ma2.identify.R
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.network.MaBaasApiInvalidStatusCodeException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The OkHttpClient is used only while building the Retrofit service, so its interceptors and
 * timeouts apply to every call made by this client.
 */
internal class IdentifyApiClientImpl(
    override val apiKey: String,
    override val developmentEnvironment: DevelopmentEnvironment,
    override val appInfo: NautilusAppInfo,
    okHttpClient: OkHttpClient
) : IdentifyApiClient {

    private val identifyApi: IdentifyApi

    init {
        // This runs once per instance, so the environment fixes the base URL for the object's
        // lifetime. KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection,
        // including non-null constructor parameters.
        identifyApi = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(getBaseUrl())
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                )
            )
            .build()
            .create(IdentifyApi::class.java)
    }

    /**
     * The caller supplies only the request body. Stage, version, user agent and key come from this
     * object's properties on every call.
     */
    override suspend fun getPId(request: GetPIdRequest): GetPIdResponse {
        try {
            return identifyApi.getPId(
                stage = developmentEnvironment.baasStage,
                apiVersion = API_VERSION,
                userAgent = appInfo.userAgent,
                apiKey = apiKey,
                request = request
            )
        } catch (e: Throwable) {
            // 基盤から帰ってきたエラーレスポンスがJson形式であるなら、
            // レスポンスボディをエラーレスポンスのデータ構造に変換して返す
            Plank.e(e)
            // Only HTTP status errors are wrapped. The wrapped exception holds the parsed error
            // body, or null when there is no body or it does not match
            // IdentifyApiCommonErrorResponse.
            if (e is HttpException) {
                throw MaBaasApiInvalidStatusCodeException(
                    try {
                        // The error body is read straight from its stream, so it can be consumed
                        // only once. A missing response or body yields null through the safe
                        // calls.
                        e.response()?.errorBody()?.source()?.let {
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                .adapter(IdentifyApiCommonErrorResponse::class.java).fromJson(it)
                        }
                    } catch (e: Throwable) {
                        // If the body is not JSON, or lacks a required non-null field such as
                        // error_code, Moshi throws. The HTTP error is still reported, just with no
                        // payload.
                        null
                    }
                )
            }
            // Network failures, conversion errors and coroutine cancellation are logged and then
            // rethrown unchanged.
            throw e
        }
    }

    /**
     * This follows the same call and error-wrapping pattern as getPId.
     */
    override suspend fun getContactCode(request: GetContactCodeRequest): GetContactCodeResponse {
        try {
            return identifyApi.getContactCode(
                stage = developmentEnvironment.baasStage,
                apiVersion = API_VERSION,
                userAgent = appInfo.userAgent,
                apiKey = apiKey,
                request = request
            )
        } catch (e: Throwable) {
            // 基盤から帰ってきたエラーレスポンスがJson形式であるなら、
            // レスポンスボディをエラーレスポンスのデータ構造に変換して返す
            Plank.e(e)
            if (e is HttpException) {
                throw MaBaasApiInvalidStatusCodeException(
                    try {
                        e.response()?.errorBody()?.source()?.let {
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                .adapter(IdentifyApiCommonErrorResponse::class.java).fromJson(it)
                        }
                    } catch (e: Throwable) {
                        null
                    }
                )
            }
            throw e
        }
    }

    /**
     * This follows the same call and error-wrapping pattern as getPId.
     */
    override suspend fun sendManageCode(request: SendManageCodeRequest): SendManageCodeResponse {
        try {
            return identifyApi.sendManageCode(
                stage = developmentEnvironment.baasStage,
                apiVersion = API_VERSION,
                userAgent = appInfo.userAgent,
                apiKey = apiKey,
                request = request
            )
        } catch (e: Throwable) {
            // 基盤から帰ってきたエラーレスポンスがJson形式であるなら、
            // レスポンスボディをエラーレスポンスのデータ構造に変換して返す
            Plank.e(e)
            if (e is HttpException) {
                throw MaBaasApiInvalidStatusCodeException(
                    try {
                        e.response()?.errorBody()?.source()?.let {
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                .adapter(IdentifyApiCommonErrorResponse::class.java).fromJson(it)
                        }
                    } catch (e: Throwable) {
                        null
                    }
                )
            }
            throw e
        }
    }

    /**
     * This follows the same call and error-wrapping pattern as getPId.
     */
    override suspend fun setAppAttribute(request: SetAppAttributeRequest): SetAppAttributeResponse {
        try {
            return identifyApi.setAppAttribute(
                stage = developmentEnvironment.baasStage,
                apiVersion = API_VERSION,
                userAgent = appInfo.userAgent,
                apiKey = apiKey,
                request = request
            )
        } catch (e: Throwable) {
            // 基盤から帰ってきたエラーレスポンスがJson形式であるなら、
            // レスポンスボディをエラーレスポンスのデータ構造に変換して返す
            Plank.e(e)
            if (e is HttpException) {
                throw MaBaasApiInvalidStatusCodeException(
                    try {
                        e.response()?.errorBody()?.source()?.let {
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                .adapter(IdentifyApiCommonErrorResponse::class.java).fromJson(it)
                        }
                    } catch (e: Throwable) {
                        null
                    }
                )
            }
            throw e
        }
    }

    private fun getBaseUrl(): String {
        // The when covers all four environments and has no else branch. Both sandbox stages share
        // one host, and both public stages share the other. Staging and production differ only
        // through baasStage, which each call passes.
        return when (developmentEnvironment) {
            DevelopmentEnvironment.SANDBOX_STAGING,
            DevelopmentEnvironment.SANDBOX_PRODUCTION -> API_BASE_URL_IM5

            DevelopmentEnvironment.PUBLIC_STAGING,
            DevelopmentEnvironment.PUBLIC_PRODUCTION -> API_BASE_URL_PRODUCTION
        }
    }

    companion object {
        /**
         * This value is sent as the apiVersion argument on every request.
         */
        private const val API_VERSION = "1"

        /**
         * The getter reads the string resource on each access, and getBaseUrl uses it from init.
         * So the application context must already be usable when a client is constructed.
         */
        private val API_BASE_URL_IM5: String get() = NautilusApp.applicationContext.getString(R.string.ma2_api_base_url_sandbox)
        private val API_BASE_URL_PRODUCTION: String get() = NautilusApp.applicationContext.getString(R.string.ma2_api_base_url_production)
    }
}
