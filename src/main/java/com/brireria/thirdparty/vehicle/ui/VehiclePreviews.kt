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
 * Sample vehicle shared by every preview below and reused for the status and location VINs.
 */
private val previewVehicle = Vehicle(
    vin = "PREVIEW0000001204",
    alias = "钇为",
    modelName = "钇为 3",
    imageUrl = "",
    status = "",
    isOnline = true,
    lastUpdateTime = "",
    vehicleId = 0
)

/**
 * Arguments are positional, so their order must follow VehicleStatus's constructor. Adding or
 * reordering a field there silently shifts these values.
 */
private val previewStatus = VehicleStatus(
    previewVehicle.vin,
    "85",
    "43,076.4",
    346,
    null,
    2,
    0,
    null,
    2,
    1,
    null,
    null,
    null,
    null,
    null,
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
 * A fixed statusCheckedAt keeps time-based labels, such as the charging end time, the same on
 * every preview render.
 */
private val previewState = VehicleListUiState(
    vehicles = listOf(previewVehicle),
    status = previewStatus,
    statusCheckedAt = Instant.parse("2026-11-09T06:47:00Z"),
    location = VehicleLocation(previewVehicle.vin, "31.23", "121.47")
)

/**
 * Wraps each preview in the app theme on the theme background color.
 */
@Composable
private fun PreviewTheme(content: @Composable () -> Unit) {
    BrireriaThirdPartyTheme {
        Surface(color = BrireriaColors.background, content = content)
    }
}

/**
 * The 932x430 dp previews are landscape, while the 360x640 ones check the narrow portrait layout.
 */
@Preview(name = "首页 6.7 寸", widthDp = 932, heightDp = 430)
@Composable
private fun HomePreview() {
    PreviewTheme {
        // All callbacks are no-ops, so previews only render state.
        VehicleHome(
            uiState = previewState,
            onRefresh = {},
            onPermissionResult = {},
            onOpenClimate = {},
            onOpenStatus = {},
            onTrunk = {},
            onCharge = {},
            onLightFlash = {},
            onHorn = {},
            onLocate = {}
        )
    }
}

/**
 * chgStatus 3 selects quickChgLeftTime, so 20 minutes shows "预计还需 20 分钟".
 */
@Preview(name = "首页 充电中", widthDp = 932, heightDp = 430)
@Composable
private fun ChargingPreview() {
    PreviewTheme {
        VehicleHome(
            uiState = previewState.copy(status = previewStatus.copy(chgStatus = 3, quickChgLeftTime = 20)),
            onRefresh = {},
            onPermissionResult = {},
            onOpenClimate = {},
            onOpenStatus = {},
            onTrunk = {},
            onCharge = {},
            onLightFlash = {},
            onHorn = {},
            onLocate = {}
        )
    }
}

@Preview(name = "空调页", widthDp = 932, heightDp = 430)
@Composable
private fun ClimatePreview() {
    PreviewTheme {
        ClimatePage(
            uiState = previewState,
            onRefresh = {},
            onBack = {},
            onPermissionResult = {},
            onClimateCommand = {}
        )
    }
}

@Preview(name = "空调页 窄屏", widthDp = 360, heightDp = 640)
@Composable
private fun NarrowClimatePreview() {
    PreviewTheme {
        ClimatePage(
            uiState = previewState,
            onRefresh = {},
            onBack = {},
            onPermissionResult = {},
            onClimateCommand = {}
        )
    }
}

@Preview(name = "车身状态", widthDp = 932, heightDp = 430)
@Composable
private fun StatusPreview() {
    PreviewTheme {
        BodyStatusPage(
            uiState = previewState,
            onRefresh = {},
            onBack = {},
            onPermissionResult = {}
        )
    }
}

@Preview(name = "首页 窄屏", widthDp = 360, heightDp = 640)
@Composable
private fun NarrowPreview() {
    PreviewTheme {
        VehicleHome(
            uiState = previewState,
            onRefresh = {},
            onPermissionResult = {},
            onOpenClimate = {},
            onOpenStatus = {},
            onTrunk = {},
            onCharge = {},
            onLightFlash = {},
            onHorn = {},
            onLocate = {}
        )
    }
}
