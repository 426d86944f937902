/*
 * Supplies ColumnScope content for the no-vehicle state: a title, a muted explanation line and a
 * button that calls onRefreshVehicles unchanged. The caller must run it inside a column scope so
 * the three children stack.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.brireria.thirdparty.ui.components.ActionButton
import com.brireria.thirdparty.ui.theme.BrireriaColors

fun noVehicleBoundSection(onRefreshVehicles: () -> Unit): @Composable ColumnScope.() -> Unit = {
    Text(
        text = "暂无绑定车辆",
        style = MaterialTheme.typography.titleMedium,
    )
    Text(
        text = "当前账号未返回车辆列表。",
        color = BrireriaColors.Muted,
        style = MaterialTheme.typography.bodyMedium,
    )
    ActionButton(
        label = "刷新车辆",
        onClick = onRefreshVehicles,
    )
}
