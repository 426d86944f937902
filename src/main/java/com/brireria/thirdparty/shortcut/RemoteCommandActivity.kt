package com.brireria.thirdparty.shortcut

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.brireria.thirdparty.ui.theme.BrireriaThirdPartyTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

@AndroidEntryPoint(ComponentActivity::class)
class RemoteCommandActivity : Hilt_RemoteCommandActivity() {
    private val viewModel: ShortcutCommandViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by viewModel.state.collectAsState()
            BrireriaThirdPartyTheme {
                // Swallow back presses while the command is still running
                BackHandler(enabled = state.loading) {}
                ShortcutCommandContent(state = state)
                // Keyed on loading, so a pending countdown is cancelled and restarted whenever
                // loading changes, and finish() runs only after loading has stayed false for the
                // whole delay.
                LaunchedEffect(state.loading) {
                    // Once finished, show the result briefly (longer on failure) and close
                    if (!state.loading) {
                        delay(if (state.success) 1800L else 2800L)
                        finish()
                    }
                }
            }
        }
        // Both arguments come from the launching intent; the EXTRA_VIN value is null when that
        // extra is absent.
        viewModel.start(intent.action, intent.getStringExtra(EXTRA_VIN))
    }
}
