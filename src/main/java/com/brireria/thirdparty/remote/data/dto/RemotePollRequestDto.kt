/*
 * Wraps a single non-null String operationId for a poll request.
 */
package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class RemotePollRequestDto(
    val operationId: String,
)
