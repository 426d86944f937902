/*
 * Builds column content for a status card in three parts. First comes a header row where a tap
 * anywhere calls onDetails. Next is a row of three equal-width summary items for the lock, doors
 * and windows, and in-car temperature. Last come a divider and a total-mileage row. A null status
 * or any null field shows the "未返回" label instead of failing. A blank mileage string does the
 * same, and otherwise it gets a " km" suffix, so "1234" shows as "1234 km".
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brireria.thirdparty.remote.domain.VehicleStatus
import com.brireria.thirdparty.ui.components.AppDivider
import com.brireria.thirdparty.ui.components.AppIcon
import com.brireria.thirdparty.ui.components.LineIcon
import com.brireria.thirdparty.ui.theme.BrireriaColors

fun vehicleStatusSection(status: VehicleStatus?, onDetails: () -> Unit): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onDetails),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the title take all the leftover width, which pushes the "详情" text and
        // the arrow icon to the row's right end.
        Text(
            text = "车辆状态",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = "详情",
            color = BrireriaColors.Muted,
            style = MaterialTheme.typography.bodySmall,
        )
        LineIcon(AppIcon.Next, modifier = Modifier.size(16.dp))
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // active is true only when mainLockStatus equals 1. A null status or a null field gives
        // false, and the value falls back to "未返回".
        SummaryItem(
            icon = AppIcon.Lock,
            label = "门锁",
            value = status?.mainLockStatus?.let { mainLockStatusLabel(it) } ?: "未返回",
            active = status?.mainLockStatus == 1,
            modifier = Modifier.weight(1f),
        )
        // Computed once so that value and active use the same string. active matches the exact
        // text "已打开", so any other wording returned here leaves the item inactive.
        val openings = openingsSummary(status)
        SummaryItem(
            icon = AppIcon.Window,
            label = "门窗",
            value = openings,
            active = openings == "已打开",
            modifier = Modifier.weight(1f),
        )
        // With no active argument, this item takes SummaryItem's default. temperatureInCarLabel
        // runs only for a non-null temperature.
        SummaryItem(
            icon = AppIcon.Temperature,
            label = "车内温度",
            value = status?.temperatureInCar?.let { temperatureInCarLabel(it) } ?: "未返回",
            modifier = Modifier.weight(1f),
        )
    }
    AppDivider()
    StatusRow(
        label = "累计行驶",
        value = status?.totalMileage?.takeIf { it.isNotBlank() }?.let { "$it km" } ?: "未返回",
    )
}
