/*
 * Maps each domain RemoteCommand to the backend request DTO. Each request pairs a command code
 * string with a numeric value, and window and air-conditioner commands also carry extra
 * parameters.
 */
package com.brireria.thirdparty.remote.data

import com.brireria.thirdparty.remote.data.dto.RemoteCommandExtParamsDto
import com.brireria.thirdparty.remote.data.dto.RemoteCommandRequestDto
import com.brireria.thirdparty.remote.domain.RemoteCommand

/** RemoteCommand → 后端命令码/参数。 */
fun RemoteCommand.toRequest(vin: String): RemoteCommandRequestDto = when (this) {
    // Lock and Unlock share the LOCK code and differ only by the number: 1 locks, 2 unlocks.
    RemoteCommand.Lock -> RemoteCommandRequestDto(vin, "LOCK", 1)
    RemoteCommand.Unlock -> RemoteCommandRequestDto(vin, "LOCK", 2)
    // Window commands repeat their number in the ext params action: open is 2, close is 1.
    RemoteCommand.WindowOpen -> RemoteCommandRequestDto(
        vin, "WINDOW", 2,
        RemoteCommandExtParamsDto(action = 2),
    )
    RemoteCommand.WindowClose -> RemoteCommandRequestDto(
        vin, "WINDOW", 1,
        RemoteCommandExtParamsDto(action = 1),
    )
    RemoteCommand.FindVehicle -> RemoteCommandRequestDto(vin, "FIND_VEHICLE", 1)
    RemoteCommand.Preheat -> RemoteCommandRequestDto(vin, "PREHEAT", 1)
    is RemoteCommand.AirConditionerOn -> RemoteCommandRequestDto(
        vin, "INTELLIGENT_AIRCONDITIONER", 2,
        RemoteCommandExtParamsDto(temperature = temperature, duringTime = durationMinutes),
    )
    // Off reuses the on command's code with value 1 instead of 2, and still sends fixed 26 and 15.
    RemoteCommand.AirConditionerOff -> RemoteCommandRequestDto(
        vin, "INTELLIGENT_AIRCONDITIONER", 1,
        RemoteCommandExtParamsDto(temperature = 26f, duringTime = 15),
    )
}
