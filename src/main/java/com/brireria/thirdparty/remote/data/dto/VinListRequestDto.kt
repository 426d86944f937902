/*
 * Request body wrapping a non-null list of VIN strings.
 */
package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class VinListRequestDto(
    val vins: List<String>
)
