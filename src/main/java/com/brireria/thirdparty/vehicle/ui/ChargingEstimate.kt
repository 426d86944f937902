/*
 * Pairs two text values: a charging end time and remaining time.
 */
package com.brireria.thirdparty.vehicle.ui

data class ChargingEstimate(
    val endTime: String,
    val remaining: String,
)
