package com.brireria.thirdparty.vehicle.domain

import kotlinx.coroutines.flow.Flow

/**
 * 车辆仓库 —— Domain 层接口。
 */
interface VehicleRepository {

    /** 响应式车辆列表流。 */
    fun observeVehicles(): Flow<List<Vehicle>>

    /** 重新拉取车辆列表；成功返回最新列表，失败返回异常。 */
    suspend fun refreshVehicles(): Result<List<Vehicle>>

    /** 设置当前车辆。 */
    suspend fun setCurrentVehicle(vin: String)

    /** 设置默认车辆。 */
    suspend fun setDefaultVehicle(vin: String): Result<Unit>
}
