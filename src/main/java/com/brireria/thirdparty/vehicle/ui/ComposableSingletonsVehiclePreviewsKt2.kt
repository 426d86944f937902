package com.brireria.thirdparty.vehicle.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** A Composable object that represents the recomposable lambda content of the preview body. */
internal object ComposableSingletonsVehiclePreviewsKt2 : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -618783517,
                    changed,
                    -1,
                    "com.brireria.thirdparty.vehicle.ui.ComposableSingletons\$VehiclePreviewsKt.lambda-2.<anonymous> (VehiclePreviews.kt:39)"
                )
            }
            // Starts from previewState but replaces its vehicleStatus with a copy of
            // previewStatus; only the listed fields change. errorMessage is set to null, so any
            // error held by previewStatus is dropped. batteryPercent is passed as text, while
            // chargingRemainingMinutes is a Long.
            VehicleHomeScreen(
                previewState.copy(
                    vehicleStatus =
                        previewStatus
                            .copy(
                                batteryPercent = "62",
                                estimatedRangeKm = 252,
                                signalStrength = 1,
                                doorLocked = 1,
                                isCharging = 1,
                                chargingRemainingMinutes = 150L,
                                onlineStatus = 1,
                                errorMessage = null
                            )
                ),
                {},
                {},
                {},
                {},
                {},
                {},
                composer,
                1797560
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
