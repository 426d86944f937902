/*
 * Tests the home-screen shortcut path under Robolectric. A lock intent sent to MainActivity is
 * forwarded to RemoteCommandActivity, which runs the command against the cloud from StandIns and
 * then closes itself. ShortcutCommandExecutor is also called directly to check each refusal
 * message and the guard against two shortcut commands at once. A last check covers a
 * ShortcutCommandViewModel restored with its started flag set: it must report an unknown outcome
 * instead of sending again.
 */
package com.brireria.thirdparty

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ActivityScenario
import com.brireria.thirdparty.shortcut.ACTION_LOCK
import com.brireria.thirdparty.shortcut.ACTION_UNLOCK
import com.brireria.thirdparty.shortcut.RemoteCommandActivity
import com.brireria.thirdparty.shortcut.ShortcutCommandExecutor
import com.brireria.thirdparty.shortcut.ShortcutCommandViewModel
import com.brireria.thirdparty.stubs.CloudApiStandIn.Companion.SECOND_VIN
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShortcutTest {
    private val standIns = StandIns()
    private val compose = createEmptyComposeRule()

    /**
     * StandIns is the outer rule, so it is set up before the compose rule and torn down after it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIns).around(compose)

    private val cloud get() = standIns.cloud

    @Test
    fun lockShortcutIsHandedOnByMainActivityAndLocksTheDefaultVehicle() {
        // The lock status starts at 1, so the later check for 0 shows the shortcut changed it.
        cloud.vehicle(SECOND_VIN).status["mainLockStatus"] = 1
        // A session is saved through a separate AppGraph before the activity starts; without a
        // login the executor refuses the command.
        runBlocking { AppGraph().auth.login("13800000001", "secret123").getOrThrow() }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(ACTION_LOCK)).setup().get()
        assertTrue(main.isFinishing)
        val forwarded = shadowOf(main).nextStartedActivity
        assertEquals(RemoteCommandActivity::class.java.name, forwarded.component?.className)
        assertEquals(ACTION_LOCK, forwarded.action)
        // The forwarded intent is launched as it is, keeping its action. The test then waits for
        // the success text, checks the changed lock status and waits for the activity to finish by
        // itself.
        ActivityScenario.launch<RemoteCommandActivity>(forwarded).use { scenario ->
            compose.waitForText("锁车成功")
            assertEquals(0, cloud.vehicle(SECOND_VIN).status["mainLockStatus"])
            var finishing = false
            compose.waitFor("the activity to close itself") {
                scenario.onActivity { finishing = it.isFinishing }
                finishing
            }
        }
    }

    @Test
    fun shortcutRefusalsGiveTheirMessages() = runBlocking {
        val graph = AppGraph()
        val executor = ShortcutCommandExecutor(graph.auth, graph.vehicles, graph.remote)
        // With no one logged in, a lock request is refused with the log-in message.
        assertEquals("请先打开应用登录", executor.execute(ACTION_LOCK, null) {}.message)
        // An unknown action is refused with its own message, even while logged out.
        assertEquals("不支持的桌面操作", executor.execute("com.brireria.thirdparty.action.OTHER", null) {}.message)
        graph.auth.login("13800000001", "secret123").getOrThrow()
        // A VIN passed with the shortcut must be bound to the current account; a null VIN means
        // the account's default vehicle.
        assertEquals("快捷方式对应的车辆未绑定到当前账号", executor.execute(ACTION_UNLOCK, "LNOTBOUND00000000") {}.message)
        // UNDISPATCHED runs the unlock at once up to its first suspension. It is therefore still
        // running when the next execute is called, and that call gets the busy message.
        val running = async(start = CoroutineStart.UNDISPATCHED) { executor.execute(ACTION_UNLOCK, SECOND_VIN) {} }
        assertEquals("已有桌面操作正在执行，请稍候", executor.execute(ACTION_LOCK, null) {}.message)
        assertEquals("解锁成功", running.await().message)
        graph.auth.logout()
        // The second account has no vehicles, so a null VIN finds nothing to act on.
        graph.auth.login("13800000002", "secret456").getOrThrow()
        assertEquals("当前账号暂无可用车辆", executor.execute(ACTION_LOCK, null) {}.message)

        // Control requests are counted before the restore, to show the restored view model sends
        // none.
        val sent = cloud.requestsTo("energy-remote-vehicle-control").size
        // The saved state says a command was already started, as a restored SavedStateHandle
        // would. start must then report the unknown-state message and not send the command again.
        val restored = ShortcutCommandViewModel(executor, SavedStateHandle(mapOf(ShortcutCommandViewModel.STATE_STARTED to true)))
        restored.start(ACTION_LOCK, null)
        assertEquals("操作状态未知，请在应用内查询车辆状态", restored.state.value.message)
        assertEquals(sent, cloud.requestsTo("energy-remote-vehicle-control").size)
    }
}
