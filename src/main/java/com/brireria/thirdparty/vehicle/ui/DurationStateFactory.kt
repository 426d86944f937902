/*
 * Each invocation creates a new Compose integer state initialised to 15.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object DurationStateFactory : () -> MutableState<Int> {
    override fun invoke() = mutableStateOf(15)
}
