/*
 * Builds the refresh button's row content, switching its text whenever state.loading is set.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class RefreshButtonLabel(
    private val state: VehicleListUiState,
) {
    val content: @Composable RowScope.() -> Unit = {
        Text(if (state.loading) "刷新中" else "刷新车辆")
    }
}
