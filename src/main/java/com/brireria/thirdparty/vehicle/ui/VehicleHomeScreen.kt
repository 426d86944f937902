/*
 * Renders the vehicle home page from a VehicleListUiState. Refresh, logout, navigation and remote
 * commands go to the callbacks passed in, while VIN copying and map opening are done here through
 * the clipboard and VehicleLocationMapLinks. Without a current vehicle the page holds only the
 * noVehicleBoundSection card. With one, it stacks identity and VIN, status, a battery, range and
 * charge summary, remote controls and location. The key placeholder card ends the page in both
 * cases. VehicleIdentity, StatusRow and SummaryItem are the reusable pieces the cards are built
 * from.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brireria.thirdparty.core.util.maskVin
import com.brireria.thirdparty.remote.domain.RemoteCommand
import com.brireria.thirdparty.ui.components.ActionButton
import com.brireria.thirdparty.ui.components.AppIcon
import com.brireria.thirdparty.ui.components.Feedback
import com.brireria.thirdparty.ui.components.KeyPlaceholder
import com.brireria.thirdparty.ui.components.LineIcon
import com.brireria.thirdparty.ui.components.PageColumn
import com.brireria.thirdparty.ui.components.PaperCard
import com.brireria.thirdparty.ui.components.RoundIconButton
import com.brireria.thirdparty.ui.theme.BrireriaColors
import com.brireria.thirdparty.vehicle.domain.Vehicle

/**
 * No enabled flag is stored; each is recomputed from the loading flags in state on every
 * recomposition.
 */
@Composable
fun VehicleHomeScreen(
    state: VehicleListUiState,
    onLogout: () -> Unit,
    onRefresh: () -> Unit,
    onRefreshLocation: () -> Unit,
    onOpenClimate: () -> Unit,
    onOpenStatus: () -> Unit,
    onCommand: (RemoteCommand) -> Unit,
) {
    // Vehicle, status and location can each be null on their own; a null status or location falls
    // back to placeholder text below.
    val vehicle = state.currentVehicle
    val status = state.currentStatus
    val location = state.currentLocation
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // Keyed by VIN, so another vehicle starts masked, not copied and with the window controls
    // hidden.
    val vinVisible = remember(vehicle?.vin, VinVisibleInit)
    val vinCopied = remember(vehicle?.vin, VinCopiedInit)
    val windowControlsVisible = remember(vehicle?.vin, WindowControlsVisibleInit)
    // Not keyed by VIN, so an expanded location card stays expanded when the vehicle changes.
    val locationExpanded = remember(ExpandedStateInit)
    // The view model refuses a command while another runs or the status is being queried.
    val canControl = vehicle != null && !state.remoteLoading && !state.statusLoading

    PageColumn {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("我的车辆", Modifier.weight(1f), style = MaterialTheme.typography.headlineMedium)
            // Logout is blocked only while a remote command runs, not during list, status or
            // location loads.
            RoundIconButton(AppIcon.Logout, "退出登录", onLogout, enabled = !state.remoteLoading)
        }
        // Both values are passed whenever either is set, so Feedback receives null for the one
        // that is missing.
        if (state.error != null || state.operationMessage != null) {
            Feedback(state.error, state.operationMessage)
        }
        // With no vehicle, the status, summary, control and location cards are all skipped.
        if (vehicle == null) {
            PaperCard(content = noVehicleBoundSection(onRefresh))
        } else {
            PaperCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    VehicleIdentity(vehicle, Modifier.weight(1f))
                    // Refresh is off while the list loads or a command runs, so this button cannot
                    // start a load on top of either.
                    TextButton(onRefresh, enabled = !state.loading && !state.remoteLoading, content = RefreshButtonLabel(state).content)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "车架号 " + if (vinVisible.value) vehicle.vin else maskVin(vehicle.vin),
                        Modifier.weight(1f),
                        color = BrireriaColors.Muted,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    TextButton(expandToggle(vinVisible)) { Text(if (vinVisible.value) "隐藏" else "显示") }
                    // Copies the unmasked VIN even while it is shown masked; 已复制 then stays until
                    // a different VIN resets vinCopied.
                    TextButton({
                        clipboard.setText(AnnotatedString(vehicle.vin))
                        vinCopied.value = true
                    }) { Text(if (vinCopied.value) "已复制" else "复制") }
                }
            }

            PaperCard(content = vehicleStatusSection(status, onOpenStatus))

            PaperCard {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // A missing or blank soc shows 未返回; otherwise a percent sign is appended, e.g.
                    // soc "82" shows 82%.
                    SummaryItem(AppIcon.Battery, "电量", status?.soc?.takeIf { it.isNotBlank() }?.let { "$it%" } ?: "未返回", modifier = Modifier.weight(1f))
                    SummaryItem(AppIcon.Timer, "续航 km", remainingRangeLabel(status?.acOffMile), modifier = Modifier.weight(1f))
                    // Highlighted only for chgStatus 1 or 3; any other code is drawn muted, and a
                    // missing status or chgStatus shows 未返回.
                    SummaryItem(
                        AppIcon.Charging,
                        "充电",
                        status?.chgStatus?.let(::chargeStageLabel) ?: "未返回",
                        active = status?.chgStatus == 1 || status?.chgStatus == 3,
                        modifier = Modifier.weight(1f),
                    )
                }
                // The estimate row is added only when chargingEstimate gives a result for this
                // status and its fetch time.
                chargingEstimate(status, state.statusFetchedAt)?.let {
                    StatusRow("预计充满", "${it.endTime}（${it.remaining}）")
                }
            }

            PaperCard {
                Text("远程控制", style = MaterialTheme.typography.titleMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // vehicle is non-null in this branch, so canControl here depends only on
                    // remoteLoading and statusLoading.
                    ActionButton("锁车", lockCommandAction(onCommand), Modifier.weight(1f), enabled = canControl, icon = AppIcon.Lock)
                    ActionButton("解锁", unlockCommandAction(onCommand), Modifier.weight(1f), enabled = canControl, secondary = true, icon = AppIcon.Unlock)
                }
                // Opening the panel needs canControl, but collapsing it is always allowed, so the
                // panel can be closed even while a command runs.
                if (windowControlsVisible.value) {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        ActionButton("开窗", openWindowCommandAction(onCommand, windowControlsVisible), Modifier.weight(1f), enabled = canControl, icon = AppIcon.Window)
                        ActionButton("关窗", VehicleWindowCloseAction(onCommand, windowControlsVisible), Modifier.weight(1f), enabled = canControl, secondary = true, icon = AppIcon.Window)
                    }
                    ActionButton("收起车窗控制", hideWindowControlsAction(windowControlsVisible), secondary = true)
                } else {
                    ActionButton("车窗控制", showWindowControlsAction(windowControlsVisible), enabled = canControl, secondary = true, icon = AppIcon.Window)
                }
                // Climate only navigates, so it has no enabled flag and works even when canControl
                // is false.
                ActionButton("空调控制", onOpenClimate, secondary = true, icon = AppIcon.Fan)
            }

            PaperCard {
                // The whole header row toggles the expander, and the trailing icon shows Down when
                // open and Next when closed.
                Row(
                    Modifier.fillMaxWidth().clickable(onClick = expandToggle(locationExpanded)),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    LineIcon(AppIcon.Location)
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("车辆位置", style = MaterialTheme.typography.titleMedium)
                        // Coordinates take priority over the loading text, so a known location
                        // stays visible during a refresh; e.g. a null location with
                        // locationLoading true shows 定位中.
                        Text(
                            location?.let { "${it.latitude}, ${it.longitude}" } ?: if (state.locationLoading) "定位中" else "未返回",
                            color = BrireriaColors.Muted,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    LineIcon(if (locationExpanded.value) AppIcon.Down else AppIcon.Next, Modifier.size(16.dp))
                }
                if (locationExpanded.value) {
                    // Disabled without a location; the lambda still checks for null before
                    // launching the map.
                    ActionButton(
                        "在地图中查看",
                        { location?.let { VehicleLocationMapLinks.launch(context, it.latitude, it.longitude) } },
                        enabled = location != null,
                        icon = AppIcon.Location,
                    )
                    // Blocked during a location load or a remote command; the label and the
                    // loading spinner both follow locationLoading.
                    ActionButton(
                        if (state.locationLoading) "定位中" else "刷新位置",
                        onRefreshLocation,
                        enabled = !state.locationLoading && !state.remoteLoading,
                        secondary = true,
                        loading = state.locationLoading,
                    )
                }
            }
        }
        // Outside the vehicle check, so this card is shown with or without a vehicle.
        PaperCard { KeyPlaceholder() }
    }
}

