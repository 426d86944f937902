/*
 * Runs remote commands end to end under Robolectric. Each test launches MainActivity against
 * CloudApiStandIn, logs in, then checks the on-screen texts together with what CloudApiStandIn
 * recorded and stored. The rule chain starts StandIns outside the compose rule, so the base URL
 * property is set before the app launches. tapAndConfirm waits for a button to be enabled, taps it
 * and confirms in the dialog, and commandsSent counts the requests that reached the vehicle
 * control endpoint.
 */
package com.brireria.thirdparty

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import com.brireria.thirdparty.remote.domain.RemoteCommand
import com.brireria.thirdparty.stubs.CloudApiStandIn.Companion.FIRST_VIN
import com.brireria.thirdparty.stubs.CloudApiStandIn.Companion.SECOND_VIN
import com.brireria.thirdparty.vehicle.ui.VehicleListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteCommandTest {
    private val standIns = StandIns()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIns).around(compose)

    /**
     * Getters rather than stored values: StandIns assigns cloud only in before(), which runs after
     * this class's field initialisers.
     */
    private val cloud get() = standIns.cloud
    private val car get() = cloud.vehicle(SECOND_VIN)

    private fun commandsSent() = cloud.requestsTo("energy-remote-vehicle-control")

    private fun openHome() {
        compose.logIn("13800000001", "secret123")
        compose.waitForText("已上锁")
    }

    private fun tapAndConfirm(button: String, label: String = button) {
        // After a command the status is refreshed, and the controls wait for it.
        compose.waitFor("$button enabled") { compose.onAllNodes(hasText(button) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(button).performScrollTo().performClick()
        // The dialog title is 确认 plus the label, which is why the label can differ from the button
        // text.
        compose.waitForText("确认$label")
        compose.onNodeWithText("确认发送").performClick()
    }

    @Test
    fun homeCommandsAreConfirmedSentPolledAndRefreshTheStatus() {
        launchApp().use {
            openHome()
            tapAndConfirm("解锁")
            compose.waitForText("解锁处理中")
            compose.waitForText("解锁完成")
            compose.waitForText("已解锁")
            // CloudApiStandIn's own status map shows the command was applied, not just that the
            // screen changed.
            assertEquals(1, car.status["mainLockStatus"])
            tapAndConfirm("锁车")
            compose.waitForText("锁车完成")
            compose.waitForText("已上锁")
            compose.onNodeWithText("车窗控制").performScrollTo().performClick()
            tapAndConfirm("开窗")
            compose.waitForText("开窗完成")
            compose.waitForText("已打开")
            assertEquals(1, car.status["lfWindowOpen"])
            // Reopened because the panel is collapsed again after 开窗, leaving only the 车窗控制 button
            // on the page.
            compose.onNodeWithText("车窗控制").performScrollTo().performClick()
            tapAndConfirm("关窗")
            compose.waitForText("关窗完成")
            compose.waitForText("已关闭")
            assertEquals(0, car.status["rrWindowOpen"])
            // Baseline count, so cancelling the lock dialog is shown to send nothing.
            val sent = commandsSent().size
            compose.onNodeWithText("锁车").performScrollTo().performClick()
            compose.onNodeWithText("取消").performClick()
            compose.waitFor("the dialog to close") { compose.onAllNodesWithText("确认锁车").fetchSemanticsNodes().isEmpty() }
            assertEquals(sent, commandsSent().size)
        }
    }

    @Test
    fun aFailedCommandShowsItsMessageAndAChangedVehicleAsksAgain() {
        // Set before launch, so the unlock fails at the vehicle and mainLockStatus stays 0.
        car.online = false
        launchApp().use { scenario ->
            openHome()
            tapAndConfirm("解锁")
            compose.waitForText("车辆不在线，指令未送达")
            assertEquals(0, car.status["mainLockStatus"])
            val model = scenario.screenModel<VehicleListViewModel>()
            // Called on the view model directly with FIRST_VIN, which is not the vehicle shown, so
            // the pending lock must be refused rather than sent.
            model.requestCommand(RemoteCommand.Lock)
            model.confirmPendingCommand(FIRST_VIN)
            compose.waitForText("车辆已变化，请重新确认")
        }
        // Checked after the scenario closes: only the failed unlock reached the endpoint.
        assertEquals(1, commandsSent().size)
    }

    @Test
    fun climatePageSendsTheTemperatureAndRunTimeAndRefusesOutOfRange() {
        launchApp().use {
            openHome()
            compose.onNodeWithText("空调控制").performScrollTo().performClick()
            compose.waitForText("目标温度")
            val field = compose.onNode(hasSetTextAction())
            // 35 is out of range, so the field carries an error and 开启空调 is disabled.
            field.performTextReplacement("35")
            field.assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.Error))
            compose.onNodeWithText("开启空调").assertIsNotEnabled()
            // Tapping the 23°C preset writes 23 into the field.
            compose.onNodeWithText("23°C").performScrollTo().performClick()
            field.assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("23")))
            field.performTextReplacement("26")
            compose.onNodeWithText("开启空调").assertIsEnabled()
            compose.onNodeWithText("20").performScrollTo().performClick()
            compose.onNodeWithText("开启空调").performScrollTo().performClick()
            compose.waitForText("温度 26°C，运行 20 分钟", substring = true)
            compose.onNodeWithText("确认发送").performClick()
            compose.waitForText("开启空调完成")
            assertEquals(1, car.status["acStatus"])
            val extParams = commandsSent().last().body["extParams"] as Map<*, *>
            // Compared as doubles: the recorded body holds 26 and 20 as 26.0 and 20.0.
            assertEquals(26.0 to 20.0, extParams["temperature"] to extParams["duringTime"])
            tapAndConfirm("关闭空调")
            compose.waitForText("关闭空调完成")
            assertEquals(2, car.status["acStatus"])
            // The button reads 车辆预热 while the dialog and result use 预热, so the label is passed
            // separately.
            tapAndConfirm("车辆预热", "预热")
            compose.waitForText("预热完成")
            assertTrue(car.preheating)
        }
    }
}
