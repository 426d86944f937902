/*
 * Carries one vehicle record from JSON, with every field nullable and defaulting to null, and maps
 * it to the non-null domain Vehicle.
 */
package com.brireria.thirdparty.vehicle.data.dto

import com.squareup.moshi.JsonClass
import com.brireria.thirdparty.vehicle.domain.Vehicle

@JsonClass(generateAdapter = false)
data class VehicleDto(
    val vin: String? = null,
    val brandName: String? = null,
    val seriesName: String? = null,
    val modelName: String? = null,
    val plateLicenseNo: String? = null,
    val def: Int? = null,
    val tspUserId: String? = null,
    val relationType: Int? = null,
    val color: String? = null,
    val imageUrl: String? = null,
    val beAuthorized: String? = null,
) {
    /**
     * Null strings become empty and a null relationType becomes 0; isDefault is true only when def
     * is exactly 1, so def = 2 or null both give false.
     */
    fun toDomain() = Vehicle(
        vin = vin.orEmpty(),
        brandName = brandName.orEmpty(),
        seriesName = seriesName.orEmpty(),
        modelName = modelName.orEmpty(),
        plateLicenseNo = plateLicenseNo.orEmpty(),
        isDefault = (def ?: 0) == 1,
        tspUserId = tspUserId.orEmpty(),
        relationType = relationType ?: 0,
        color = color.orEmpty(),
        imageUrl = imageUrl.orEmpty(),
        beAuthorized = beAuthorized.orEmpty(),
    )
}
