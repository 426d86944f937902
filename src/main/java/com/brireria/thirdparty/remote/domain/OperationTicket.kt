/*
 * Identifies a sent command by request id, vehicle and command, for later polling.
 */
package com.brireria.thirdparty.remote.domain

data class OperationTicket(
    val requestId: String,
    val vin: String,
    val command: RemoteCommand
)
