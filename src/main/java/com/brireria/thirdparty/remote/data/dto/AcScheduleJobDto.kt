package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

/** 空调预约计划。 */
@JsonClass(generateAdapter = false)
data class AcScheduleJobDto(
    val jobId: String? = null,
    val action: Int? = null,
    val ecuId: String? = null,
    val scheduleTime: Long? = null,
    val args: AirConditionerParamsDto? = null,
)
