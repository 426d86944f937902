/*
 * Implements AuthRepository on top of the API service, keeping sessions in SecureSessionStore and
 * remembered credentials in SecureLoginPreferenceStore. login sends the trimmed account and a
 * hashed password, then builds a session, saves it, enriches it with 3A user info and saves it
 * again. Failures come back as a failed Result, with HTTP and I/O errors replaced by short
 * messages.
 */
package com.brireria.thirdparty.auth.data

import com.brireria.thirdparty.auth.data.dto.LoginRequestDto
import com.brireria.thirdparty.auth.data.dto.UserInfo3ARequestDto
import com.brireria.thirdparty.auth.domain.AuthRepository
import com.brireria.thirdparty.auth.domain.AuthSession
import com.brireria.thirdparty.auth.domain.RememberedLogin
import com.brireria.thirdparty.core.network.BrireriaApiService
import com.brireria.thirdparty.core.storage.SecureLoginPreferenceStore
import com.brireria.thirdparty.core.storage.SecureSessionStore
import com.brireria.thirdparty.core.util.md5Lower
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val api: BrireriaApiService,
    private val sessionStore: SecureSessionStore,
    private val loginPreferenceStore: SecureLoginPreferenceStore,
) : AuthRepository {
    override suspend fun login(account: String, password: String): Result<AuthSession> = runCatching {
        // The password is sent only as its md5Lower hash, and the account is trimmed here and for
        // the stored session.
        val response = api.login(LoginRequestDto(userCode = account.trim(), password = md5Lower(password)))
        // A null or zero code counts as success. Any other code fails with the server message, or
        // with a fallback when msg is null.
        if (response.code != null && response.code != 0) {
            error(response.msg ?: "登录失败")
        }
        val data = response.data ?: error(response.msg ?: "登录数据缺失")
        val token = data.token.orEmpty()
        // A blank token fails the login even when the call itself succeeded.
        if (token.isBlank()) error("登录凭证缺失")

        // Phone falls back to mobile and userName falls back to userCode when blank. uid3A and
        // tspId start empty and zero until enrichment fills them.
        val baseSession = AuthSession(
            token = token,
            refreshToken = data.refreshToken.orEmpty(),
            account = account.trim(),
            phone = data.phone.orEmpty().ifBlank { data.mobile.orEmpty() },
            no = data.no.orEmpty(),
            aaaid = data.aaaid.orEmpty(),
            aaaToken = data.aaaToken.orEmpty(),
            uid3A = "",
            tspId = 0,
            userName = data.userName.orEmpty().ifBlank { data.userCode.orEmpty() },
        )
        // The base session is stored before the 3A call. Enrichment cannot throw because its
        // failures return the base session.
        sessionStore.save(baseSession)

        val richSession = enrichWith3A(baseSession)
        sessionStore.save(richSession)
        richSession
    }.recoverCatching { throw normalizeError(it) }

    /**
     * Only the session is cleared, and remembered login credentials stay.
     */
    override suspend fun logout() {
        sessionStore.clear()
    }

    override fun rememberedLogin(): RememberedLogin = loginPreferenceStore.read()

    override fun saveRememberedLogin(account: String, password: String) {
        loginPreferenceStore.save(account.trim(), password)
    }

    override fun clearRememberedLogin(account: String) {
        loginPreferenceStore.clear(account.trim())
    }

    override fun currentSession(): Flow<AuthSession?> = sessionStore.currentSession()

    // Best effort: any failure keeps the session unchanged.
    private suspend fun enrichWith3A(session: AuthSession): AuthSession {
        if (session.no.isBlank()) {
            return session
        }
        return runCatching {
            val userInfo = api.userInfo3A(
                token = session.token,
                body = UserInfo3ARequestDto(userNo = session.no),
            ).data ?: return session
            // A blank a3Token keeps the login aaaToken; a missing aaaid gives an empty uid3A and
            // a missing tspId gives 0.
            session.copy(
                aaaToken = userInfo.a3Token.orEmpty().ifBlank { session.aaaToken },
                uid3A = userInfo.aaaid?.toString().orEmpty(),
                tspId = userInfo.tspId ?: 0,
            )
        }.getOrDefault(session)
    }

    /**
     * Only HttpException and IOException are replaced, so an HTTP 500 becomes a message ending in
     * 500. Errors raised by error() pass through unchanged.
     */
    private fun normalizeError(throwable: Throwable): Throwable = when (throwable) {
        is HttpException -> IllegalStateException("服务器错误 ${throwable.code()}")
        is IOException -> IllegalStateException("网络不可用")
        else -> throwable
    }
}
