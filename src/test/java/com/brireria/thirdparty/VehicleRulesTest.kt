/*
 * Unit tests, run without Android, for the rules behind the vehicle screens. They cover how the
 * app's Moshi reads loosely typed vehicle-list JSON, how status codes become labels and summaries,
 * how the charging end time is worked out, and which map coordinates are accepted. Each function
 * is called with chosen edge values, so the expected outputs record its ranges and fallback texts.
 */
package com.brireria.thirdparty

import com.brireria.thirdparty.di.NetworkModule
import com.brireria.thirdparty.remote.domain.VehicleStatus
import com.brireria.thirdparty.vehicle.data.dto.VehicleListResponseDto
import com.brireria.thirdparty.vehicle.ui.ChargingEstimate
import com.brireria.thirdparty.vehicle.ui.VehicleLocationMapLinks
import com.brireria.thirdparty.vehicle.ui.VehicleMapCoordinates
import com.brireria.thirdparty.vehicle.ui.acStatusLabel
import com.brireria.thirdparty.vehicle.ui.chargeLeftTimeLabel
import com.brireria.thirdparty.vehicle.ui.chargeStageLabel
import com.brireria.thirdparty.vehicle.ui.chargingEstimate
import com.brireria.thirdparty.vehicle.ui.doorOverallStatusLabel
import com.brireria.thirdparty.vehicle.ui.enduranceMileageLabel
import com.brireria.thirdparty.vehicle.ui.mainLockStatusLabel
import com.brireria.thirdparty.vehicle.ui.openingsSummary
import com.brireria.thirdparty.vehicle.ui.remainingRangeLabel
import com.brireria.thirdparty.vehicle.ui.temperatureInCarLabel
import com.brireria.thirdparty.vehicle.ui.windowOverallStatusLabel
import java.time.Instant
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class VehicleRulesTest {
    /**
     * Uses the Moshi built by NetworkModule, so JSON is read as the app's network layer reads it.
     */
    private val adapter = NetworkModule.provideMoshi().adapter(VehicleListResponseDto::class.java)

    @Test
    fun vehicleListDataIsReadAsArrayStringOrNull() {
        // In the list, null and non-object entries such as 5 are dropped and unknown fields are
        // ignored. code "0" is read as 0, and def "1" means default while def 2 does not.
        val list = adapter.fromJson("""{"code":"0","data":[{"vin":"V1","def":"1"},null,5,{"vin":"V2","def":2,"x":{}}],"y":[1]}""")!!
        assertEquals(0, list.code)
        assertEquals(listOf("V1" to true, "V2" to false), list.data!!.map { it.toDomain().let { v -> v.vin to v.isDefault } })
        // When data is a string it goes to dataMessage and data is null; returnSuccess "false" is
        // read as false.
        val text = adapter.fromJson("""{"code":500,"data":"暂无车辆","returnSuccess":"false"}""")!!
        assertEquals(Triple(null, "暂无车辆", false), Triple(text.data, text.dataMessage, text.returnSuccess))
        // Upper-case "TRUE" gives null rather than true, and blank data text gives no message.
        val empty = adapter.fromJson("""{"data":null,"msg":null,"returnSuccess":"TRUE"}""")!!
        assertEquals(Triple(null, null, null), Triple(empty.data, empty.dataMessage, empty.returnSuccess))
        assertNull(adapter.fromJson("""{"data":"  "}""")!!.dataMessage)
    }

    @Test
    fun statusLabelsAndSummaries() {
        // Known codes give fixed text and unknown codes the unknown label with the number. 71
        // degrees gives the not-returned text. 135 minutes is formatted as 02 hours 15 minutes,
        // while 2880 and 65534 give null.
        assertEquals("已上锁", mainLockStatusLabel(0))
        assertEquals("未知(9)", acStatusLabel(9))
        assertEquals("-", chargeStageLabel(5))
        assertEquals("未返回", temperatureInCarLabel(71))
        assertEquals("02小时15分钟", chargeLeftTimeLabel(135))
        assertNull(chargeLeftTimeLabel(2880))
        assertNull(enduranceMileageLabel(65534))
        // Any door reported open makes the whole label open; four nulls give no window label.
        assertEquals("车门已打开", doorOverallStatusLabel(null, 0, 1, null))
        assertNull(windowOverallStatusLabel(null, null, null, null))
        // A range of 318 is shown as it is; 65534 and -1 both give the not-returned text.
        assertEquals(listOf("未返回", "318", "未返回"), listOf(65534, 318, -1).map(::remainingRangeLabel))
        // openingsSummary needs at least one reported opening. None gives not-returned, one closed
        // window gives closed, and any opening reported open gives open.
        assertEquals("未返回", openingsSummary(null))
        assertEquals("未返回", openingsSummary(VehicleStatus("V1")))
        assertEquals("已关闭", openingsSummary(VehicleStatus("V1", lfWindowOpen = 0)))
        assertEquals("已打开", openingsSummary(VehicleStatus("V1", lfWindowOpen = 0, doorStsRearRight = 2)))
    }

    @Test
    fun chargingEstimateAddsTheDateAcrossMidnight() {
        // At 23:30 UTC, 45 minutes of slow charging ends at 00:15 the next day, so the date is
        // added. At 08:00, 125 minutes ends the same day at 10:05, with the time left given in
        // hours and minutes.
        val evening = Instant.parse("2026-01-01T23:30:00Z")
        assertEquals(
            ChargingEstimate("1月2日 00:15", "预计还需 45 分钟"),
            chargingEstimate(VehicleStatus("V1", chgStatus = 1, slowChgLeftTime = 45), evening, ZoneOffset.UTC),
        )
        assertEquals(
            ChargingEstimate("10:05", "预计还需 2 小时 5 分钟"),
            chargingEstimate(VehicleStatus("V1", chgStatus = 3, quickChgLeftTime = 125), Instant.parse("2026-01-01T08:00:00Z"), ZoneOffset.UTC),
        )
        // chgStatus 2 gives no estimate, and neither does a left time of 2880 minutes.
        assertNull(chargingEstimate(VehicleStatus("V1", chgStatus = 2, slowChgLeftTime = 45), evening, ZoneOffset.UTC))
        assertNull(chargingEstimate(VehicleStatus("V1", chgStatus = 1, slowChgLeftTime = 2880), evening, ZoneOffset.UTC))
    }

    @Test
    fun mapLinksParseOnlyCoordinatesInRange() {
        // Text is trimmed before parsing, and -90 and -180 are inside the range. 91, 180.1, NaN,
        // letters and empty text are all refused.
        assertEquals(VehicleMapCoordinates(31.2, 121.5), VehicleLocationMapLinks.parse(" 31.2 ", "121.5"))
        assertEquals(VehicleMapCoordinates(-90.0, -180.0), VehicleLocationMapLinks.parse("-90", "-180"))
        for ((lat, lon) in listOf("91" to "10", "0" to "180.1", "NaN" to "0", "abc" to "0", "" to "")) {
            assertNull(VehicleLocationMapLinks.parse(lat, lon))
        }
    }
}
