/*
 * Holds a vehicle status reply: result codes and messages, request and operation ids, and an
 * optional status payload, all nullable.
 */
package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class VehicleStatusResponseDto(
    val code: Int? = null,
    val msg: String? = null,
    val returnSuccess: Boolean? = null,
    val returnErrCode: String? = null,
    val returnErrMsg: String? = null,
    val requestId: String? = null,
    val operationId: Long? = null,
    val status: String? = null,
    val data: VehicleStatusDto? = null
)
