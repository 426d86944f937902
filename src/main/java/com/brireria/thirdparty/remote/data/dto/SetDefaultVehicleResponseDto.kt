/*
 * Reply to a set-default-vehicle request; every field is nullable and defaults to null, and no
 * data payload is carried.
 */
package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class SetDefaultVehicleResponseDto(
    val code: Int? = null,
    val msg: String? = null,
    val returnSuccess: Boolean? = null,
    val returnErrCode: String? = null,
    val returnErrMsg: String? = null,
    val requestId: String? = null
)
