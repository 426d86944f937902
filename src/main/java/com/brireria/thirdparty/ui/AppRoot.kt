/*
 * Top-level composable that shows the login screen or the vehicle list according to the session
 * exposed by AuthGateViewModel. The session flow starts as null, so login shows until the
 * repository emits a session, and a later null session switches back to login.
 */
package com.brireria.thirdparty.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.brireria.thirdparty.auth.ui.LoginScreen
import com.brireria.thirdparty.vehicle.ui.VehicleListScreen

@Composable
fun AppRoot(viewModel: AuthGateViewModel = hiltViewModel()) {
    val session by viewModel.session.collectAsState()

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .safeDrawingPadding()
                .imePadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            if (session == null) {
                LoginScreen()
            } else {
                VehicleListScreen()
            }
        }
    }
}
