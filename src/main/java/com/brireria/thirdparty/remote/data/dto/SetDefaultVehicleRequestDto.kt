/*
 * Request body naming which vin becomes the default vehicle for a user.
 */
package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class SetDefaultVehicleRequestDto(
    val vin: String,
    val userId: String
)
