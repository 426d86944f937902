/*
 * Shortcut screen state; defaults describe a preparing, still-loading, not-yet-successful command.
 */
package com.brireria.thirdparty.shortcut

data class ShortcutUiState(
    val message: String = "正在准备…",
    val loading: Boolean = true,
    val success: Boolean = false,
)
