/*
 * Returns a callback that passes RemoteCommand.Unlock to the supplied command handler.
 */
package com.brireria.thirdparty.vehicle.ui

import com.brireria.thirdparty.remote.domain.RemoteCommand

fun unlockCommandAction(onCommand: (RemoteCommand) -> Unit): () -> Unit = object : () -> Unit {
    override fun invoke() { onCommand(RemoteCommand.Unlock) }
}
