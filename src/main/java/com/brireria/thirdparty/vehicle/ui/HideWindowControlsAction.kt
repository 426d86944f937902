/*
 * Returns a callback that always sets the window-controls visibility state to false.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.runtime.MutableState

fun hideWindowControlsAction(windowControlsVisible: MutableState<Boolean>): () -> Unit = object : () -> Unit {
    override fun invoke() { windowControlsVisible.value = false }
}
