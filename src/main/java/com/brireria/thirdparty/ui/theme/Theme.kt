/*
 * Builds the app's Material 3 theme from two parts: a light colour scheme drawn from the
 * BrireriaColors palette and a typography scale made by one helper. BrireriaThirdPartyTheme passes
 * both to MaterialTheme for the content it wraps. Only a light scheme is built, so the colours do
 * not change with the system dark-mode setting.
 */
package com.brireria.thirdparty.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Colour roles not passed here keep the Material light defaults. Error is the only role set from a
 * literal rather than BrireriaColors.
 */
private val colors =
    lightColorScheme(
        primary = BrireriaColors.Accent,
        onPrimary = Color.White,
        primaryContainer = BrireriaColors.Mint,
        onPrimaryContainer = BrireriaColors.Accent,
        secondary = BrireriaColors.Muted,
        onSecondary = Color.White,
        secondaryContainer = BrireriaColors.Mint,
        onSecondaryContainer = BrireriaColors.Accent,
        background = BrireriaColors.Background,
        onBackground = BrireriaColors.Ink,
        surface = BrireriaColors.Paper,
        onSurface = BrireriaColors.Ink,
        surfaceVariant = BrireriaColors.Mint,
        onSurfaceVariant = BrireriaColors.Muted,
        error = Color(0xFFBA1A1A),
        outline = BrireriaColors.Line,
    )

/**
 * Every style gets a line height of 1.5 times its font size. For example, text(14) gives 14.sp
 * text on 21.sp lines, and text(11) gives 11.sp on 16.5.sp.
 */
private fun text(
    size: Int,
    weight: FontWeight = FontWeight.Normal,
) = TextStyle(
    fontFamily = FontFamily.SansSerif,
    fontWeight = weight,
    fontSize = size.sp,
    lineHeight = (size * 1.5).sp,
)

/**
 * Styles left out here, such as the display sizes and headlineSmall, keep Material's default
 * typography.
 */
private val appTypography =
    Typography(
        headlineLarge = text(30, FontWeight.SemiBold),
        headlineMedium = text(24, FontWeight.SemiBold),
        titleLarge = text(20, FontWeight.SemiBold),
        titleMedium = text(16, FontWeight.SemiBold),
        titleSmall = text(15, FontWeight.Medium),
        bodyLarge = text(14),
        bodyMedium = text(13),
        bodySmall = text(12),
        labelLarge = text(14, FontWeight.Medium),
        labelMedium = text(12, FontWeight.Medium),
        labelSmall = text(11),
    )

@Composable
fun BrireriaThirdPartyTheme(content: @Composable () -> Unit) {
    // Content inside this call reads these colours and styles through MaterialTheme.colorScheme
    // and MaterialTheme.typography.
    MaterialTheme(colorScheme = colors, typography = appTypography, content = content)
}
