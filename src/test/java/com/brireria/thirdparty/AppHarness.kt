package com.brireria.thirdparty

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brireria.thirdparty.auth.data.AuthRepositoryImpl
import com.brireria.thirdparty.auth.ui.LoginViewModel
import com.brireria.thirdparty.core.network.SessionHeaderInterceptor
import com.brireria.thirdparty.core.storage.SecureLoginPreferenceStore
import com.brireria.thirdparty.core.storage.SecureSessionStore
import com.brireria.thirdparty.di.NetworkModule
import com.brireria.thirdparty.remote.data.RemoteControlRepositoryImpl
import com.brireria.thirdparty.stubs.AndroidKeyStoreStandIn
import com.brireria.thirdparty.stubs.CloudApiStandIn
import com.brireria.thirdparty.vehicle.data.VehicleRepositoryImpl
import com.brireria.thirdparty.vehicle.ui.VehicleListViewModel
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** The host's part: the keystore and cloud stand-ins, with the app's base URL pointed at the latter. */
class StandIns : ExternalResource() {
    lateinit var cloud: CloudApiStandIn

    override fun before() {
        AndroidKeyStoreStandIn.install()
        cloud = CloudApiStandIn()
        System.setProperty("brireria.baseUrl", cloud.baseUrl)
    }

    override fun after() {
        cloud.close()
        System.clearProperty("brireria.baseUrl")
    }
}

/** What the app sent to one endpoint of the stand-in, oldest first. */
fun CloudApiStandIn.requestsTo(endpoint: String) = received.filter { it.path.endsWith(endpoint) }

/** Starts MainActivity as the launcher does. */
fun launchApp(): ActivityScenario<MainActivity> = ActivityScenario.launch(
    Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        .setAction(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER),
)

/** Runs the main looper on virtual time, so the app's polls and delays pass, until [condition] holds. */
fun ComposeTestRule.waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 40_000
    while (System.currentTimeMillis() < end) {
        waitForIdle()
        if (condition()) return
        mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
    }
    throw AssertionError("timed out waiting for $what")
}

fun ComposeTestRule.logIn(account: String, password: String, remember: Boolean = false) {
    onNodeWithTag("login-account").performTextInput(account)
    onNodeWithTag("login-password").performTextInput(password)
    if (remember) onNodeWithText("记住账号和密码").performScrollTo().performClick()
    onNodeWithText("登录").performScrollTo().performClick()
}

/** The view model that hiltViewModel() gives a screen of MainActivity. */
inline fun <reified T : ViewModel> ActivityScenario<MainActivity>.screenModel(): T {
    lateinit var model: T
    onActivity { model = ViewModelProvider(it)[T::class.java] }
    return model
}

/**
 * Waits until the login has ended, its 3A call and remembered login included, and the home's list,
 * status and location loads with it: a tap before then may be skipped by the refresh rule, and a
 * logout undone by the login's last save of the session.
 */
fun ComposeTestRule.waitForHome(scenario: ActivityScenario<MainActivity>) {
    val login = scenario.screenModel<LoginViewModel>().state
    val home = scenario.screenModel<VehicleListViewModel>().state
    waitFor("the login and the home's loads to end") {
        !login.value.loading && home.value.run { !loading && !statusLoading && !locationLoading }
    }
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitFor("\"$text\"") { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** The app's repositories, joined as NetworkModule and RepositoryModule join them, for calls without a screen. */
class AppGraph(context: Context = ApplicationProvider.getApplicationContext()) {
    val sessionStore = SecureSessionStore(context)
    val api = NetworkModule.provideBrireriaApiService(
        NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(SessionHeaderInterceptor(sessionStore)), NetworkModule.provideMoshi()),
    )
    val auth = AuthRepositoryImpl(api, sessionStore, SecureLoginPreferenceStore(context))
    val vehicles = VehicleRepositoryImpl(api, sessionStore)
    val remote = RemoteControlRepositoryImpl(api, vehicles)
}
