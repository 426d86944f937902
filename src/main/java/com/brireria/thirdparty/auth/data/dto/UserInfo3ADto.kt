package com.brireria.thirdparty.auth.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 3.0 (AAA) 用户平台信息，即 3A 用户信息响应的 data 字段
 *
 * @property a3Token 对应 JSON 字段 `token`
 */
@JsonClass(generateAdapter = false)
data class UserInfo3ADto(
    val aaaid: Int? = null,
    val tspId: Int? = null,
    @Json(name = "token") val a3Token: String? = null
)
