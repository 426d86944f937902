/*
 * Two-state availability result, where only the unavailable case carries a reason.
 */
package com.brireria.thirdparty.digitalkey.domain

sealed interface DigitalKeyStatus {
    data object Available : DigitalKeyStatus
    data class Unavailable(val reason: String) : DigitalKeyStatus
}
