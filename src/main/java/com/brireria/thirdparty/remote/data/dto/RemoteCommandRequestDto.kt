/*
 * Describes one remote command keyed by vin, with optional extParams defaulting to null.
 */
package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class RemoteCommandRequestDto(
    val vin: String,
    val operationType: String,
    val operation: Int,
    val extParams: RemoteCommandExtParamsDto? = null,
)
