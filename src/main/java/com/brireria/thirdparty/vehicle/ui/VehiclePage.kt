/*
 * Names the three vehicle screens: Home, Climate and Status.
 */
package com.brireria.thirdparty.vehicle.ui

enum class VehiclePage {
    Home,
    Climate,
    Status
}
