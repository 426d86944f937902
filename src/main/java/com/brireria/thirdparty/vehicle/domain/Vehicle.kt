package com.brireria.thirdparty.vehicle.domain

/** 车辆业务模型 */
data class Vehicle(
    val vin: String,
    val brandName: String,
    val seriesName: String,
    val modelName: String,
    val plateLicenseNo: String,
    val isDefault: Boolean,
    val tspUserId: String,
    val relationType: Int,
    val color: String = "",
    val imageUrl: String = "",
    val beAuthorized: String = "",
)
