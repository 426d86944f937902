/*
 * Holds the immutable screen state for the vehicle list, including remote query results, loading
 * flags, a pending command and messages. The derived getters pick one vehicle and show only the
 * status and location that belong to it.
 */
package com.brireria.thirdparty.vehicle.ui

import com.brireria.thirdparty.remote.domain.RemoteCommand
import com.brireria.thirdparty.remote.domain.VehicleLocation
import com.brireria.thirdparty.remote.domain.VehicleStatus
import com.brireria.thirdparty.vehicle.domain.Vehicle
import java.time.Instant

data class VehicleListUiState(
    val vehicles: List<Vehicle> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
    val vehicleStatus: VehicleStatus? = null,
    val statusFetchedAt: Instant? = null,
    val vehicleLocation: VehicleLocation? = null,
    val statusLoading: Boolean = false,
    val locationLoading: Boolean = false,
    val remoteLoading: Boolean = false,
    val pendingCommand: RemoteCommand? = null,
    val pendingVin: String? = null,
    val operationMessage: String? = null,
) {
    /**
     * Prefers the vehicle flagged isDefault and falls back to the first one, so this is null only
     * when the list is empty.
     */
    val currentVehicle: Vehicle?
        get() = vehicles.firstOrNull { it.isDefault } ?: vehicles.firstOrNull()

    /**
     * A status fetched for another VIN reads as null, so stale data never shows under a newly
     * selected vehicle; currentLocation applies the same rule.
     */
    val currentStatus: VehicleStatus?
        get() = vehicleStatus?.takeIf { it.vin == currentVehicle?.vin }

    val currentLocation: VehicleLocation?
        get() = vehicleLocation?.takeIf { it.vin == currentVehicle?.vin }
}
