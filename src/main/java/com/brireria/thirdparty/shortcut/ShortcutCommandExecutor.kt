/*
 * Runs one lock or unlock request from a home-screen shortcut and turns every outcome into a
 * message for the user. It reads the current session, refreshes the vehicle list and picks a VIN.
 * It checks that the session token is unchanged, sends the command, then waits for the first
 * non-pending state from polling. A shared mutex lets only one such run proceed at a time, and a
 * timeout bounds the whole sequence.
 */
package com.brireria.thirdparty.shortcut

import com.brireria.thirdparty.auth.domain.AuthRepository
import com.brireria.thirdparty.remote.domain.OperationState
import com.brireria.thirdparty.remote.domain.RemoteControlRepository
import com.brireria.thirdparty.vehicle.domain.VehicleRepository
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout

/**
 * As a singleton, this one mutex serializes shortcut runs from all callers.
 */
@Singleton
class ShortcutCommandExecutor @Inject constructor(
    private val authRepository: AuthRepository,
    private val vehicleRepository: VehicleRepository,
    private val remoteRepository: RemoteControlRepository,
) {
    private val operationMutex = Mutex()

    suspend fun execute(action: String?, explicitVin: String?, onProgress: (String) -> Unit): ShortcutCommandResult {
        val command = action.shortcutCommand() ?: return ShortcutCommandResult("不支持的桌面操作")
        val label = if (action == ACTION_LOCK) "锁车" else "解锁"
        // tryLock does not suspend, so a second request is rejected at once instead of queued. The
        // lock is taken before the try, so the finally block only unlocks a lock this call holds.
        if (!operationMutex.tryLock()) return ShortcutCommandResult("已有桌面操作正在执行，请稍候")
        return try {
            // TIMEOUT_MS covers all the steps together, from the session read through polling, not
            // each step separately.
            withTimeout(TIMEOUT_MS) {
                onProgress("正在准备${label}…")
                val session = authRepository.currentSession().first()
                    ?: return@withTimeout ShortcutCommandResult("请先打开应用登录")
                // A failed refresh throws here and ends up in the generic Exception handler below.
                val vehicles = vehicleRepository.refreshVehicles().getOrThrow()
                // An explicit VIN must appear in the refreshed list. Without one, the default
                // vehicle is used, else the first vehicle. An empty list gives null, which the
                // check below catches.
                val vin = if (!explicitVin.isNullOrBlank()) {
                    vehicles.firstOrNull { it.vin == explicitVin }?.vin
                        ?: return@withTimeout ShortcutCommandResult("快捷方式对应的车辆未绑定到当前账号")
                } else {
                    (vehicles.firstOrNull { it.isDefault } ?: vehicles.firstOrNull())?.vin
                }
                if (vin.isNullOrBlank()) return@withTimeout ShortcutCommandResult("当前账号暂无可用车辆")
                // The session must not have changed while the vehicle list was refreshed
                if (authRepository.currentSession().first()?.token != session.token) {
                    return@withTimeout ShortcutCommandResult("登录状态已变化，请重试")
                }
                onProgress("正在发送${label}指令…")
                val ticket = remoteRepository.sendCommand(vin, command).getOrThrow()
                onProgress("等待车辆响应…")
                val receipt =
                    remoteRepository.pollResult(ticket).first { it !is OperationState.Pending }
                when (receipt) {
                    is OperationState.Success -> ShortcutCommandResult("${label}成功", true)
                    is OperationState.Failed -> ShortcutCommandResult(receipt.reason)
                    // This branch cannot be reached, because the filter above excludes Pending.
                    OperationState.Pending -> error("Unreachable")
                }
            }
        } catch (_: TimeoutCancellationException) {
            ShortcutCommandResult("操作超时，请在应用内查询车辆状态")
        } catch (error: CancellationException) {
            // Other cancellations are rethrown so that coroutine cancellation still propagates.
            throw error
        } catch (_: NoSuchElementException) {
            ShortcutCommandResult("未收到车辆结果，请在应用内查询车辆状态")
        } catch (error: Exception) {
            ShortcutCommandResult(error.message ?: "${label}失败，请稍后重试")
        } finally {
            operationMutex.unlock()
        }
    }

    companion object {
        const val TIMEOUT_MS = 45_000L
    }
}
