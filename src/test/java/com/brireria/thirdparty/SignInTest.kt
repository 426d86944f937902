/*
 * Tests sign-in, remembered credentials, sign-out and session expiry through MainActivity and the
 * Compose UI under Robolectric, with StandIns supplying a cloud that records each request. Each
 * test drives the screens with the logIn, waitForText and waitForHome helpers. It then checks what
 * reached the cloud and what SecureSessionStore or SecureLoginPreferenceStore hold afterwards. A
 * session saved before launchApp decides which screen the app opens on.
 */
package com.brireria.thirdparty

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brireria.thirdparty.auth.domain.AuthSession
import com.brireria.thirdparty.auth.domain.RememberedLogin
import com.brireria.thirdparty.core.storage.SecureLoginPreferenceStore
import com.brireria.thirdparty.core.storage.SecureSessionStore
import com.brireria.thirdparty.stubs.CloudApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val standIns = StandIns()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIns).around(compose)

    private val cloud get() = standIns.cloud

    /**
     * Builds a new SecureSessionStore on the application context to read what the app saved; null
     * means no session is stored.
     */
    private fun storedSession() = SecureSessionStore(ApplicationProvider.getApplicationContext()).currentSessionValue()

    /**
     * Waits for home before pressing log out, then waits for the login title, so later checks run
     * only after sign-out has finished.
     */
    private fun logOut(scenario: ActivityScenario<MainActivity>) {
        compose.waitForHome(scenario)
        compose.onNodeWithContentDescription("退出登录").performClick()
        compose.waitForText("钇为账号登录")
    }

    @Test
    fun aStoredSessionOpensTheVehiclesAtTheStart() {
        // The token is added to the first account's tokens, and a session carrying it is saved
        // before start. The app must then open straight on the vehicle list, shown by the second
        // vehicle's name.
        val account = cloud.accounts.first().apply { tokens += "stored-token" }
        SecureSessionStore(ApplicationProvider.getApplicationContext()).save(
            AuthSession("stored-token", "", account.account, account.phone, account.no, "5001", "aaa", "5001", 0, account.userName),
        )
        launchApp().use { compose.waitForText("测试车 B") }
    }

    @Test
    fun loginSendsTheMd5PasswordThen3AAndStoresTheSession() {
        launchApp().use { scenario ->
            compose.logIn("13800000001", "secret123")
            compose.waitForText("我的车辆")
            compose.waitForHome(scenario)
        }
        // The first request must be the login, with the password sent as its MD5 hash, and the
        // second the 3A user lookup. The saved session then holds uid3A 5001, tspId 5002 and the
        // account's user name.
        val login = cloud.received.first()
        assertEquals("13800000001", login.body["userCode"])
        assertEquals(CloudApiStandIn.md5("secret123"), login.body["password"])
        assertTrue(cloud.received[1].path.endsWith("searchThirdPartyUserBaseInformationOne"))
        val session = storedSession()!!
        assertEquals("5001" to 5002, session.uid3A to session.tspId)
        assertEquals("测试车主", session.userName)
    }

    @Test
    fun loginErrorsShowTheirMessages() {
        launchApp().use {
            // Pressing login with empty fields shows a prompt and sends nothing to the cloud.
            compose.onNodeWithText("登录").performScrollTo().performClick()
            compose.waitForText("请输入账号和密码")
            assertTrue(cloud.received.isEmpty())
            compose.logIn("13800000001", "wrong")
            compose.waitForText("账号或密码错误")
            // Closing the cloud makes the next attempt end with the network message.
            cloud.close()
            compose.logIn("", "secret123")
            compose.waitForText("网络不可用")
        }
        // None of the failed attempts may leave a session stored.
        assertNull(storedSession())
    }

    @Test
    fun rememberedLoginIsPrefilledAtTheNextStartAndUntickingKeepsOnlyTheAccount() {
        val preferences = SecureLoginPreferenceStore(ApplicationProvider.getApplicationContext())
        launchApp().use { scenario ->
            compose.logIn("13800000001", "secret123", remember = true)
            compose.waitForText("我的车辆")
            logOut(scenario)
        }
        assertEquals(RememberedLogin("13800000001", "secret123", true), preferences.read())
        launchApp().use {
            compose.waitForText("钇为账号登录")
            // At the next start both fields are filled. The password shows nine bullets, one for
            // each character of secret123.
            compose.onNodeWithTag("login-account").assertTextEquals("13800000001")
            compose.onNodeWithTag("login-password").assertTextEquals("•••••••••")
            // Unticking the box and logging in again keeps the account but clears both the
            // password and the flag.
            compose.onNodeWithText("记住账号和密码").performScrollTo().performClick()
            compose.onNodeWithText("登录").performScrollTo().performClick()
            compose.waitForText("我的车辆")
        }
        assertEquals(RememberedLogin("13800000001", "", false), preferences.read())
    }

    @Test
    fun logoutClearsTheSession() {
        launchApp().use { scenario ->
            compose.logIn("13800000001", "secret123")
            compose.waitForText("我的车辆")
            logOut(scenario)
        }
        assertNull(storedSession())
    }

    @Test
    fun callsCarryTheSessionHeadersAndAnExpiredLoginReturnsToTheLoginScreen() {
        launchApp().use { scenario ->
            compose.logIn("13800000001", "secret123")
            compose.waitForText("测试车 B")
            compose.waitForHome(scenario)
            // Each cloud call must carry channelid 5, the account's one token as timatoken, and an
            // identityparam JSON holding userId 5001. single() also proves the login created
            // exactly one token.
            val list = cloud.requestsTo("find-vehicle-list-tsp").first()
            assertEquals("5", list.headers["channelid"])
            assertEquals(cloud.accounts.first().tokens.single(), list.headers["timatoken"])
            assertTrue(list.headers.getValue("identityparam").contains("\"userId\":\"5001\""))
            // Once the cloud expires the tokens, the next refresh must drop the session and return
            // to the login screen.
            cloud.expireTokens()
            compose.onNodeWithText("刷新车辆").performClick()
            compose.waitForText("钇为账号登录")
        }
        assertNull(storedSession())
    }
}
