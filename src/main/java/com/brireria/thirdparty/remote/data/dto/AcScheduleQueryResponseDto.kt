package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

/** 空调预约查询响应：空调预约计划列表。 */
@JsonClass(generateAdapter = false)
data class AcScheduleQueryResponseDto(
    val code: Int? = null,
    val msg: String? = null,
    val returnSuccess: Boolean? = null,
    val returnErrCode: String? = null,
    val returnErrMsg: String? = null,
    val requestId: String? = null,
    val data: List<AcScheduleJobDto>? = null,
)
