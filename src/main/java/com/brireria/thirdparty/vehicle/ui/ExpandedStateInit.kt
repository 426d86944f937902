/*
 * Supplies a fresh MutableState<Boolean> starting at false on each call.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ExpandedStateInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
