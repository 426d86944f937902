/*
 * Optional command extras; each field defaults to null, so an instance can carry any subset.
 */
package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class RemoteCommandExtParamsDto(
    val temperature: Float? = null,
    val duringTime: Int? = null,
    val openLevel: Int? = null,
    val action: Int? = null,
)
