/*
 * Adds channel and session headers to every request and clears the stored session when the reply
 * looks like an authentication failure. The session is read once before the call. channelId is
 * always set, while Timatoken and identityParam are set only when a session exists. A failure is a
 * 401 or 403 status, or a body whose first 4096 bytes hold such a code or a re-login message.
 */
package com.brireria.thirdparty.core.network

import com.brireria.thirdparty.core.storage.SecureSessionStore
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

class SessionHeaderInterceptor @Inject constructor(
    private val sessionStore: SecureSessionStore
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val session = sessionStore.currentSessionValue()
        val builder = chain.request().newBuilder()
            .header("channelId", ApiConstants.CHANNEL_ID)
        if (session != null) {
            builder.header("Timatoken", session.token)
            // identityParam is a JSON string. ifBlank turns a blank uid3A or phone into null, so
            // the elvis falls back: uid3A "" sends aaaid as userId.
            builder.header(
                "identityParam",
                JSONObject()
                    .put("userId", session.uid3A.ifBlank { null } ?: session.aaaid)
                    .put("token", session.aaaToken)
                    .put("channelID", ApiConstants.CHANNEL_ID)
                    .put("phone", session.phone.ifBlank { null } ?: session.account)
                    .toString()
            )
        }
        val response = chain.proceed(builder.build())
        // The store is cleared only when a session was sent and is still the current one. A failing
        // request made without a session, or with one since replaced by a new login, leaves the
        // store alone.
        if (session != null && response.isAuthenticationFailure() && sessionStore.currentSessionValue()?.token == session.token) {
            sessionStore.clear()
        }
        return response
    }

    private fun Response.isAuthenticationFailure(): Boolean {
        // The status alone decides this before any body is read.
        if (code == 401 || code == 403) return true
        if (body == null) return false
        // peekBody copies up to the limit without consuming the body, so the caller can still read
        // it. A read error gives "", which matches nothing.
        val peeked = runCatching { peekBody(AUTH_FAILURE_PEEK_BYTES).string() }.getOrDefault("")
        return AUTH_FAILURE_CODE_REGEX.containsMatchIn(peeked) ||
            AUTH_FAILURE_MESSAGES.any { peeked.contains(it, ignoreCase = true) }
    }

    private companion object {
        const val AUTH_FAILURE_PEEK_BYTES = 4096L
        /**
         * Matches "code" or "returnErrCode" with 401 or 403, quoted or not, such as
         * "returnErrCode": 403.
         */
        val AUTH_FAILURE_CODE_REGEX =
            Regex("\"(?:code|returnErrCode)\"\\s*:\\s*\"?(?:401|403)\"?")
        val AUTH_FAILURE_MESSAGES = listOf(
            "Authentication failure",
            "登录已失效",
            "登录失效",
            "请重新登录"
        )
    }
}
