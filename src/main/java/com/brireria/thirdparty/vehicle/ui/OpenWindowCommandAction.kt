/*
 * Returns a callback that hides the window controls before sending RemoteCommand.WindowOpen, so
 * the controls are already hidden even if the handler throws.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.runtime.MutableState
import com.brireria.thirdparty.remote.domain.RemoteCommand

fun openWindowCommandAction(onCommand: (RemoteCommand) -> Unit, windowControlsVisible: MutableState<Boolean>): () -> Unit = object : () -> Unit {
    override fun invoke() { windowControlsVisible.value = false; onCommand(RemoteCommand.WindowOpen) }
}
