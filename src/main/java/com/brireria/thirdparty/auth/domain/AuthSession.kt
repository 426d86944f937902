/*
 * Values of a signed-in session, as returned by AuthRepository.login and emitted by
 * currentSession.
 */
package com.brireria.thirdparty.auth.domain

data class AuthSession(
    val token: String,
    val refreshToken: String,
    val account: String,
    val phone: String,
    val no: String,
    val aaaid: String,
    val aaaToken: String,
    val uid3A: String,
    val tspId: Int,
    val userName: String
)
