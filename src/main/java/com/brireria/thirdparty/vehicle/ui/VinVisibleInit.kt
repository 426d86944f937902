/*
 * Factory returning a newly created MutableState<Boolean> that starts as false.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object VinVisibleInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
