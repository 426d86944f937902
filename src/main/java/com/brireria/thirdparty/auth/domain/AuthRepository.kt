package com.brireria.thirdparty.auth.domain

import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    /**
     * A null value means there is no session to expose.
     */
    fun currentSession(): Flow<AuthSession?>
    /**
     * With nothing remembered, the account and password are empty.
     */
    fun rememberedLogin(): RememberedLogin
    fun saveRememberedLogin(account: String, password: String)
    fun clearRememberedLogin(account: String = "")
    /**
     * Failures come back inside the Result instead of a session.
     */
    suspend fun login(account: String, password: String): Result<AuthSession>
    suspend fun logout()
}
