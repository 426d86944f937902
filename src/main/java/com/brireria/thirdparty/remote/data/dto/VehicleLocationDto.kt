/*
 * Coordinates kept as strings, mapped into the domain VehicleLocation for a given vin.
 */
package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass
import com.brireria.thirdparty.remote.domain.VehicleLocation

@JsonClass(generateAdapter = false)
data class VehicleLocationDto(
    val lat: String? = null,
    val lon: String? = null
) {
    /**
     * Missing coordinates become empty strings, so the domain object never receives null.
     */
    fun toDomain(vin: String): VehicleLocation = VehicleLocation(
        vin,
        lat.orEmpty(),
        lon.orEmpty()
    )
}
