/*
 * Returns a callback that flips the given Boolean state on each call.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.runtime.MutableState

fun expandToggle(expanded: MutableState<Boolean>): () -> Unit = object : () -> Unit {
    override fun invoke() { expanded.value = !expanded.value }
}
