/*
 * Shows one shortcut command's state as a rounded Paper card with a single row: a leading
 * indicator followed by state.message in titleMedium. Both the indicator and the text colour are
 * chosen from the loading and success flags, with loading checked first.
 */
package com.brireria.thirdparty.shortcut

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brireria.thirdparty.ui.components.AppIcon
import com.brireria.thirdparty.ui.components.LineIcon
import com.brireria.thirdparty.ui.theme.BrireriaColors

/**
 * A spinner while the command runs, then the result: success in the accent colour, failure in the
 * error colour.
 */
@Composable
fun ShortcutCommandContent(state: ShortcutUiState) {
    // Order matters: loading wins, so a state flagged both loading and success is drawn in Ink,
    // not Accent.
    val color = when {
        state.loading -> BrireriaColors.Ink
        state.success -> BrireriaColors.Accent
        else -> MaterialTheme.colorScheme.error
    }
    Surface(shape = RoundedCornerShape(20.dp), color = BrireriaColors.Paper) {
        Row(
            Modifier.padding(24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (state.loading) {
                // While loading, only the spinner uses Accent; the message next to it is Ink.
                CircularProgressIndicator(Modifier.size(22.dp), color = BrireriaColors.Accent, strokeWidth = 2.dp)
            } else {
                // After loading, success picks AppIcon.Info and failure picks AppIcon.Unavailable,
                // each tinted like the text.
                LineIcon(if (state.success) AppIcon.Info else AppIcon.Unavailable, color = color)
            }
            Text(state.message, color = color, style = MaterialTheme.typography.titleMedium)
        }
    }
}
