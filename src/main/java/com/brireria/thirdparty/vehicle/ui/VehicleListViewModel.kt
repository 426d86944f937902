/*
 * Exposes VehicleListUiState to the UI and runs vehicle refreshes, status and location queries and
 * a two-step remote command flow. Every change goes through localState. Each result first checks
 * isCurrent and a sequence counter, so replies for an old vehicle or an older query are dropped. A
 * command must be requested, then confirmed, before sendCommand runs and the ticket is polled.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brireria.thirdparty.auth.domain.AuthRepository
import com.brireria.thirdparty.remote.domain.OperationState
import com.brireria.thirdparty.remote.domain.RemoteCommand
import com.brireria.thirdparty.remote.domain.RemoteControlRepository
import com.brireria.thirdparty.vehicle.domain.VehicleRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VehicleListViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val vehicleRepository: VehicleRepository,
    private val remoteControlRepository: RemoteControlRepository,
) : ViewModel() {
    private val localState = MutableStateFlow(VehicleListUiState())
    /**
     * Held so that a switch of the current vehicle can cancel an in-flight command.
     */
    private var commandJob: Job? = null
    val state: StateFlow<VehicleListUiState> = localState

    // Bumped to discard responses of status/location queries that have been superseded.
    private var statusSequence: Int = 0
    private var locationSequence: Int = 0

    init {
        viewModelScope.launch {
            // Runs for the lifetime of viewModelScope, and the vehicle list only reaches
            // localState through this collector.
            vehicleRepository.observeVehicles().collect { vehicles ->
                val oldVin = localState.value.currentVehicle?.vin
                // Uses the same rule as currentVehicle, so old and new VINs compare like for like.
                val newVehicle = vehicles.firstOrNull { it.isDefault } ?: vehicles.firstOrNull()
                val newVin = newVehicle?.vin
                // On a vehicle switch the state is rebuilt from defaults. That drops status,
                // location, pending command and remoteLoading, and the bumped counters make any
                // in-flight reply discard itself.
                if (oldVin != newVin) {
                    statusSequence += 1
                    locationSequence += 1
                    commandJob?.cancel()
                    localState.update {
                        VehicleListUiState(
                            vehicles = vehicles,
                            loading = it.loading,
                            error = it.error,
                        )
                    }
                } else {
                    localState.update { it.copy(vehicles = vehicles) }
                }
            }
        }
    }

    fun refresh() {
        // Ignored while a refresh or a remote command is already running.
        if (localState.value.loading || localState.value.remoteLoading) return
        localState.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            val result = vehicleRepository.refreshVehicles()
            // On success exceptionOrNull is null, so the error is cleared.
            localState.update { it.copy(loading = false, error = result.exceptionOrNull()?.message) }
        }
    }

    fun refreshStatus(vin: String) {
        if (!isCurrent(vin) || localState.value.statusLoading || localState.value.remoteLoading) return
        // Pre-increments the counter and keeps the value; only the reply whose captured value
        // still equals statusSequence may write state.
        val sequence = ++statusSequence
        localState.update { it.copy(statusLoading = true, error = null) }
        viewModelScope.launch {
            val result = remoteControlRepository.queryStatus(vin)
            if (!isCurrent(vin) || sequence != statusSequence) return@launch
            // A reply carrying another VIN is treated like no reply, so the previous status and
            // its timestamp stay.
            val value = result.getOrNull()?.takeIf { it.vin == vin }
            // The error is the exception message, or else the not-returned message when no usable
            // value came back; it is null only when a value was stored.
            localState.update {
                it.copy(
                    statusLoading = false,
                    vehicleStatus = value ?: it.vehicleStatus,
                    statusFetchedAt = if (value != null) Instant.now() else it.statusFetchedAt,
                    error = result.exceptionOrNull()?.message ?: if (value == null) "车辆状态未返回" else null,
                )
            }
        }
    }

    fun refreshLocation(vin: String) {
        if (!isCurrent(vin) || localState.value.locationLoading || localState.value.remoteLoading) return
        val sequence = ++locationSequence
        localState.update { it.copy(locationLoading = true, error = null) }
        viewModelScope.launch {
            val result = remoteControlRepository.queryLocation(vin)
            if (!isCurrent(vin) || sequence != locationSequence) return@launch
            val value = result.getOrNull()?.takeIf { it.vin == vin }
            // Unlike refreshStatus, a successful reply keeps the existing error instead of
            // clearing it.
            localState.update {
                it.copy(
                    locationLoading = false,
                    vehicleLocation = value ?: it.vehicleLocation,
                    error = result.exceptionOrNull()?.message ?: if (value == null) "车辆位置未返回" else it.error,
                )
            }
        }
    }

    fun requestCommand(command: RemoteCommand) {
        val snapshot = localState.value
        // Does nothing when there is no vehicle or its VIN is blank.
        val vin = snapshot.currentVehicle?.vin?.takeIf { it.isNotBlank() } ?: return
        // Only one command may be pending or running, and none may start during a status query.
        if (snapshot.remoteLoading || snapshot.pendingCommand != null || snapshot.statusLoading) return
        localState.update {
            it.copy(
                pendingVin = vin,
                pendingCommand = command,
                operationMessage = null,
                error = null,
            )
        }
    }

    /**
     * Leaves operationMessage and error untouched.
     */
    fun cancelPendingCommand() {
        localState.update { it.copy(pendingVin = null, pendingCommand = null) }
    }

    fun confirmPendingCommand(vin: String) {
        val snapshot = localState.value
        val command = snapshot.pendingCommand ?: return
        if (snapshot.remoteLoading) return
        // If the vehicle changed since requestCommand, the pending command is discarded and the
        // user must confirm again.
        if (snapshot.pendingVin != vin || !isCurrent(vin)) {
            localState.update { it.copy(pendingVin = null, pendingCommand = null, error = "车辆已变化，请重新确认") }
            return
        }
        // Invalidates any in-flight status query; together with statusLoading = false below, this
        // lets the post-command refresh run.
        statusSequence += 1
        localState.update {
            it.copy(
                remoteLoading = true,
                error = null,
                pendingVin = null,
                pendingCommand = null,
                operationMessage = "正在发送${command.label()}指令",
                statusLoading = false,
            )
        }
        commandJob = viewModelScope.launch {
            try {
                // getOrThrow turns a failed send into an exception for the generic catch below.
                val ticket = remoteControlRepository.sendCommand(vin, command).getOrThrow()
                // A false result means the collector already reset the state for the new vehicle,
                // so nothing is written.
                if (!isCurrent(vin)) return@launch
                localState.update {
                    it.copy(operationMessage = "${command.label()}指令已发送，等待车辆响应")
                }
                // Shows a processing message on every Pending emission and resumes with the first
                // non-Pending state.
                val result = remoteControlRepository.pollResult(ticket)
                    .onEach { operationState ->
                        if (isCurrent(vin) && operationState == OperationState.Pending) {
                            localState.update { state -> state.copy(operationMessage = "${command.label()}处理中") }
                        }
                    }
                    .first { it != OperationState.Pending }
                if (!isCurrent(vin) || result == OperationState.Pending) return@launch
                when (result) {
                    is OperationState.Success -> {
                        localState.update {
                            it.copy(remoteLoading = false, operationMessage = "${command.label()}完成")
                        }
                        // Called after remoteLoading is cleared, because refreshStatus returns
                        // early while remoteLoading is true.
                        refreshStatus(vin)
                    }
                    is OperationState.Failed -> {
                        localState.update {
                            it.copy(remoteLoading = false, error = result.reason, operationMessage = null)
                        }
                    }
                    OperationState.Pending -> Unit
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                if (!isCurrent(vin)) return@launch
                localState.update {
                    it.copy(remoteLoading = false, error = error.message ?: "远程操作失败", operationMessage = null)
                }
            }
        }
    }

    fun logout() {
        // Blocked while a command runs, and in-flight query replies are invalidated before logging
        // out.
        if (localState.value.remoteLoading) return
        statusSequence += 1
        locationSequence += 1
        cancelPendingCommand()
        viewModelScope.launch { authRepository.logout() }
    }

    /**
     * A blank VIN never counts as current, even if the selected vehicle's VIN is blank.
     */
    private fun isCurrent(vin: String): Boolean {
        return vin.isNotBlank() && localState.value.currentVehicle?.vin == vin
    }
}

/**
 * The when has no else branch, so each new RemoteCommand type needs its own label here.
 */
fun RemoteCommand.label(): String = when (this) {
    RemoteCommand.Lock -> "锁车"
    RemoteCommand.Unlock -> "解锁"
    RemoteCommand.FindVehicle -> "寻车"
    is RemoteCommand.AirConditionerOn -> "开启空调"
    RemoteCommand.AirConditionerOff -> "关闭空调"
    RemoteCommand.WindowOpen -> "开窗"
    RemoteCommand.WindowClose -> "关窗"
    RemoteCommand.Preheat -> "预热"
}
