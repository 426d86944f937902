/*
 * Models an air-conditioner schedule reply; every field defaults to null, so absent JSON keys
 * decode as null instead of failing.
 */
package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class AcScheduleResponseDto(
    val code: Int? = null,
    val msg: String? = null,
    val returnSuccess: Boolean? = null,
    val returnErrCode: String? = null,
    val returnErrMsg: String? = null,
    val requestId: String? = null,
    val data: AcScheduleJobDto? = null,
)
