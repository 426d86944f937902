/*
 * Launcher activity that either passes a shortcut command on to RemoteCommandActivity or shows the
 * Compose app root. In both onCreate and onNewIntent, forwardShortcut checks whether the intent
 * action maps to a shortcut command. If it does, forwardShortcut starts RemoteCommandActivity in a
 * new task with the same action and VIN extra.
 */
package com.brireria.thirdparty

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.brireria.thirdparty.shortcut.EXTRA_VIN
import com.brireria.thirdparty.shortcut.RemoteCommandActivity
import com.brireria.thirdparty.shortcut.shortcutCommand
import com.brireria.thirdparty.ui.AppRoot
import com.brireria.thirdparty.ui.theme.BrireriaThirdPartyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_BrireriaThirdParty)
        super.onCreate(savedInstanceState)
        // A shortcut launch finishes this activity before edge-to-edge or content setup, so the
        // Compose UI is never created for it.
        if (forwardShortcut(intent)) {
            finish()
            return
        }
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.rgb(25, 41, 35)),
        )
        setContent { BrireriaThirdPartyTheme { AppRoot() } }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Here the activity stays open and the boolean result is ignored.
        forwardShortcut(intent)
    }

    private fun forwardShortcut(source: Intent): Boolean {
        if (source.action.shortcutCommand() == null) return false
        startActivity(
            Intent(this, RemoteCommandActivity::class.java)
                .setAction(source.action)
                .putExtra(EXTRA_VIN, source.getStringExtra(EXTRA_VIN))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
        // Rewriting the action to MAIN stops this same intent from being forwarded a second time
        // if forwardShortcut reads it again.
        source.action = Intent.ACTION_MAIN
        return true
    }
}
