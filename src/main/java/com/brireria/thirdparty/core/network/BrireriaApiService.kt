/*
 * Declares the app's Retrofit calls, each a suspending POST that sends one DTO as the body and
 * decodes the reply into a response DTO, with paths resolved against the client's base URL. The
 * calls fall into login and user info, vehicle list and default vehicle, status and location
 * lookups by VIN list, remote commands with result polling, and AC schedule jobs. Only userInfo3A
 * declares a header itself; any other headers must come from interceptors on the client.
 */
package com.brireria.thirdparty.core.network

import com.brireria.thirdparty.auth.data.dto.LoginRequestDto
import com.brireria.thirdparty.auth.data.dto.LoginResponseDto
import com.brireria.thirdparty.auth.data.dto.UserInfo3ARequestDto
import com.brireria.thirdparty.auth.data.dto.UserInfo3AResponseDto
import com.brireria.thirdparty.remote.data.dto.AcScheduleQueryResponseDto
import com.brireria.thirdparty.remote.data.dto.AcScheduleRequestDto
import com.brireria.thirdparty.remote.data.dto.AcScheduleResponseDto
import com.brireria.thirdparty.remote.data.dto.RemoteCommandRequestDto
import com.brireria.thirdparty.remote.data.dto.RemoteCommandResponseDto
import com.brireria.thirdparty.remote.data.dto.RemotePollRequestDto
import com.brireria.thirdparty.remote.data.dto.RemotePollResponseDto
import com.brireria.thirdparty.remote.data.dto.SetDefaultVehicleRequestDto
import com.brireria.thirdparty.remote.data.dto.SetDefaultVehicleResponseDto
import com.brireria.thirdparty.remote.data.dto.VehicleLocationResponseDto
import com.brireria.thirdparty.remote.data.dto.VehicleStatusResponseDto
import com.brireria.thirdparty.remote.data.dto.VinListRequestDto
import com.brireria.thirdparty.vehicle.data.dto.VehicleListRequestDto
import com.brireria.thirdparty.vehicle.data.dto.VehicleListResponseDto
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BrireriaApiService {
    @POST("api/jac-admin/admin/userBaseInformation/userLogin")
    suspend fun login(@Body body: LoginRequestDto): LoginResponseDto

    /**
     * The caller supplies the Timatoken value here. An interceptor that later calls header() with
     * the same name replaces it.
     */
    @POST("api/jac-admin/admin/thirdPartyUserBaseInformation/searchThirdPartyUserBaseInformationOne")
    suspend fun userInfo3A(
        @Header("Timatoken") token: String,
        @Body body: UserInfo3ARequestDto
    ): UserInfo3AResponseDto

    @POST("api/jac-car-control/vehicle/find-vehicle-list-tsp")
    suspend fun vehicleList(@Body body: VehicleListRequestDto): VehicleListResponseDto

    @POST("api/jac-car-control/vehicle/set-default-vehicle")
    suspend fun setDefaultVehicle(@Body body: SetDefaultVehicleRequestDto): SetDefaultVehicleResponseDto

    /**
     * Status and location both take the same VIN list request type.
     */
    @POST("api/jac-energy/jacenergy/vehicleInformation/energy-query-vehicle-new-condition")
    suspend fun queryVehicleStatus(@Body body: VinListRequestDto): VehicleStatusResponseDto

    @POST("api/jac-energy/jacenergy/vehicleControl/energy-query-vehicle-location")
    suspend fun queryVehicleLocation(@Body body: VinListRequestDto): VehicleLocationResponseDto

    /**
     * Pairs with remoteAsyncResult below, whose request and response types are the poll DTOs.
     */
    @POST("api/jac-energy/jacenergy/vehicleControl/energy-remote-vehicle-control")
    suspend fun remoteControl(@Body body: RemoteCommandRequestDto): RemoteCommandResponseDto

    @POST("api/jac-energy/jacenergy/callBack/energy-vehicle-async-results")
    suspend fun remoteAsyncResult(@Body body: RemotePollRequestDto): RemotePollResponseDto

    /**
     * Query, add and remove all send AcScheduleRequestDto. Query has its own response type, while
     * add and remove share AcScheduleResponseDto.
     */
    @POST("api/jac-energy/jacenergy/vehicleInformation/energy-ac-scheduledjob-query")
    suspend fun queryAcScheduledJobs(@Body body: AcScheduleRequestDto): AcScheduleQueryResponseDto

    @POST("api/jac-energy/jacenergy/vehicleInformation/energy-ac-scheduledjob-add")
    suspend fun addAcScheduledJob(@Body body: AcScheduleRequestDto): AcScheduleResponseDto

    @POST("api/jac-energy/jacenergy/vehicleInformation/energy-ac-scheduledjob-remove")
    suspend fun removeAcScheduledJob(@Body body: AcScheduleRequestDto): AcScheduleResponseDto
}
