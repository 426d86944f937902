/*
 * Shows a small, muted, centred caption with a fixed version string across the width it is given.
 */
package com.brireria.thirdparty.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.brireria.thirdparty.ui.theme.BrireriaColors

@Composable
internal fun AppVersionLabel(modifier: Modifier = Modifier) {
    // The Text is stretched to the available width so that TextAlign.Center centres the caption in
    // that space rather than within the text's own width.
    Text(
        text = "版本 1.3.0（130）",
        modifier = modifier.fillMaxWidth(),
        color = BrireriaColors.Muted,
        style = MaterialTheme.typography.labelSmall,
        textAlign = TextAlign.Center,
    )
}
