/*
 * Saved login values and remember flag from AuthRepository.rememberedLogin.
 */
package com.brireria.thirdparty.auth.domain

data class RememberedLogin(
    val account: String,
    val password: String,
    val rememberPassword: Boolean
)
