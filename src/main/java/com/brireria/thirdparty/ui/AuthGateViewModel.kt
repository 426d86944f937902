/*
 * Exposes the repository's current session as a StateFlow for the UI, starting at null before the
 * first emission.
 */
package com.brireria.thirdparty.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brireria.thirdparty.auth.domain.AuthRepository
import com.brireria.thirdparty.auth.domain.AuthSession
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class AuthGateViewModel @Inject constructor(
    authRepository: AuthRepository,
) : ViewModel() {
    /**
     * WhileSubscribed(5_000) keeps the upstream collected for five seconds after the last
     * subscriber leaves, so brief gaps such as rotation don't restart it.
     */
    val session: StateFlow<AuthSession?> = authRepository.currentSession()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}
