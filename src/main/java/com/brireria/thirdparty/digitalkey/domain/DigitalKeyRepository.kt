/*
 * Contract for watching digital key availability as a stream of DigitalKeyStatus values.
 */
package com.brireria.thirdparty.digitalkey.domain

import kotlinx.coroutines.flow.Flow

interface DigitalKeyRepository {
    fun status(): Flow<DigitalKeyStatus>
}
