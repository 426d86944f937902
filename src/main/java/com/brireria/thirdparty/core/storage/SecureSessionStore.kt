/*
 * Persists the signed-in session in an encrypted preference file and mirrors it in a StateFlow so
 * observers react to sign-in and sign-out. The flow is seeded once from disk when the singleton is
 * built. After that it changes only through save and clear, which queue the disk write with apply
 * and then update the flow. A stored token that is missing or blank is read back as no session,
 * and every other field falls back to a default.
 */
package com.brireria.thirdparty.core.storage

import android.content.Context

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.brireria.thirdparty.auth.domain.AuthSession

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class SecureSessionStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    private val prefs = EncryptedSharedPreferences.create(
        context,
        "secure_session",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    /**
     * Reads the disk only here; later edits made to this file by other code would not reach the
     * flow.
     */
    private val sessions = MutableStateFlow(readSession())

    /**
     * Exposes the mutable flow through its read-only type so only save and clear can change it.
     */
    fun currentSession(): StateFlow<AuthSession?> = sessions

    fun currentSessionValue(): AuthSession? = sessions.value

    fun save(session: AuthSession) {
        prefs.edit()
            .putString(KEY_TOKEN, session.token)
            .putString(KEY_REFRESH_TOKEN, session.refreshToken)
            .putString(KEY_ACCOUNT, session.account)
            .putString(KEY_PHONE, session.phone)
            .putString(KEY_NO, session.no)
            .putString(KEY_AAAID, session.aaaid)
            .putString(KEY_AAA_TOKEN, session.aaaToken)
            .putString(KEY_UID_3A, session.uid3A)
            .putInt(KEY_TSP_ID, session.tspId)
            .putString(KEY_USER_NAME, session.userName)
            .apply()
        // Set after the write is queued, so collectors see the new session at once, possibly
        // before the file is written.
        sessions.value = session
    }

    fun clear() {
        // Removes every key in this file, not just the session keys, so the next readSession finds
        // no token.
        prefs.edit().clear().apply()
        sessions.value = null
    }

    private fun readSession(): AuthSession? {
        val token = prefs.getString(KEY_TOKEN, null)
        // A null or blank token means signed out; for example, a file holding only an account
        // still yields null.
        if (token.isNullOrBlank()) return null
        return AuthSession(
            token = token,
            refreshToken = prefs.getString(KEY_REFRESH_TOKEN, "").orEmpty(),
            account = prefs.getString(KEY_ACCOUNT, "").orEmpty(),
            phone = prefs.getString(KEY_PHONE, "").orEmpty(),
            no = prefs.getString(KEY_NO, "").orEmpty(),
            aaaid = prefs.getString(KEY_AAAID, "").orEmpty(),
            aaaToken = prefs.getString(KEY_AAA_TOKEN, "").orEmpty(),
            uid3A = prefs.getString(KEY_UID_3A, "").orEmpty(),
            tspId = prefs.getInt(KEY_TSP_ID, 0),
            userName = prefs.getString(KEY_USER_NAME, "").orEmpty(),
        )
    }

    private companion object {
        const val KEY_TOKEN = "token"
        const val KEY_REFRESH_TOKEN = "refreshToken"
        const val KEY_ACCOUNT = "account"
        const val KEY_PHONE = "phone"
        const val KEY_NO = "no"
        const val KEY_AAAID = "aaaid"
        const val KEY_AAA_TOKEN = "aaaToken"
        const val KEY_UID_3A = "uid3A"
        const val KEY_TSP_ID = "tspId"
        const val KEY_USER_NAME = "userName"
    }
}
