package com.brireria.thirdparty.vehicle.ui

/** No-op callback used by a preview. */
internal object NoOpPreviewAction : () -> Unit {
    /**
     * Returns at once, so any preview wired to it ignores the event.
     */
    override fun invoke() {
    }
}
