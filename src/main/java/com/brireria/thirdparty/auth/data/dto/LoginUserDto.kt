package com.brireria.thirdparty.auth.data.dto

import com.squareup.moshi.JsonClass

/**
 * 登录用户信息（登录响应的 data 对象）
 */
@JsonClass(generateAdapter = false)
data class LoginUserDto(
    val token: String? = null,
    val refreshToken: String? = null,
    val phone: String? = null,
    val mobile: String? = null,
    val no: String? = null,
    val aaaid: String? = null,
    val aaaToken: String? = null,
    val userName: String? = null,
    val userCode: String? = null,
    val userType: String? = null,
    val userId: String? = null,
    val realPhone: String? = null,
    val headUrl: String? = null,
    val attribute4: String? = null,
    val identityType: Int? = null,
    val id: Int? = null
)
