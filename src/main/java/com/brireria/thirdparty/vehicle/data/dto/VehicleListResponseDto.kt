/*
 * Response envelope of status and error fields plus an optional VehicleDto list, all nullable and
 * defaulting to null when keys are missing.
 */
package com.brireria.thirdparty.vehicle.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class VehicleListResponseDto(
    val code: Int? = null,
    val msg: String? = null,
    val returnSuccess: Boolean? = null,
    val returnErrCode: String? = null,
    val returnErrMsg: String? = null,
    val requestId: String? = null,
    val data: List<VehicleDto>? = null,
    val dataMessage: String? = null,
)
