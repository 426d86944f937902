/*
 * Checks the remote-control rules without Android: how each RemoteCommand becomes a
 * RemoteCommandRequestDto, how RemoteControlRepositoryImpl.pollResult ends for each kind of poll
 * reply, and which temperature texts validTemperature accepts. For polling, the repository is
 * built on dynamic Proxy objects: each call to the API returns the next scripted reply, and any
 * call to the vehicle repository fails the test. onlyResult collects the flow inside runTest and
 * reports the single non-Pending state together with the number of polls made.
 */
package com.brireria.thirdparty

import com.brireria.thirdparty.core.network.BrireriaApiService
import com.brireria.thirdparty.remote.data.RemoteControlRepositoryImpl
import com.brireria.thirdparty.remote.data.dto.RemoteCommandExtParamsDto
import com.brireria.thirdparty.remote.data.dto.RemoteCommandRequestDto
import com.brireria.thirdparty.remote.data.dto.RemotePollResponseDto
import com.brireria.thirdparty.remote.data.dto.VehicleStatusDto
import com.brireria.thirdparty.remote.data.toRequest
import com.brireria.thirdparty.remote.domain.OperationState
import com.brireria.thirdparty.remote.domain.OperationTicket
import com.brireria.thirdparty.remote.domain.RemoteCommand
import com.brireria.thirdparty.vehicle.domain.VehicleRepository
import com.brireria.thirdparty.vehicle.ui.validTemperature
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

class RemoteRulesTest {
    @Test
    fun eachCommandMapsToItsCodeOperationAndParameters() {
        val vin = "V1"
        // Lock and Unlock share code LOCK and differ only in operation 1 or 2. WindowOpen and
        // WindowClose repeat their operation number as the action parameter. AirConditionerOff
        // takes no arguments but must still send temperature 26 and duringTime 15.
        val expected = mapOf(
            RemoteCommand.Lock to RemoteCommandRequestDto(vin, "LOCK", 1),
            RemoteCommand.Unlock to RemoteCommandRequestDto(vin, "LOCK", 2),
            RemoteCommand.WindowOpen to RemoteCommandRequestDto(vin, "WINDOW", 2, RemoteCommandExtParamsDto(action = 2)),
            RemoteCommand.WindowClose to RemoteCommandRequestDto(vin, "WINDOW", 1, RemoteCommandExtParamsDto(action = 1)),
            RemoteCommand.AirConditionerOn(24f, 20) to
                RemoteCommandRequestDto(vin, "INTELLIGENT_AIRCONDITIONER", 2, RemoteCommandExtParamsDto(temperature = 24f, duringTime = 20)),
            RemoteCommand.AirConditionerOff to
                RemoteCommandRequestDto(vin, "INTELLIGENT_AIRCONDITIONER", 1, RemoteCommandExtParamsDto(temperature = 26f, duringTime = 15)),
            RemoteCommand.Preheat to RemoteCommandRequestDto(vin, "PREHEAT", 1),
            RemoteCommand.FindVehicle to RemoteCommandRequestDto(vin, "FIND_VEHICLE", 1),
        )
        // assertEquals compares each DTO by equals, so every field, including the optional ext
        // params, must match for each command.
        expected.forEach { (command, request) -> assertEquals(request, command.toRequest(vin)) }
    }

    /** The one result other than Pending that pollResult emits while the server answers [replies], and the polls made. */
    private fun onlyResult(vararg replies: RemotePollResponseDto): Pair<OperationState, Int> {
        // Counts proxy calls; it is read after runTest to show how many polls pollResult made.
        var polls = 0
        // The handler ignores the method and its arguments. minOf clamps the index, so the last
        // reply repeats once the list runs out: with one IN_PROGRESS reply, every poll is
        // IN_PROGRESS.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BrireriaApiService::class.java)) { _, _, _ ->
            replies[minOf(polls++, replies.lastIndex)]
        } as BrireriaApiService
        // Any call to the vehicle repository throws and fails the test.
        val vehicles = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VehicleRepository::class.java)) { _, _, _ ->
            error("not called")
        } as VehicleRepository
        var result: OperationState? = null
        // runTest uses virtual time, so any delays between polls pass without real waiting.
        runTest {
            // single() throws if the filtered flow has no element or more than one, so it also
            // proves the flow ends after its final state.
            result = RemoteControlRepositoryImpl(api, vehicles)
                .pollResult(OperationTicket("7", "V1", RemoteCommand.Lock))
                .filter { it != OperationState.Pending }
                .single()
        }
        return result!! to polls
    }

    @Test
    fun pollResultEndsOnSuccessFailureUnknownStatusOrTimeout() {
        val inProgress = RemotePollResponseDto(code = 0, status = "IN_PROGRESS")
        assertEquals(
            OperationState.Success(VehicleStatusDto(soc = "50").toDomain("V1")) to 2,
            onlyResult(inProgress, RemotePollResponseDto(status = "SUCCEED", data = VehicleStatusDto(soc = "50"))),
        )
        // FAILED ends after one poll, with the server's msg as the failure text.
        assertEquals(OperationState.Failed("车门未关") to 1, onlyResult(RemotePollResponseDto(status = "FAILED", msg = "车门未关")))
        // A non-zero code ends at once with returnErrMsg, even though there is no status.
        assertEquals(OperationState.Failed("操作不存在") to 1, onlyResult(RemotePollResponseDto(code = 1, returnErrMsg = "操作不存在")))
        // A status pollResult does not know, here CANCELLED, ends as a failure after one poll
        // instead of polling on.
        assertEquals(OperationState.Failed("未知远程操作状态") to 1, onlyResult(RemotePollResponseDto(status = "CANCELLED")))
        // With IN_PROGRESS repeating forever, pollResult stops after five polls and emits the
        // timeout failure.
        assertEquals(OperationState.Failed("远程操作超时") to 5, onlyResult(inProgress))
    }

    @Test
    fun validTemperatureTakesWholeDegreesFrom18To32() {
        // Only whole numbers from 18 to 32 inclusive pass. 17 and 33 are just outside the range,
        // and letters, the empty string and 26.5 all give null.
        assertEquals(listOf(18, 32, null, null, null, null, null), listOf("18", "32", "17", "33", "2a", "", "26.5").map(::validTemperature))
    }
}
