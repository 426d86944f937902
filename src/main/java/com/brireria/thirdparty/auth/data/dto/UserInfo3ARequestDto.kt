package com.brireria.thirdparty.auth.data.dto

import com.squareup.moshi.JsonClass

/**
 * 3A 用户信息查询参数
 *
 * @property userNo 用户编号
 */
@JsonClass(generateAdapter = false)
data class UserInfo3ARequestDto(
    val userNo: String
)
