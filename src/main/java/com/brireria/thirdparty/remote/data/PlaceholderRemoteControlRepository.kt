/*
 * Implements RemoteControlRepository so that every operation fails the same way. The status,
 * location and command calls return Result.failure wrapping UnsupportedOperationException, and
 * pollResult emits one Failed state. The VIN, command and ticket arguments are never read, so
 * callers must handle the failure branch.
 */
package com.brireria.thirdparty.remote.data

import com.brireria.thirdparty.remote.domain.OperationState
import com.brireria.thirdparty.remote.domain.OperationTicket
import com.brireria.thirdparty.remote.domain.RemoteCommand
import com.brireria.thirdparty.remote.domain.RemoteControlRepository
import com.brireria.thirdparty.remote.domain.VehicleLocation
import com.brireria.thirdparty.remote.domain.VehicleStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

@Singleton
class PlaceholderRemoteControlRepository @Inject constructor() : RemoteControlRepository {

    /**
     * One message shared by all four methods, so editing it changes every failure text at once.
     */
    private companion object {
        const val REASON = "远程控制预留给后续版本"
    }

    override suspend fun queryStatus(vin: String): Result<VehicleStatus> =
        Result.failure(UnsupportedOperationException(REASON))

    override suspend fun queryLocation(vin: String): Result<VehicleLocation> =
        Result.failure(UnsupportedOperationException(REASON))

    override suspend fun sendCommand(vin: String, command: RemoteCommand): Result<OperationTicket> =
        Result.failure(UnsupportedOperationException(REASON))

    /**
     * Emits exactly one Failed state, then completes, so a collector waiting for success ends
     * without one.
     */
    override fun pollResult(ticket: OperationTicket): Flow<OperationState> =
        flowOf(OperationState.Failed(REASON))
}
