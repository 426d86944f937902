/*
 * Turns latitude and longitude text into map links and opens them. launch first validates the text
 * through parse. It then tries the map app's own URI scheme in that package, and falls back to a
 * web marker URL. It returns false when the text is invalid or no activity opens.
 */
package com.brireria.thirdparty.vehicle.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.net.URLEncoder

object VehicleLocationMapLinks {
    private const val POINT_NAME = "车辆位置"
    private const val AMAP_PACKAGE = "com.autonavi.minimap"
    private const val SOURCE_APPLICATION = "brireria-thirdparty"

    fun parse(
        latitude: String,
        longitude: String,
    ): VehicleMapCoordinates? {
        // Surrounding whitespace is allowed. " 31.2 " parses, while "abc" or an empty string
        // yields null.
        val parsedLatitude = latitude.trim().toDoubleOrNull() ?: return null
        val parsedLongitude = longitude.trim().toDoubleOrNull() ?: return null
        // The bounds are inclusive. A latitude of 90 passes and 90.5 is rejected. A non-finite
        // value fails these comparisons too.
        if (parsedLatitude !in -90.0..90.0 || parsedLongitude !in -180.0..180.0) {
            return null
        }
        return VehicleMapCoordinates(parsedLatitude, parsedLongitude)
    }

    /**
     * Lists latitude before longitude. For (31.2, 121.5) the query ends in
     * lat=31.2&lon=121.5&dev=0.
     */
    fun appUri(coordinates: VehicleMapCoordinates): String {
        val poiName = POINT_NAME.encode()
        return ""
            .plus("androidamap://viewMap")
            .plus("?sourceApplication=$SOURCE_APPLICATION")
            .plus("&poiname=$poiName")
            .plus("&lat=${coordinates.latitude}")
            .plus("&lon=${coordinates.longitude}")
            .plus("&dev=0")
    }

    fun webUri(coordinates: VehicleMapCoordinates): String {
        val poiName = POINT_NAME.encode()
        // The position parameter puts longitude first. The same coordinates give
        // position=121.5,31.2.
        return "https://uri.amap.com/marker?position=${coordinates.longitude},${coordinates.latitude}&name=$poiName&src=$SOURCE_APPLICATION&coordinate=gaode&callnative=0"
    }

    fun launch(
        context: Context,
        latitude: String,
        longitude: String,
    ): Boolean {
        val coordinates = parse(latitude, longitude) ?: return false
        // setPackage limits this intent to the map app, so without it installed the start fails
        // and the web link is tried.
        val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse(appUri(coordinates))).setPackage(AMAP_PACKAGE)
        if (context.tryStartActivity(appIntent)) {
            return true
        }

        if (context.tryStartActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUri(coordinates))))) {
            return true
        }

        return false
    }

    /**
     * Turns the two caught exceptions into false. Any other exception still propagates to the
     * caller.
     */
    private fun Context.tryStartActivity(intent: Intent): Boolean {
        return try {
            startActivity(intent)
            true
        } catch (_: ActivityNotFoundException) {
            false
        } catch (_: SecurityException) {
            false
        }
    }

    /**
     * URL-encodes the point name as UTF-8 so that non-ASCII text is safe in a query value.
     */
    private fun String.encode(): String = URLEncoder.encode(this, Charsets.UTF_8.name())
}

/**
 * Holds coordinates that passed parse's range checks.
 */
data class VehicleMapCoordinates(val latitude: Double, val longitude: Double)
