/*
 * Shows LoginContent in the Compose tooling preview with empty fields and remember password
 * checked.
 */
package com.brireria.thirdparty.auth.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
private fun LoginContentPreview() {
    // The callbacks do nothing, so the preview shows layout only.
    LoginContent(
        state = LoginUiState(rememberPassword = true),
        onAccount = {},
        onPassword = {},
        onRemember = {},
        onLogin = {}
    )
}
