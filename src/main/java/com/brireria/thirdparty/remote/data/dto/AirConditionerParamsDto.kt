/*
 * Carries a non-null temperature and duringTime for an air-conditioner command.
 */
package com.brireria.thirdparty.remote.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class AirConditionerParamsDto(
    val temperature: Float,
    val duringTime: Int,
)
