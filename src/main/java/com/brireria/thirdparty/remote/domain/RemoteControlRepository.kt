/*
 * Queries status or location by VIN; sendCommand returns a ticket that pollResult turns into a
 * flow of OperationState updates.
 */
package com.brireria.thirdparty.remote.domain

import kotlinx.coroutines.flow.Flow

interface RemoteControlRepository {
    suspend fun queryStatus(vin: String): Result<VehicleStatus>
    suspend fun queryLocation(vin: String): Result<VehicleLocation>
    suspend fun sendCommand(vin: String, command: RemoteCommand): Result<OperationTicket>
    fun pollResult(ticket: OperationTicket): Flow<OperationState>
}
