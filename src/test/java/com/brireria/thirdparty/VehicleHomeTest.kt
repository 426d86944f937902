/*
 * Tests the vehicle home and status screens under Robolectric against the cloud from StandIns,
 * plus the default-vehicle rules of the vehicle repository. The UI tests log in through the
 * Compose screen. They then change the cloud's accounts or vehicle status mid-test, to check that
 * refresh, pull-to-refresh and the status page query it again. The map test checks which activity
 * the location button starts: first the map app, then, with activity checking on and only a
 * browser registered, the web map.
 */
package com.brireria.thirdparty

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import com.brireria.thirdparty.stubs.CloudApiStandIn.Companion.FIRST_VIN
import com.brireria.thirdparty.stubs.CloudApiStandIn.Companion.SECOND_VIN
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VehicleHomeTest {
    private val standIns = StandIns()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIns).around(compose)

    private val cloud get() = standIns.cloud
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun openHome(account: String = "13800000001", password: String = "secret123") {
        // Waits for the home title, so each test starts from a loaded vehicle list.
        compose.logIn(account, password)
        compose.waitForText("我的车辆")
    }

    @Test
    fun homeShowsTheDefaultVehicleWithItsMaskedVinAndPullRefreshesTheStatus() {
        launchApp().use {
            openHome()
            // Home shows the first account's default vehicle, the second test vehicle. Its VIN is
            // masked as the first four characters, nine stars and the last four. Show reveals the
            // full VIN, and copy puts the full VIN on the clipboard.
            compose.waitForText("测试车 B")
            compose.onNodeWithText("皖A67890").assertExists()
            compose.onNodeWithText("车架号 LTES*********0002").assertExists()
            compose.onNodeWithText("显示").performClick()
            compose.onNodeWithText("车架号 $SECOND_VIN").assertExists()
            compose.onNodeWithText("复制").performClick()
            compose.waitForText("已复制")
            val clipboard = context.getSystemService(ClipboardManager::class.java)!!
            assertEquals(SECOND_VIN, clipboard.primaryClip!!.getItemAt(0).text.toString())
            compose.onNodeWithText("暂未接入").assertExists()
            compose.waitForText("12034.5 km")
            // Status queries are counted before the swipe, so the wait below passes only after
            // pull-to-refresh sends a new one.
            val statusQueries = cloud.requestsTo("energy-query-vehicle-new-condition").size
            compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
            compose.waitFor("a status query") { cloud.requestsTo("energy-query-vehicle-new-condition").size > statusQueries }
        }
    }

    @Test
    fun anAccountWithoutVehiclesShowsTheEmptyStateWhoseRefreshReloads() {
        launchApp().use { scenario ->
            openHome("13800000002", "secret456")
            compose.waitForText("暂无绑定车辆")
            compose.waitForHome(scenario)
            // A vehicle is bound to the second account on the cloud after the empty state appears;
            // the refresh button must reload the list and show it.
            cloud.accounts[1].vins += FIRST_VIN
            compose.onNodeWithText("刷新车辆").performClick()
            compose.waitForText("测试车 A")
        }
    }

    @Test
    fun statusSummaryAndStatusPageShowTheStandInValuesAndAPolledStatus() {
        // With chgStatus 3, quickChgLeftTime applies, so 45 appears in the remaining-time text.
        cloud.vehicle(SECOND_VIN).status += mapOf("chgStatus" to 3, "quickChgLeftTime" to 45)
        launchApp().use {
            openHome()
            compose.waitForText("12034.5 km")
            for (value in listOf("已上锁", "已关闭", "21°C", "76%", "318", "快充中")) compose.onNodeWithText(value).assertExists()
            compose.waitForText("预计还需 45 分钟", substring = true)
            compose.onNodeWithText("详情").performClick()
            compose.waitForText("车门与门锁")
            // The lock status is changed and statusByOperation is set before the page refreshes,
            // so the page must show the new lock state.
            cloud.vehicle(SECOND_VIN).apply {
                status["mainLockStatus"] = 1
                statusByOperation = true
            }
            compose.onNodeWithText("刷新").performClick()
            compose.waitForText("已解锁")
            // Unbinding the vehicle from the account makes the next refresh fail with the
            // not-owned message.
            cloud.accounts[0].vins -= SECOND_VIN
            compose.onNodeWithText("刷新").performClick()
            compose.waitForText("车辆不属于当前账号")
        }
    }

    @Test
    fun locationIsPolledShownAndOpensTheMapAppElseTheWebMap() {
        launchApp().use {
            openHome()
            // The location is shown latitude first, with six decimals.
            compose.waitForText("31.820587, 117.227239")
            compose.onNodeWithText("车辆位置").performScrollTo().performClick()
            compose.onNodeWithText("在地图中查看").performScrollTo().performClick()
            // The first click must start the map app's package with a viewMap URI that carries lat
            // and lon.
            val application = shadowOf(ApplicationProvider.getApplicationContext<BrireriaThirdPartyApp>())
            val app = application.nextStartedActivity
            assertEquals("com.autonavi.minimap", app.`package`)
            assertTrue(app.dataString!!.startsWith("androidamap://viewMap?"))
            assertTrue(app.dataString!!.contains("&lat=31.820587&lon=117.227239"))

            // checkActivities(true) makes Robolectric refuse intents that no registered activity
            // handles. With only the browser registered for https, the next click must use the web
            // map link, which puts longitude before latitude.
            application.checkActivities(true)
            val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
            shadowOf(context.packageManager).apply {
                addActivityIfNotPresent(browser)
                addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addDataScheme("https")
                })
            }
            compose.onNodeWithText("在地图中查看").performClick()
            val web = application.nextStartedActivity
            assertTrue(web.dataString!!.startsWith("https://uri.amap.com/marker?position=117.227239,31.820587&"))
        }
    }

    @Test
    fun setDefaultVehicleMarksItAtTheStandInAndInTheList() = runBlocking {
        // Runs on an AppGraph with no UI, so each repository call can be checked in turn.
        val graph = AppGraph()
        graph.auth.login("13800000001", "secret123").getOrThrow()
        graph.vehicles.refreshVehicles().getOrThrow()
        // Setting the first vehicle as default must set def on it at the cloud, clear def on the
        // other, and mark it in the observed list, giving true then false.
        graph.vehicles.setDefaultVehicle(FIRST_VIN).getOrThrow()
        assertTrue(cloud.vehicle(FIRST_VIN).def)
        assertFalse(cloud.vehicle(SECOND_VIN).def)
        assertEquals(listOf(true, false), graph.vehicles.observeVehicles().first().map { it.isDefault })
        // Both setDefaultVehicle and setCurrentVehicle refuse an unbound VIN with the same
        // message. The first returns a failed Result; the second throws.
        assertEquals("车辆未绑定到当前账号", graph.vehicles.setDefaultVehicle("LNOTBOUND00000000").exceptionOrNull()?.message)
        graph.vehicles.setCurrentVehicle(SECOND_VIN)
        assertEquals("车辆未绑定到当前账号", runCatching { graph.vehicles.setCurrentVehicle("LNOTBOUND00000000") }.exceptionOrNull()?.message)
    }
}
