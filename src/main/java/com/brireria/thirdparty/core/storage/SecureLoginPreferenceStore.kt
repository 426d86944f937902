/*
 * Keeps the login form's account and, when the user opts in, its password in an encrypted
 * preference file so they can be filled in later. save turns remembering on and stores both
 * values. clear deletes the password, turns the flag off and overwrites the account with its
 * argument. read returns the password only while the flag is true. Writes use apply, so they are
 * queued and may reach disk after the call returns.
 */
package com.brireria.thirdparty.core.storage

import android.content.Context

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.brireria.thirdparty.auth.domain.RememberedLogin

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SecureLoginPreferenceStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    /**
     * Key names are encrypted deterministically with SIV so lookups by the same name still match,
     * while values use GCM.
     */
    private val prefs = EncryptedSharedPreferences.create(
        context,
        "secure_login_preferences",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    fun read(): RememberedLogin {
        // The flag gates the password: when it is false, read returns an empty password whatever
        // is stored.
        val remember = prefs.getBoolean(KEY_REMEMBER_PASSWORD, false)
        return RememberedLogin(
            account = prefs.getString(KEY_ACCOUNT, "").orEmpty(),
            password = if (remember) prefs.getString(KEY_PASSWORD, "").orEmpty() else "",
            rememberPassword = remember,
        )
    }

    fun save(account: String, password: String) {
        prefs.edit()
            .putString(KEY_ACCOUNT, account)
            .putString(KEY_PASSWORD, password)
            .putBoolean(KEY_REMEMBER_PASSWORD, true)
            .apply()
    }

    /**
     * With the default argument the account is blanked too; clear(account) keeps that account
     * prefilled while forgetting the password.
     */
    fun clear(account: String = "") {
        prefs.edit()
            .putString(KEY_ACCOUNT, account)
            .remove(KEY_PASSWORD)
            .putBoolean(KEY_REMEMBER_PASSWORD, false)
            .apply()
    }

    private companion object {
        const val KEY_ACCOUNT = "account"
        const val KEY_PASSWORD = "password"
        const val KEY_REMEMBER_PASSWORD = "rememberPassword"
    }
}
