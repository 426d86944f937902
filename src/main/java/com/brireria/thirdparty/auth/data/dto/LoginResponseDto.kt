package com.brireria.thirdparty.auth.data.dto

import com.squareup.moshi.JsonClass

/**
 * 第三方平台登录响应
 */
@JsonClass(generateAdapter = false)
data class LoginResponseDto(
    val code: Int? = null,
    val msg: String? = null,
    val data: LoginUserDto? = null
)
