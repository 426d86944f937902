/*
 * Root composable for the vehicle feature. It collects the view model's state and switches between
 * a home, climate and status page kept in local saveable state. It overlays a confirmation dialog
 * whenever the state holds a pending remote command. Loading is driven by effects: the vehicle
 * list refreshes once on entry, and status and location reload each time the selected VIN changes.
 * Commands from the home and climate pages go through requestCommand and are sent only after the
 * dialog calls confirmPendingCommand.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.brireria.thirdparty.remote.domain.RemoteCommand
import com.brireria.thirdparty.ui.theme.BrireriaColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VehicleListScreen(model: VehicleListViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    val selectedVin = state.currentVehicle?.vin
    // Keyed on selectedVin, so switching vehicles resets the page to Home. rememberSaveable keeps
    // the page across configuration changes.
    var page by rememberSaveable(selectedVin) { mutableStateOf(VehiclePage.Home) }

    // The Unit key runs this once when the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) { model.refresh() }
    // This also runs on first composition. A null or blank VIN skips both loads, so nothing is
    // fetched until a vehicle is selected.
    LaunchedEffect(selectedVin) {
        if (!selectedVin.isNullOrBlank()) {
            model.refreshStatus(selectedVin)
            model.refreshLocation(selectedVin)
        }
    }
    // Off on Home, so back leaves the screen as usual. Also off while a command awaits
    // confirmation, so back does not change the page under the dialog.
    BackHandler(enabled = page != VehiclePage.Home && state.pendingCommand == null) {
        page = VehiclePage.Home
    }

    when (page) {
        VehiclePage.Home -> {
            // The spinner shows while either loading flag is true. A pull with no selected VIN
            // reloads the whole list; with a VIN it reloads only that vehicle's status.
            val pullState = rememberPullRefreshState(
                refreshing = state.statusLoading || state.loading,
                onRefresh = {
                    if (selectedVin.isNullOrBlank()) model.refresh() else model.refreshStatus(selectedVin)
                }
            )
            Box(Modifier.fillMaxSize().pullRefresh(pullState), contentAlignment = Alignment.TopStart) {
                VehicleHomeScreen(
                    state = state,
                    onLogout = model::logout,
                    onRefresh = model::refresh,
                    onRefreshLocation = { selectedVin?.let(model::refreshLocation) },
                    onOpenClimate = { page = VehiclePage.Climate },
                    onOpenStatus = { page = VehiclePage.Status },
                    onCommand = model::requestCommand
                )
                // Uses the same refreshing expression as pullState so the indicator and gesture
                // state stay in step.
                PullRefreshIndicator(
                    refreshing = state.statusLoading || state.loading,
                    state = pullState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    backgroundColor = BrireriaColors.Paper,
                    contentColor = BrireriaColors.Accent,
                    scale = false
                )
            }
        }
        VehiclePage.Climate -> ClimateControlScreen(
            state = state,
            onBack = { page = VehiclePage.Home },
            onCommand = model::requestCommand
        )
        // Refresh does nothing when no vehicle is selected, because the let never runs on a null
        // VIN.
        VehiclePage.Status -> VehicleStatusScreen(
            state = state,
            onBack = { page = VehiclePage.Home },
            onRefresh = { selectedVin?.let(model::refreshStatus) }
        )
    }

    val pending = state.pendingCommand
    val pendingVin = state.pendingVin
    // Both values must be set, since the dialog text and the confirm call need the VIN.
    if (pending != null && pendingVin != null) {
        // Confirm is enabled only when the pending VIN still matches the selected vehicle and no
        // remote call is running. The name falls back from series name to model name to a default,
        // and only the VIN's last four characters are shown. Air-conditioner commands add
        // temperature, truncated by toInt (25.7 shows as 25), and duration. Both outside dismissal
        // and the cancel button call cancelPendingCommand.
        AlertDialog(
            onDismissRequest = model::cancelPendingCommand,
            title = { Text("确认${pending.label()}") },
            text = {
                val car = state.vehicles.firstOrNull { it.vin == pendingVin }
                val name = car?.let { it.seriesName.ifBlank { it.modelName } }.orEmpty().ifBlank { "当前车辆" }
                val aircon = pending as? RemoteCommand.AirConditionerOn
                val suffix = aircon?.let { "，温度 ${it.temperature.toInt()}°C，运行 ${it.durationMinutes} 分钟" }.orEmpty()
                Text("将对 $name（车架号尾号 ${pendingVin.takeLast(4)}）发送${pending.label()}指令$suffix。请确认车辆周边环境安全。")
            },
            confirmButton = {
                Button(
                    onClick = { model.confirmPendingCommand(pendingVin) },
                    enabled = pendingVin == selectedVin && !state.remoteLoading
                ) { Text("确认发送") }
            },
            dismissButton = {
                TextButton(onClick = model::cancelPendingCommand) { Text("取消") }
            },
            containerColor = BrireriaColors.Paper
        )
    }
}
