/*
 * Models the JSON reply to a poll request, with result and error fields, a status and an optional
 * vehicle status payload.
 */
package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class RemotePollResponseDto(
    val code: Int? = null,
    val msg: String? = null,
    val returnSuccess: Boolean? = null,
    val returnErrCode: String? = null,
    val returnErrMsg: String? = null,
    val requestId: String? = null,
    val status: String? = null,
    val data: VehicleStatusDto? = null
)
