package com.brireria.thirdparty.vehicle.ui

import com.brireria.thirdparty.remote.domain.RemoteCommand

/** No-op command callback used by a preview. */
internal object NoOpPreviewCommand : (RemoteCommand) -> Unit {
    /**
     * The RemoteCommand argument is discarded; nothing acts on it.
     */
    override fun invoke(command: RemoteCommand) {
    }
}