/**
 * Name fallback, e.g. a blank seriesName with modelName "A" shows A, and both blank shows 当前车辆.
 */
@Composable
fun VehicleIdentity(vehicle: Vehicle, modifier: Modifier = Modifier) = Column(
    modifier,
    verticalArrangement = Arrangement.spacedBy(4.dp),
) {
    // The same name fallback as the confirm dialog: series name, then model name.
    Text(vehicle.seriesName.ifBlank { vehicle.modelName }.ifBlank { "当前车辆" }, style = MaterialTheme.typography.titleLarge)
    Text(
        vehicle.plateLicenseNo.ifBlank { "未上牌" },
        color = BrireriaColors.Muted,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * The label takes the spare width through weight(1f), pushing the value to the row's end.
 */
@Composable
fun StatusRow(label: String, value: String) = Row(
    Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    Text(label, Modifier.weight(1f), color = BrireriaColors.Muted, style = MaterialTheme.typography.bodyMedium)
    Text(value, textAlign = TextAlign.End, style = MaterialTheme.typography.bodyMedium)
}

/**
 * Callers here pass weight(1f) through modifier, so the three summary items split their row
 * evenly.
 */
@Composable
fun SummaryItem(icon: AppIcon, label: String, value: String, active: Boolean = false, modifier: Modifier = Modifier) = Column(
    modifier,
    verticalArrangement = Arrangement.spacedBy(6.dp),
) {
    // Active items take the accent colour, so an unlocked car or a charging one stands out.
    LineIcon(icon, color = if (active) BrireriaColors.Accent else BrireriaColors.Muted)
    Text(label, color = BrireriaColors.Muted, style = MaterialTheme.typography.bodySmall)
    // The label stays Muted, while the value turns Accent with the icon when active and is Ink
    // otherwise.
    Text(value, color = if (active) BrireriaColors.Accent else BrireriaColors.Ink, style = MaterialTheme.typography.titleSmall)
}
