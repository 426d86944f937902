/*
 * Runs remote vehicle operations (status, location and commands) against the API service, and each
 * of them first checks that the VIN belongs to the account's vehicles. Queries and commands run
 * inside runCatching, and normalizeError turns HTTP and IO failures into IllegalStateException
 * messages. When the server returns an operation id instead of data, location and status queries
 * wait inside pollLocation or pollStatus, polling remoteAsyncResult every two seconds. Commands
 * instead return a ticket, and the caller passes it to pollResult, a cold flow that reports
 * progress. The class keeps no mutable state of its own.
 */
package com.brireria.thirdparty.remote.data

import com.brireria.thirdparty.core.network.BrireriaApiService
import com.brireria.thirdparty.remote.data.dto.RemotePollRequestDto
import com.brireria.thirdparty.remote.data.dto.VinListRequestDto
import com.brireria.thirdparty.remote.domain.OperationState
import com.brireria.thirdparty.remote.domain.OperationTicket
import com.brireria.thirdparty.remote.domain.RemoteCommand
import com.brireria.thirdparty.remote.domain.RemoteControlRepository
import com.brireria.thirdparty.remote.domain.VehicleLocation
import com.brireria.thirdparty.remote.domain.VehicleStatus
import com.brireria.thirdparty.vehicle.domain.VehicleRepository
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

