/*
 * Maps raw integer vehicle status codes to Chinese display strings for the UI, each top-level
 * function standing alone with no shared state. Enumerated codes go through when expressions whose
 * fallback embeds the raw value. Door and window summaries combine up to four nullable readings.
 * The charge-time helpers accept only 1..2879 minutes and return null otherwise.
 */
package com.brireria.thirdparty.vehicle.ui

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 0 初始，1 开启，2 关闭，3 故障关闭
 */
fun acStatusLabel(status: Int): String = when (status) {
    // Unmapped codes reach else and render the raw number, so an unexpected value stays visible
    // instead of failing.
    0 -> "初始"
    1 -> "已开启"
    2 -> "已关闭"
    3 -> "故障关闭"
    else -> "未知($status)"
}

/**
 * 0 已上锁，1 已解锁
 */
fun mainLockStatusLabel(status: Int): String = when (status) {
    0 -> "已上锁"
    1 -> "已解锁"
    else -> "未知($status)"
}

/**
 * 0 初始，1 慢充中，2 慢充结束，3 快充中，4 快充结束，5 显示「-」
 */
fun chargeStageLabel(status: Int): String = when (status) {
    0 -> "初始"
    1 -> "慢充中"
    2 -> "慢充结束"
    3 -> "快充中"
    4 -> "快充结束"
    5 -> "-"
    else -> "未知($status)"
}

/**
 * 0 默认，1 未插入，2 插入未充电，3 插入充电
 */
fun chargePlugStatusLabel(status: Int): String = when (status) {
    0 -> "默认"
    1 -> "未插入"
    2 -> "插入未充电"
    3 -> "插入充电"
    else -> "未知($status)"
}

/**
 * 车内温度（单位 °C），-30..70 之间作为有效区间
 */
fun temperatureInCarLabel(temperature: Int): String = if (temperature in -30..70) "${temperature}°C" else "未返回"

/**
 * 剩余充满时间（分钟），超出 1..2879 返回 null
 */
fun chargeLeftTimeLabel(minutes: Long): String? {
    // Because the cap excludes 2880, the longest label is 47h59m; for example, 125 minutes gives
    // h=2, m=5, shown as 02小时05分钟.
    return if (minutes <= 0 || minutes >= 2880) null else {
        val h = (minutes / 60).toInt()
        val m = (minutes % 60).toInt()
        val hh = if (h < 10) "0$h" else "$h"
        val mm = if (m < 10) "0$m" else "$m"
        "${hh}小时${mm}分钟"
    }
}

/**
 * 续航里程：无效值 0xFFFE，这里返回 null 表示不展示。
 */
fun enduranceMileageLabel(acOffMile: Int?): String? {
    // 65534 is the sentinel named as 0xFFFE above; a null reading is hidden the same way.
    return if (acOffMile == null || acOffMile == 65534) null else "$acOffMile km"
}

/**
 * 0 关闭，非 0 打开
 */
fun doorStatusLabel(status: Int): String = if (status == 0) "关闭" else "打开"

/**
 * 车门总览：任一打开即「车门已打开」，均为关闭才是「车门已关闭」。无数据返回 null。
 */
fun doorOverallStatusLabel(
    doorStsFrontLeft: Int?,
    doorStsFrontRight: Int?,
    doorStsRearLeft: Int?,
    doorStsRearRight: Int?
): String? {
    // Missing doors are dropped, so partial data is judged on reported doors only: (0, null, 1,
    // null) yields opened.
    val statuses = listOfNotNull(doorStsFrontLeft, doorStsFrontRight, doorStsRearLeft, doorStsRearRight)
    if (statuses.isEmpty()) return null
    return if (statuses.all { it == 0 }) "车门已关闭" else "车门已打开"
}

/**
 * 0 关闭，非 0 打开
 */
fun windowStatusLabel(status: Int): String = if (status == 0) "关闭" else "打开"

/**
 * 车窗总览：任一打开即「车窗已打开」，均为关闭才是「车窗已关闭」。无数据返回 null。
 */
fun windowOverallStatusLabel(
    lfWindowOpen: Int?,
    rfWindowOpen: Int?,
    lrWindowOpen: Int?,
    rrWindowOpen: Int?
): String? {
    val statuses = listOfNotNull(lfWindowOpen, rfWindowOpen, lrWindowOpen, rrWindowOpen)
    if (statuses.isEmpty()) return null
    return if (statuses.all { it == 0 }) "车窗已关闭" else "车窗已打开"
}

/**
 * 预计充满时间：minutes 为剩余充满分钟，超出 1..2879 返回 null；当天只显示时分
 */
fun estimatedFullChargeLabel(minutes: Long): String? {
    // Same minute range as chargeLeftTimeLabel, which keeps toInt below lossless.
    return if (minutes <= 0 || minutes >= 2880) null else {
        val cal = Calendar.getInstance()
        val full = Calendar.getInstance()
        full.add(Calendar.MINUTE, minutes.toInt())
        // Comparing year and day-of-year catches crossing midnight or New Year: at 23:30 plus 60
        // minutes the date is shown too.
        val isSameDay = cal.get(Calendar.YEAR) == full.get(Calendar.YEAR) &&
            cal.get(Calendar.DAY_OF_YEAR) == full.get(Calendar.DAY_OF_YEAR)
        val sdf = if (isSameDay) SimpleDateFormat("HH:mm", Locale.getDefault())
        else SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
        sdf.format(full.time)
    }
}

/**
 * 0 关闭，1 开启
 */
fun defrostStatusLabel(status: Int): String = when (status) {
    // Unlike the door and window helpers, nonzero codes other than 1 count as unknown, not open.
    0 -> "关闭"
    1 -> "开启"
    else -> "未知($status)"
}
