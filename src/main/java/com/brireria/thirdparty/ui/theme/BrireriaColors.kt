/*
 * Holds the app's fixed palette as opaque ARGB colours, which Theme.kt maps onto Material colour
 * roles.
 */
package com.brireria.thirdparty.ui.theme

import androidx.compose.ui.graphics.Color

internal object BrireriaColors {
    val Background = Color(0xFFF7F8F5)
    val Paper = Color(0xFFFFFFFF)
    val Ink = Color(0xFF192923)
    val Muted = Color(0xFF69766F)
    val Accent = Color(0xFF23745A)
    val Warning = Color(0xFFB45309)
    val Mint = Color(0xFFE6F0E8)
    val Line = Color(0xFFE4E9E3)
}
