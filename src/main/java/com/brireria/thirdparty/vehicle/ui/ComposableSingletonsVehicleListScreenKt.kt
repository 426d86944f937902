package com.brireria.thirdparty.vehicle.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * lambda_1 is cast without checking its parameter types, so a lambda with other parameters fails
 * only when invoked, not here.
 */
object ComposableSingletonsVehicleListScreenKt {
    /** Row content of the first composable lambda of the vehicle list screen. */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-1722405058, false, ComposableSingletonsVehicleListScreenKt1)
            as (RowScope, Composer, Int) -> Unit

    /** A Composable lambda that represents the content of a [TextButton]. */
    internal val lambda_2: @Composable (RowScope.() -> Unit) = { Text(text = "取消") }
}
