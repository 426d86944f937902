package com.brireria.thirdparty.vehicle.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** A Composable object that represents the recomposable lambda content of the preview body. */
internal object ComposableSingletonsVehiclePreviewsKt1 : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skips only when the change flags masked with 0xb equal 2 and the composer allows
        // skipping; otherwise the whole preview is recomposed.
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    38164021,
                    changed,
                    -1,
                    "com.brireria.thirdparty.vehicle.ui.ComposableSingletons\$VehiclePreviewsKt.lambda-1.<anonymous> (VehiclePreviews.kt:33)"
                )
            }
            // All six callbacks are no-ops, so interactions in this preview change nothing.
            VehicleHomeScreen(
                previewState,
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
