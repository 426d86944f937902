/*
 * Login screen state; the defaults give empty fields, no loading and no error.
 */
package com.brireria.thirdparty.auth.ui

data class LoginUiState(
    val account: String = "",
    val password: String = "",
    val rememberPassword: Boolean = false,
    val loading: Boolean = false,
    val error: String? = null
)
