/*
 * Vehicle position by VIN; coordinates are kept as strings, not numbers.
 */
package com.brireria.thirdparty.remote.domain

data class VehicleLocation(
    val vin: String,
    val latitude: String,
    val longitude: String
)
