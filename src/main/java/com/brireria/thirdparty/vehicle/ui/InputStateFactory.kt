/*
 * Each invocation creates a new Compose text state initialised to "23".
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object InputStateFactory : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("23")
}
