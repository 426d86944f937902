package com.brireria.thirdparty

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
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

    private fun logIn(account: String, password: String) {
        compose.onNodeWithTag("login-account").performTextInput(account)
        compose.onNodeWithTag("login-password").performTextInput(password)
        compose.onNodeWithText("登录").performScrollTo().performClick()
    }

    @Test
    fun loginShowsTheVehiclesAndTheSessionGatesTheNextStart() {
        launchApp().use {
            compose.waitForText("钇为账号登录")
            logIn("13800000001", "secret123")
            compose.waitForText("我的车辆")
        }
        launchApp().use { compose.waitForText("我的车辆") }
    }
}
