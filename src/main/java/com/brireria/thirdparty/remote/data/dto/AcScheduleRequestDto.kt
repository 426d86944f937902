package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

/** 预约空调请求体 */
@JsonClass(generateAdapter = false)
data class AcScheduleRequestDto(
    val vin: String,
    val ecuId: String? = null,
    val action: Int,
    val args: AirConditionerParamsDto? = null,
    val scheduleTime: Long? = null,
)
