/*
 * Closed set of remote actions for a vehicle, so `when` expressions over it can be exhaustive;
 * only AirConditionerOn carries parameters.
 */
package com.brireria.thirdparty.remote.domain

sealed interface RemoteCommand {
    data object Lock : RemoteCommand
    data object Unlock : RemoteCommand
    data class AirConditionerOn(val temperature: Float, val durationMinutes: Int) : RemoteCommand
    data object AirConditionerOff : RemoteCommand
    data object Preheat : RemoteCommand
    data object FindVehicle : RemoteCommand
    data object WindowOpen : RemoteCommand
    data object WindowClose : RemoteCommand
}
