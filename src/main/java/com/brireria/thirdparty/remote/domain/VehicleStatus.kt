package com.brireria.thirdparty.remote.domain

/**
 * 车辆状态数据类
 */
data class VehicleStatus(
    val vin: String,
    val soc: String = "",
    val totalMileage: String = "",
    val acOffMile: Int? = null,
    val acOnMile: Int? = null,
    val acStatus: Int? = null,
    val mainLockStatus: Int? = null,
    val chargingStatus: String = "",
    val chgStatus: Int? = null,
    val chgPlugStatus: Int? = null,
    val quickChgLeftTime: Long? = null,
    val slowChgLeftTime: Long? = null,
    val temperatureInCar: Int? = null,
    val latitude: String = "",
    val longitude: String = "",
    // 门窗状态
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
    // 胎压
    val lfTirePresure: Float? = null,
    val rfTirePresure: Float? = null,
    val lrTirePresure: Float? = null,
    val rrTirePresure: Float? = null,
    // 车灯状态
    val highlightStatus: Int? = null,
    val lowlightStatus: Int? = null,
    // 电子钥匙
    val keyStatus: Int? = null,
    // 除霜
    val defrostStatus: Int? = null
)
