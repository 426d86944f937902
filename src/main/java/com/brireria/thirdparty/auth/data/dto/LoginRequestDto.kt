package com.brireria.thirdparty.auth.data.dto

import com.squareup.moshi.JsonClass

/**
 * 第三方平台登录请求
 *
 * userType 默认为 "01"。
 */
@JsonClass(generateAdapter = false)
data class LoginRequestDto(
    val userCode: String,
    val password: String,
    val userType: String = "01"
)