@Singleton
class RemoteControlRepositoryImpl @Inject constructor(
    private val api: BrireriaApiService,
    private val vehicleRepository: VehicleRepository,
) : RemoteControlRepository {
    /**
     * Inline data takes precedence over an operation id, and having neither fails the call.
     */
    override suspend fun queryStatus(vin: String): Result<VehicleStatus> = runCatching {
        ensureBoundVehicle(vin)
        val response = api.queryVehicleStatus(VinListRequestDto(listOf(vin)))
        // The server counts as failed when returnSuccess is false or when code is present and not
        // 0, so a response with both fields null passes.
        if (response.returnSuccess == false || (response.code != null && response.code != 0)) {
            error(response.returnErrMsg ?: response.msg ?: "车辆状态查询失败")
        }
        response.data?.toDomain(vin)
            ?: response.operationId?.let { operationId -> pollStatus(vin, operationId.toString()) }
            ?: error(response.returnErrMsg ?: response.msg ?: "车辆状态未返回结果")
    }.recoverCatching { throw normalizeError(it) }

    override suspend fun queryLocation(vin: String): Result<VehicleLocation> = runCatching {
        ensureBoundVehicle(vin)
        val response = api.queryVehicleLocation(VinListRequestDto(listOf(vin)))
        if (response.returnSuccess == false || (response.code != null && response.code != 0)) {
            error(response.returnErrMsg ?: response.msg ?: "位置查询失败")
        }
        // Unlike queryStatus, a non-blank operation id wins over inline data here, and
        // return@runCatching skips the data fallback.
        response.operationId?.takeIf { it.isNotBlank() }?.let { return@runCatching pollLocation(vin, it) }
        response.data?.toDomain(vin) ?: error(response.returnErrMsg ?: response.msg ?: "位置查询未返回结果")
    }.recoverCatching { throw normalizeError(it) }

    override suspend fun sendCommand(vin: String, command: RemoteCommand): Result<OperationTicket> = runCatching {
        ensureBoundVehicle(vin)
        val response = api.remoteControl(command.toRequest(vin))
        if (response.returnSuccess == false || (response.code != null && response.code != 0)) {
            error(response.returnErrMsg ?: response.msg ?: "远程指令发送失败")
        }
        // A null id becomes an empty string, so the check below fails instead of producing a
        // ticket with no id.
        val operationId = response.operationId?.toString().orEmpty()
        check(operationId.isNotBlank()) { "远程指令未返回操作编号" }
        OperationTicket(operationId, vin, command)
    }.recoverCatching { throw normalizeError(it) }

    /**
     * Each attempt emits Pending before its two-second wait, so a collector may see Pending up to
     * five times across about 10 seconds; exactly one terminal state is emitted before the flow
     * completes.
     */
    override fun pollResult(ticket: OperationTicket): Flow<OperationState> = flow {
        repeat(COMMAND_POLL_LIMIT) { attempt ->
            emit(OperationState.Pending)
            delay(POLL_DELAY_MS)
            val response = api.remoteAsyncResult(RemotePollRequestDto(ticket.requestId))
            if (response.returnSuccess == false || (response.code != null && response.code != 0)) {
                emit(OperationState.Failed(response.returnErrMsg ?: response.msg ?: "远程操作失败"))
                return@flow
            }
            when (response.status) {
                "SUCCEED" -> {
                    // Success may carry null when the server sends no data.
                    emit(OperationState.Success(response.data?.toDomain(ticket.vin)))
                    return@flow
                }

                "FAILED" -> {
                    emit(OperationState.Failed(response.returnErrMsg ?: response.msg ?: "远程操作失败"))
                    return@flow
                }

                "IN_PROGRESS", null -> {
                    // The timeout is emitted only on attempt 4, the last of five; the repeat then
                    // ends on its own.
                    if (attempt == COMMAND_POLL_LIMIT - 1) {
                        emit(OperationState.Failed("远程操作超时"))
                    }
                }

                else -> {
                    emit(OperationState.Failed(response.returnErrMsg ?: response.msg ?: "未知远程操作状态"))
                    return@flow
                }
            }
        }
    }

    // Uses the cached vehicle list, refreshing it from the server when empty.
    private suspend fun ensureBoundVehicle(vin: String) {
        // first() takes the current cached snapshot; a failed refresh yields an empty list, which
        // makes the require below fail.
        val vehicles = vehicleRepository.observeVehicles().first().ifEmpty {
            vehicleRepository.refreshVehicles().getOrElse { emptyList() }
        }
        // The resulting IllegalArgumentException passes through normalizeError unchanged.
        require(vehicles.any { it.vin == vin }) { "车辆未绑定到当前账号" }
    }

    /**
     * Up to 15 attempts with a 2-second wait each, roughly 30 seconds, before the timeout error is
     * raised.
     */
    private suspend fun pollLocation(vin: String, operationId: String): VehicleLocation {
        repeat(LOCATION_POLL_LIMIT) { attempt ->
            delay(POLL_DELAY_MS)
            val response = api.remoteAsyncResult(RemotePollRequestDto(operationId))
            if (response.returnSuccess == false || (response.code != null && response.code != 0)) {
                error(response.returnErrMsg ?: response.msg ?: "位置查询失败")
            }
            when (response.status) {
                "SUCCEED" -> {
                    val data = response.data ?: error("位置查询未返回结果")
                    return VehicleLocation(
                        vin = vin,
                        latitude = data.latitude.orEmpty().ifBlank { data.lat.orEmpty() },
                        longitude = data.longtitude.orEmpty().ifBlank { data.lon.orEmpty() },
                    )
                }

                "FAILED" -> error(response.returnErrMsg ?: response.msg ?: "位置查询失败")
                "IN_PROGRESS", null -> {
                    if (attempt == LOCATION_POLL_LIMIT - 1) error("位置查询超时")
                }

                else -> error(response.returnErrMsg ?: response.msg ?: "未知位置查询状态")
            }
        }
        // Every branch on the last attempt either returns or throws, so this line only satisfies
        // the declared return type.
        error("位置查询超时")
    }

    private suspend fun pollStatus(vin: String, operationId: String): VehicleStatus {
        repeat(STATUS_POLL_LIMIT) { attempt ->
            delay(POLL_DELAY_MS)
            val response = api.remoteAsyncResult(RemotePollRequestDto(operationId))
            if (response.returnSuccess == false || (response.code != null && response.code != 0)) {
                error(response.returnErrMsg ?: response.msg ?: "车辆状态查询失败")
            }
            when (response.status) {
                "SUCCEED" -> return response.data?.toDomain(vin) ?: error("车辆状态未返回结果")

                "FAILED" -> error(response.returnErrMsg ?: response.msg ?: "车辆状态查询失败")
                "IN_PROGRESS", null -> {
                    if (attempt == STATUS_POLL_LIMIT - 1) error("车辆状态查询超时，车辆可能未响应")
                }

                else -> error(response.returnErrMsg ?: response.msg ?: "未知车辆状态")
            }
        }
        error("车辆状态查询超时，车辆可能未响应")
    }

    /**
     * For example, an HTTP 500 becomes a message ending in 500, and an IOException becomes a fixed
     * network message.
     */
    private fun normalizeError(throwable: Throwable): Throwable = when (throwable) {
        is HttpException -> IllegalStateException("服务器错误 ${throwable.code()}")
        is IOException -> IllegalStateException("网络不可用")
        else -> throwable
    }

    private companion object {
        /**
         * Command polling gives up after five attempts, while location and status polling allow
         * fifteen.
         */
        const val COMMAND_POLL_LIMIT = 5
        const val LOCATION_POLL_LIMIT = 15
        const val STATUS_POLL_LIMIT = 15
        const val POLL_DELAY_MS = 2_000L
    }
}
