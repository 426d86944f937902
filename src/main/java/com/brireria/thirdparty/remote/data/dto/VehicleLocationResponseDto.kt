package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

/**
 * Every key may be absent and decodes to null, including the location in data.
 */
@JsonClass(generateAdapter = false)
data class VehicleLocationResponseDto(
    val code: Int? = null,
    val msg: String? = null,
    val returnSuccess: Boolean? = null,
    val returnErrCode: String? = null,
    val returnErrMsg: String? = null,
    val requestId: String? = null,
    val operationId: String? = null,
    val status: String? = null,
    val data: VehicleLocationDto? = null
)
