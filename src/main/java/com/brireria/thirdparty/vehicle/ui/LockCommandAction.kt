/*
 * Returns a callback that passes RemoteCommand.Lock to the supplied command handler.
 */
package com.brireria.thirdparty.vehicle.ui

import com.brireria.thirdparty.remote.domain.RemoteCommand

fun lockCommandAction(onCommand: (RemoteCommand) -> Unit): () -> Unit = object : () -> Unit {
    override fun invoke() { onCommand(RemoteCommand.Lock) }
}
