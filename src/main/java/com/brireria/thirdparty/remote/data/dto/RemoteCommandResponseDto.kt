/*
 * Models a command reply whose fields all default to null when absent.
 */
package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

/**
 * operationId is an Int here but a String in RemotePollRequestDto, so it needs converting.
 */
@JsonClass(generateAdapter = false)
data class RemoteCommandResponseDto(
    val code: Int? = null,
    val msg: String? = null,
    val returnSuccess: Boolean? = null,
    val returnErrCode: String? = null,
    val returnErrMsg: String? = null,
    val requestId: String? = null,
    val operationId: Int? = null,
)
