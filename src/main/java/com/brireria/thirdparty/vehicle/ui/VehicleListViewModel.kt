package com.brireria.thirdparty.vehicle.ui

import com.brireria.thirdparty.remote.domain.RemoteCommand

/**
 * The when is exhaustive, so a new RemoteCommand fails to compile until it gets a label.
 */
fun RemoteCommand.label(): String = when (this) {
    RemoteCommand.Lock -> "锁车"
    RemoteCommand.Unlock -> "解锁"
    RemoteCommand.FindVehicle -> "寻车"
    is RemoteCommand.AirConditionerOn -> "开启空调"
    RemoteCommand.AirConditionerOff -> "关闭空调"
    RemoteCommand.WindowOpen -> "开窗"
    RemoteCommand.WindowClose -> "关窗"
    RemoteCommand.Preheat -> "预热"
}
