/*
 * Builds one fixed vehicle, status, location and fetch time, then renders the home, climate and
 * status screens as Compose previews inside the app theme. Every preview reads the shared
 * previewState or a copy of it, and passes empty lambdas or NoOpPreviewAction and
 * NoOpPreviewCommand as callbacks. Wide previews use 932×430 dp and narrow ones use 360×640 dp.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.brireria.thirdparty.remote.domain.VehicleLocation
import com.brireria.thirdparty.remote.domain.VehicleStatus
import com.brireria.thirdparty.ui.theme.BrireriaColors
import com.brireria.thirdparty.ui.theme.BrireriaThirdPartyTheme
import com.brireria.thirdparty.vehicle.domain.Vehicle
import java.time.Instant

/**
 * Sample vehicle with a blank plate, TSP user id and image URL. Its VIN is reused by the status
 * and location below, so all three describe one car.
 */
private val previewVehicle = Vehicle(
    vin = "PREVIEW0000001204",
    brandName = "钇为",
    seriesName = "钇为",
    modelName = "钇为 3",
    plateLicenseNo = "",
    isDefault = true,
    tspUserId = "",
    relationType = 0,
    imageUrl = ""
)

/**
 * The arguments are positional, so each literal's meaning follows the VehicleStatus constructor
 * order. If that order changes, values can move into other fields without a compile error wherever
 * the types match.
 */
private val previewStatus = VehicleStatus(
    previewVehicle.vin,
    "85",
    "43,076.4",
    346,
    null,
    2,
    0,
    "",
    2,
    1,
    null,
    null,
    null,
    "",
    "",
    0,
    0,
    0,
    0,
    null,
    0,
    0,
    0,
    0,
    0
)

/**
 * A fixed statusFetchedAt keeps time-based labels, such as the charging end time, the same on
 * every preview render.
 */
private val previewState = VehicleListUiState(
    vehicles = listOf(previewVehicle),
    vehicleStatus = previewStatus,
    statusFetchedAt = Instant.parse("2026-11-09T06:47:00Z"),
    vehicleLocation = VehicleLocation(previewVehicle.vin, "31.23", "121.47")
)

/**
 * Gives every preview the app theme and a Surface filled with BrireriaColors.Background.
 */
@Composable
private fun PreviewTheme(content: @Composable () -> Unit) {
    BrireriaThirdPartyTheme {
        Surface(color = BrireriaColors.Background, content = content)
    }
}

@Preview(name = "首页 6.7 寸", widthDp = 932, heightDp = 430)
@Composable
private fun HomePreview() {
    PreviewTheme {
        VehicleHomeScreen(
            state = previewState,
            onLogout = NoOpPreviewAction,
            onRefresh = {},
            onRefreshLocation = {},
            onOpenClimate = {},
            onOpenStatus = {},
            onCommand = NoOpPreviewCommand
        )
    }
}

/**
 * Copies the shared state with chgStatus 3 and quickChgLeftTime 20. chargingEstimate reads the
 * quick-charge time for status 3, and 20 is within range, so it gives 预计还需 20 分钟 with an end time
 * 20 minutes after 06:47Z. In any zone that end time falls on the same local day, so it is
 * formatted as HH:mm.
 */
@Preview(name = "首页 充电中", widthDp = 932, heightDp = 430)
@Composable
private fun ChargingPreview() {
    PreviewTheme {
        VehicleHomeScreen(
            state = previewState.copy(vehicleStatus = previewStatus.copy(chgStatus = 3, quickChgLeftTime = 20)),
            onLogout = NoOpPreviewAction,
            onRefresh = {},
            onRefreshLocation = {},
            onOpenClimate = {},
            onOpenStatus = {},
            onCommand = NoOpPreviewCommand
        )
    }
}

@Preview(name = "空调页", widthDp = 932, heightDp = 430)
@Composable
private fun ClimatePreview() {
    PreviewTheme {
        ClimateControlScreen(
            state = previewState,
            onBack = {},
            onCommand = {}
        )
    }
}

/**
 * Renders the same climate state at a narrow portrait size, to compare with the wide climate
 * preview above.
 */
@Preview(name = "空调页 窄屏", widthDp = 360, heightDp = 640)
@Composable
private fun NarrowClimatePreview() {
    PreviewTheme {
        ClimateControlScreen(
            state = previewState,
            onBack = {},
            onCommand = {}
        )
    }
}

@Preview(name = "车身状态", widthDp = 932, heightDp = 430)
@Composable
private fun StatusPreview() {
    PreviewTheme {
        VehicleStatusScreen(
            state = previewState,
            onBack = {},
            onRefresh = {}
        )
    }
}

@Preview(name = "首页 窄屏", widthDp = 360, heightDp = 640)
@Composable
private fun NarrowPreview() {
    PreviewTheme {
        VehicleHomeScreen(
            state = previewState,
            onLogout = NoOpPreviewAction,
            onRefresh = {},
            onRefreshLocation = {},
            onOpenClimate = {},
            onOpenStatus = {},
            onCommand = NoOpPreviewCommand
        )
    }
}
