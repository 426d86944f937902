/*
 * Maps shortcut intent action strings to remote lock or unlock commands, with an extra key for a
 * vehicle VIN.
 */
package com.brireria.thirdparty.shortcut

import com.brireria.thirdparty.remote.domain.RemoteCommand

const val ACTION_LOCK = "com.brireria.thirdparty.action.LOCK"
const val ACTION_UNLOCK = "com.brireria.thirdparty.action.UNLOCK"
const val EXTRA_VIN = "extra_vin"

/**
 * Any other action, including null, yields null.
 */
fun String?.shortcutCommand(): RemoteCommand? = when (this) {
    ACTION_LOCK -> RemoteCommand.Lock
    ACTION_UNLOCK -> RemoteCommand.Unlock
    else -> null
}
