/*
 * Hides the window controls by setting the shared state to false, then sends the WindowClose
 * command through the callback.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.runtime.MutableState
import com.brireria.thirdparty.remote.domain.RemoteCommand

class VehicleWindowCloseAction(
    private val onCommand: (RemoteCommand) -> Unit,
    private val windowControlsVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        windowControlsVisible.value = false
        onCommand(RemoteCommand.WindowClose)
    }
}
