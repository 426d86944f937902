/*
 * When invoked, writes its fixed value into the given duration state, replacing whatever it held.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.runtime.MutableState

private class SetDurationAction(
    private val value: Int,
    private val durationDelegate: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        durationDelegate.value = value
    }
}
