/*
 * Runs one shortcut command per view model and exposes its progress as a StateFlow of
 * ShortcutUiState. start passes the action and VIN to the executor, whose callback messages
 * replace the state while loading; the final result then clears loading and sets success. A flag
 * in SavedStateHandle records that the command was launched, so a restored instance shows an
 * unknown-outcome message instead of sending it again.
 */
package com.brireria.thirdparty.shortcut

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ShortcutCommandViewModel @Inject constructor(
    private val executor: ShortcutCommandExecutor,
    private val savedState: SavedStateHandle,
) : ViewModel() {
    private val localState = MutableStateFlow(ShortcutUiState())
    val state: StateFlow<ShortcutUiState> = localState
    /**
     * Guards against repeated start calls on this instance; it is not saved, so the
     * SavedStateHandle flag covers restoration.
     */
    private var started = false

    fun start(action: String?, explicitVin: String?) {
        if (started) return
        started = true
        // A restored instance must not send the command a second time; its outcome is unknown.
        if (savedState.get<Boolean>(STATE_STARTED) == true) {
            localState.value = ShortcutUiState("操作状态未知，请在应用内查询车辆状态", loading = false)
            return
        }
        // Set before launching, so the flag is already saved if the process dies mid-command.
        savedState[STATE_STARTED] = true
        viewModelScope.launch {
            val result = executor.execute(action, explicitVin) { message ->
                localState.value = ShortcutUiState(message)
            }
            localState.value = ShortcutUiState(result.message, loading = false, success = result.success)
        }
    }

    companion object {
        const val STATE_STARTED = "shortcut_command_started"
    }
}
