/*
 * JSON request payload of five required, non-null string fields; none has a default value.
 */
package com.brireria.thirdparty.vehicle.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class VehicleListRequestDto(
    val userId: String,
    val tspUserId: String,
    val aaaUserID: String,
    val phone: String,
    val no: String,
)
