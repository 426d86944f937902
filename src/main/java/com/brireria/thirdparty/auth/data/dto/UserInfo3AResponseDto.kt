package com.brireria.thirdparty.auth.data.dto

import com.squareup.moshi.JsonClass

/**
 * 3.0 用户平台信息响应
 */
@JsonClass(generateAdapter = false)
data class UserInfo3AResponseDto(
    val code: Int? = null,
    val msg: String? = null,
    val data: UserInfo3ADto? = null
)
