/*
 * Each invocation creates a new MutableState<Boolean> initialised to false.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object VinCopiedInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
