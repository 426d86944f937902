/*
 * Holds the login screen's state in one StateFlow, seeded from the repository's remembered login
 * and changed by the field handlers. login() checks a snapshot of that state, sets loading, and
 * runs the repository login in viewModelScope. On success it saves or clears the remembered
 * credentials according to the snapshot's remember flag, then ends loading.
 */
package com.brireria.thirdparty.auth.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brireria.thirdparty.auth.domain.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {
    private val mutableState = MutableStateFlow(LoginUiState())
    val state: StateFlow<LoginUiState> = mutableState

    init {
        // Runs once at construction and replaces the initial state; loading and error keep the
        // LoginUiState defaults.
        val remembered = authRepository.rememberedLogin()
        mutableState.value = LoginUiState(
            account = remembered.account,
            password = remembered.password,
            rememberPassword = remembered.rememberPassword
        )
    }

    fun onAccountChange(value: String) {
        mutableState.update { it.copy(account = value, error = null) }
    }

    fun onPasswordChange(value: String) {
        mutableState.update { it.copy(password = value, error = null) }
    }

    fun onRememberPasswordChange(value: Boolean) {
        mutableState.update { it.copy(rememberPassword = value, error = null) }
        // Unticking clears the stored credentials for the account now in the field at once, not at
        // the next login.
        if (!value) authRepository.clearRememberedLogin(mutableState.value.account)
    }

    fun login() {
        val snapshot = mutableState.value
        // A second tap while a request is running does nothing.
        if (snapshot.loading) return
        if (snapshot.account.isBlank() || snapshot.password.isBlank()) {
            mutableState.update { it.copy(error = "请输入账号和密码") }
            return
        }
        mutableState.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // The snapshot is sent and saved, so edits made while the request runs are not used.
            val result = authRepository.login(snapshot.account, snapshot.password)
            if (result.isSuccess) {
                if (snapshot.rememberPassword) {
                    authRepository.saveRememberedLogin(snapshot.account, snapshot.password)
                } else {
                    authRepository.clearRememberedLogin(snapshot.account)
                }
            }
            // The password stays in the field only when remember was on at submit time.
            // error is null on success.
            mutableState.update {
                // A failure whose exception has no message also leaves error null.
                it.copy(
                    loading = false,
                    password = if (snapshot.rememberPassword) snapshot.password else "",
                    error = result.exceptionOrNull()?.message
                )
            }
        }
    }
}
