/*
 * Turns raw VehicleStatus readings and text input into display text or checked values. Missing or
 * out-of-range readings become the 未返回 label or null instead of a number.
 */
package com.brireria.thirdparty.vehicle.ui

import com.brireria.thirdparty.remote.domain.VehicleStatus
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

// Negative values and 65534 are treated as missing readings
fun remainingRangeLabel(range: Int?): String =
    range?.takeIf { it >= 0 && it != 65534 }?.toString() ?: "未返回"

/**
 * Null door and window fields are dropped, and any remaining nonzero value counts as open. So 0,
 * 0, 1 gives 已打开, and all eight null gives 未返回.
 */
fun openingsSummary(status: VehicleStatus?): String {
    status ?: return "未返回"
    val values = listOfNotNull(
        status.doorStsFrontLeft,
        status.doorStsFrontRight,
        status.doorStsRearLeft,
        status.doorStsRearRight,
        status.lfWindowOpen,
        status.rfWindowOpen,
        status.lrWindowOpen,
        status.rrWindowOpen
    )
    if (values.isEmpty()) {
        return "未返回"
    }
    return if (values.any { it != 0 }) "已打开" else "已关闭"
}

fun chargingEstimate(
    status: VehicleStatus?,
    checkedAt: Instant?,
    zoneId: ZoneId = ZoneId.systemDefault()
): ChargingEstimate? {
    status ?: return null
    checkedAt ?: return null
    // Status 1 reads slowChgLeftTime and status 3 reads quickChgLeftTime. Other statuses, null
    // times and values outside 1..2879 minutes give no estimate.
    val minutes = when (status.chgStatus) {
        1 -> status.slowChgLeftTime
        3 -> status.quickChgLeftTime
        else -> null
    }?.takeIf { it in 1L until 2_880L } ?: return null
    val end = checkedAt.atZone(zoneId).plusMinutes(minutes)
    val now = checkedAt.atZone(zoneId)
    val timePattern = if (end.toLocalDate() == now.toLocalDate()) "HH:mm" else "M月d日 HH:mm"
    val hours = minutes / 60
    val remainingMinutes = minutes % 60
    // For example, 125 minutes gives 2 小时 5 分钟, 120 gives 2 小时, and 20 gives 20 分钟.
    val duration = when {
        hours == 0L -> "$remainingMinutes 分钟"
        remainingMinutes == 0L -> "$hours 小时"
        else -> "$hours 小时 $remainingMinutes 分钟"
    }
    return ChargingEstimate(
        end.format(DateTimeFormatter.ofPattern(timePattern)),
        "预计还需 $duration"
    )
}

fun validTemperature(input: String): Int? =
    input.toIntOrNull()?.takeIf { it in 18..32 }
