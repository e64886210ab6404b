/*
 * Declares four suspend Retrofit POST calls. Each takes the stage and API version as path
 * segments, User-Agent and x-api-key headers, and a request body, and returns the parsed response
 * or throws on failure. Paths are relative to the Retrofit base URL: stage "stg" and version "1"
 * give stg/v1/identify/get_pid, so apiVersion must not include the "v".
 */
package com.seldedex.ma2.identify.api

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Identify API（Retrofit）
 */
internal interface IdentifyApi {
    /**
     * Sends a GetPIdRequest and returns both the PID and the CID.
     */
    @POST("{stage}/v{apiVersion}/identify/get_pid")
    suspend fun getPId(
        @Path("stage") stage: String,
        @Path("apiVersion") apiVersion: String,
        @Header("User-Agent") userAgent: String,
        @Header("x-api-key") apiKey: String,
        @Body request: GetPIdRequest
    ): GetPIdResponse

    /**
     * Requests a contact code for the user identified by CID and PID.
     */
    @POST("{stage}/v{apiVersion}/identify/get_contact_code")
    suspend fun getContactCode(
        @Path("stage") stage: String,
        @Path("apiVersion") apiVersion: String,
        @Header("User-Agent") userAgent: String,
        @Header("x-api-key") apiKey: String,
        @Body request: GetContactCodeRequest
    ): GetContactCodeResponse

    /**
     * Sends a manage code with a SendManageCodeRequest.
     */
    @POST("{stage}/v{apiVersion}/identify/send_manage_code")
    suspend fun sendManageCode(
        @Path("stage") stage: String,
        @Path("apiVersion") apiVersion: String,
        @Header("User-Agent") userAgent: String,
        @Header("x-api-key") apiKey: String,
        @Body request: SendManageCodeRequest
    ): SendManageCodeResponse

    /**
     * Registers app attributes with a SetAppAttributeRequest.
     */
    @POST("{stage}/v{apiVersion}/identify/set_app_attribute")
    suspend fun setAppAttribute(
        @Path("stage") stage: String,
        @Path("apiVersion") apiVersion: String,
        @Header("User-Agent") userAgent: String,
        @Header("x-api-key") apiKey: String,
        @Body request: SetAppAttributeRequest
    ): SetAppAttributeResponse
}
