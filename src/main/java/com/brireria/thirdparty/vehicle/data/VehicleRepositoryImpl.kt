/*
 * Caches the signed-in account's vehicles and a selected VIN in memory, filling the cache from the
 * API with the stored session. refreshVehicles has to run first, because setCurrentVehicle and
 * setDefaultVehicle only look a VIN up in the cached list and throw when it is absent. Both
 * refreshVehicles and setDefaultVehicle return a Result, and normalizeError maps HTTP and IO
 * failures inside them to short IllegalStateException messages.
 */
package com.brireria.thirdparty.vehicle.data

import com.brireria.thirdparty.core.network.BrireriaApiService
import com.brireria.thirdparty.core.storage.SecureSessionStore
import com.brireria.thirdparty.remote.data.dto.SetDefaultVehicleRequestDto
import com.brireria.thirdparty.vehicle.data.dto.VehicleListRequestDto
import com.brireria.thirdparty.vehicle.data.dto.VehicleListResponseDto
import com.brireria.thirdparty.vehicle.domain.Vehicle
import com.brireria.thirdparty.vehicle.domain.VehicleRepository
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.HttpException

@Singleton
class VehicleRepositoryImpl @Inject constructor(
    private val api: BrireriaApiService,
    private val sessionStore: SecureSessionStore,
) : VehicleRepository {
    /**
     * Exposed as-is by observeVehicles; starts empty and is replaced wholesale on each refresh or
     * default change.
     */
    private val vehicles = MutableStateFlow<List<Vehicle>>(emptyList())
    /**
     * Chosen once by refreshVehicles while null, so later refreshes leave an explicit selection
     * unchanged.
     */
    private var currentVin: String? = null

    /**
     * Any exception, including those from error(), becomes a failed Result, and recoverCatching
     * then swaps HTTP and IO exceptions for normalized ones.
     */
    override suspend fun refreshVehicles(): Result<List<Vehicle>> = runCatching {
        val session = sessionStore.currentSessionValue()
            ?: error("请先登录")
        val response = api.vehicleList(
            VehicleListRequestDto(
                userId = session.no,
                tspUserId = session.tspId.toString(),
                aaaUserID = session.uid3A.ifBlank { session.aaaid },
                phone = session.phone.ifBlank { session.account },
                no = session.no,
            ),
        )
        // Checked before the generic code test so that a 401/403 or an expired-login message
        // clears the stored session, unless a new login has replaced it, instead of surfacing as an
        // ordinary list failure.
        if (response.isAuthenticationFailure()) {
            if (sessionStore.currentSessionValue()?.token == session.token) sessionStore.clear()
            error(LOGIN_EXPIRED_MESSAGE)
        }
        // A null code passes this check; only a present, non-zero code fails.
        if (response.code != null && response.code != 0) error(response.failureMessage("车辆列表获取失败"))
        // Only an explicit false fails here; a null returnSuccess is treated as success.
        if (response.returnSuccess == false) error(response.failureMessage("车辆列表获取失败"))
        // Entries with a blank VIN are dropped after mapping, so VIN lookups elsewhere never match
        // a blank value.
        val items = response.data.orEmpty().map { it.toDomain() }.filter { it.vin.isNotBlank() }
        vehicles.value = items
        // Pick the account's default vehicle first, otherwise the first one in the list.
        if (currentVin == null) {
            currentVin = items.firstOrNull { it.isDefault }?.vin ?: items.firstOrNull()?.vin
        }
        items
    }.recoverCatching { throwable ->
        throw throwable.normalizeError()
    }

    override fun observeVehicles(): Flow<List<Vehicle>> = vehicles

    override suspend fun setCurrentVehicle(vin: String) {
        // Searches only the cached list, so before the first successful refresh every VIN is
        // rejected.
        val target = vehicles.value.firstOrNull { it.vin == vin }
            ?: throw IllegalArgumentException("车辆未绑定到当前账号")
        currentVin = target.vin
    }

    override suspend fun setDefaultVehicle(vin: String): Result<Unit> = runCatching {
        val target = vehicles.value.firstOrNull { vehicle -> vehicle.vin == vin }
            ?: throw IllegalArgumentException("车辆未绑定到当前账号")
        val session = sessionStore.currentSessionValue() ?: error("请先登录")
        val response = api.setDefaultVehicle(
            SetDefaultVehicleRequestDto(
                vin = target.vin,
                userId = session.no,
            ),
        )
        // The same success rule as the list call: code 0 with returnSuccess null passes, while
        // returnSuccess false fails whatever the code.
        if (response.returnSuccess == false || (response.code != null && response.code != 0)) {
            error(response.returnErrMsg ?: response.msg ?: "设置默认车辆失败")
        }
        // Updates the cache locally instead of refetching, leaving exactly one vehicle flagged as
        // default.
        vehicles.value = vehicles.value.map { vehicle ->
            vehicle.copy(isDefault = vehicle.vin == target.vin)
        }
        currentVin = target.vin
    }.recoverCatching { throwable ->
        throw throwable.normalizeError()
    }

    /**
     * An HttpException with code 500 becomes a message ending in 500, and other throwables pass
     * through unchanged.
     */
    private fun Throwable.normalizeError(): Throwable = when (this) {
        is HttpException -> IllegalStateException("服务器错误 ${code()}")
        is IOException -> IllegalStateException("网络不可用")
        else -> this
    }

    /**
     * Takes the first non-blank message, so a blank returnErrMsg with msg "x" yields "x".
     */
    private fun VehicleListResponseDto.failureMessage(default: String): String =
        listOf(returnErrMsg, msg, dataMessage).firstOrNull { !it.isNullOrBlank() } ?: default

    /**
     * Treats code as a number and returnErrCode as a string; the English phrase matches in any
     * case, but the other phrases must match exactly.
     */
    private fun VehicleListResponseDto.isAuthenticationFailure(): Boolean {
        val messages = listOf(msg, returnErrMsg, dataMessage)
        return code == 401 ||
            code == 403 ||
            returnErrCode == "401" ||
            returnErrCode == "403" ||
            messages.any { message ->
                message?.contains("Authentication failure", ignoreCase = true) == true ||
                    message?.contains("登录已失效") == true ||
                    message?.contains("登录失效") == true ||
                    message?.contains("请重新登录") == true
            }
    }

    private companion object {
        const val LOGIN_EXPIRED_MESSAGE = "登录已失效，请重新登录"
    }
}
