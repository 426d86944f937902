package com.brireria.thirdparty.vehicle.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * A Composable object that represents the recomposable lambda content of the preview body.
 * It shows the climate control screen.
 */
internal object ComposableSingletonsVehiclePreviewsKt3 : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Same skip rule as the other previews: masked flags equal to 2 plus a skipping composer
        // keep the previous output.
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1998663761,
                    changed,
                    -1,
                    "com.brireria.thirdparty.vehicle.ui.ComposableSingletons\$VehiclePreviewsKt.lambda-3.<anonymous> (VehiclePreviews.kt:47)"
                )
            }
            // Uses previewState unchanged; both callbacks are no-ops.
            ClimateControlScreen(previewState, {}, {}, composer, 440)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
