/*
 * Progress of a sent command: still pending, failed with a reason, or succeeded.
 */
package com.brireria.thirdparty.remote.domain

sealed interface OperationState {
    data object Pending : OperationState
    data class Failed(val reason: String) : OperationState
    data class Success(val status: VehicleStatus? = null) : OperationState
}
