package com.seldedex.ma2.util.network

// invalid request param
const val ERROR_CODE_REQUEST_PARAM_INVALID = "101"

// API key authentication error.
const val ERROR_CODE_API_KEY_INVALID = "906"
