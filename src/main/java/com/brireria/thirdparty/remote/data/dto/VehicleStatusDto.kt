package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass
import com.brireria.thirdparty.remote.domain.VehicleStatus

@JsonClass(generateAdapter = false)
data class VehicleStatusDto(
    val soc: String? = null,
    val totalMileage: String? = null,
    val acOffMile: Int? = null,
    val acOnMile: Int? = null,
    val acStatus: Int? = null,
    val mainLockStatus: Int? = null,
    val chargingStatus: String? = null,
    val chgStatus: Int? = null,
    val chgPlugStatus: Int? = null,
    val quickChgLeftTime: Long? = null,
    val slowChgLeftTime: Long? = null,
    val temperatureInCar: Int? = null,
    val latitude: String? = null,
    val longtitude: String? = null,
    val lat: String? = null,
    val lon: String? = null,
    val doorStsFrontLeft: Int? = null,
    val doorStsFrontRight: Int? = null,
    val doorStsRearLeft: Int? = null,
    val doorStsRearRight: Int? = null,
    val doorsLockStatus: Int? = null,
    val trunkLockStatus: Int? = null,
    val lfWindowOpen: Int? = null,
    val rfWindowOpen: Int? = null,
    val lrWindowOpen: Int? = null,
    val rrWindowOpen: Int? = null,
    val lfTirePresure: Float? = null,
    val rfTirePresure: Float? = null,
    val lrTirePresure: Float? = null,
    val rrTirePresure: Float? = null,
    val highlightStatus: Int? = null,
    val lowlightStatus: Int? = null,
    val keyStatus: Int? = null,
    val defrostStatus: Int? = null,
) {
    /**
     * Only soc, totalMileage, chargingStatus and the coordinates become non-null, with null turned
     * into an empty string. Every numeric field passes through unchanged and may stay null. For
     * example, latitude " " with lat "31.2" gives "31.2", and both null gives an empty string.
     * longtitude pairs with lon the same way to fill the domain's longitude.
     */
    fun toDomain(vin: String): VehicleStatus = VehicleStatus(
        vin = vin,
        soc = soc.orEmpty(),
        totalMileage = totalMileage.orEmpty(),
        acOffMile = acOffMile,
        acOnMile = acOnMile,
        acStatus = acStatus,
        mainLockStatus = mainLockStatus,
        chargingStatus = chargingStatus.orEmpty(),
        chgStatus = chgStatus,
        chgPlugStatus = chgPlugStatus,
        quickChgLeftTime = quickChgLeftTime,
        slowChgLeftTime = slowChgLeftTime,
        temperatureInCar = temperatureInCar,
        // Fall back to the short coordinate fields when the long ones are blank
        latitude = latitude.orEmpty().ifBlank { lat.orEmpty() },
        longitude = longtitude.orEmpty().ifBlank { lon.orEmpty() },
        doorStsFrontLeft = doorStsFrontLeft,
        doorStsFrontRight = doorStsFrontRight,
        doorStsRearLeft = doorStsRearLeft,
        doorStsRearRight = doorStsRearRight,
        doorsLockStatus = doorsLockStatus,
        trunkLockStatus = trunkLockStatus,
        lfWindowOpen = lfWindowOpen,
        rfWindowOpen = rfWindowOpen,
        lrWindowOpen = lrWindowOpen,
        rrWindowOpen = rrWindowOpen,
        lfTirePresure = lfTirePresure,
        rfTirePresure = rfTirePresure,
        lrTirePresure = lrTirePresure,
        rrTirePresure = rrTirePresure,
        highlightStatus = highlightStatus,
        lowlightStatus = lowlightStatus,
        keyStatus = keyStatus,
        defrostStatus = defrostStatus,
    )
}
