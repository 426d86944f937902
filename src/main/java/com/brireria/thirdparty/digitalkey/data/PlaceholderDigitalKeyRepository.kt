/*
 * Implements DigitalKeyRepository with one fixed answer, so no caller ever sees Available.
 */
package com.brireria.thirdparty.digitalkey.data

import com.brireria.thirdparty.digitalkey.domain.DigitalKeyRepository
import com.brireria.thirdparty.digitalkey.domain.DigitalKeyStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

@Singleton
class PlaceholderDigitalKeyRepository @Inject constructor() : DigitalKeyRepository {
    /**
     * Emits one Unavailable status with a constant reason, then completes.
     */
    override fun status(): Flow<DigitalKeyStatus> = flowOf(
        DigitalKeyStatus.Unavailable(reason = "尚未集成官方 KPP SDK"),
    )
}
