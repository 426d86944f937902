// Stand-in for the carmaker's cloud API, which commands the vehicles and can't be reached here: an
// HTTP server on 127.0.0.1 that answers, as JSON, only the endpoints of BrireriaApiService that the
// app calls, from the accounts, vehicles and operations it keeps. A command changes its vehicle's
// state once its operation is polled to the end. The app is pointed at it by the system property
// brireria.baseUrl.
package com.brireria.thirdparty.stubs

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class CloudApiStandIn(port: Int = 0) : AutoCloseable {
    class Account(
        val account: String,
        password: String,
        val no: String,
        val aaaid: Int,
        val userName: String,
        val phone: String,
        val vins: MutableList<String> = mutableListOf(),
    ) {
        val passwordMd5 = md5(password)
        val tokens = mutableSetOf<String>()
    }

    class Vehicle(
        val vin: String,
        val seriesName: String,
        val modelName: String,
        val plate: String,
        var def: Boolean,
    ) {
        /** Answers a status query with an operationId to poll instead of inline data. */
        var statusByOperation = false
        /** An offline vehicle fails every command. */
        var online = true
        var preheating = false
        val status = mutableMapOf<String, Any?>(
            "soc" to "76", "totalMileage" to "12034.5", "acOffMile" to 318, "acStatus" to 2,
            "mainLockStatus" to 0, "doorsLockStatus" to 0, "trunkLockStatus" to 0,
            "chgStatus" to 0, "chgPlugStatus" to 1, "temperatureInCar" to 21, "defrostStatus" to 0,
            "doorStsFrontLeft" to 0, "doorStsFrontRight" to 0, "doorStsRearLeft" to 0, "doorStsRearRight" to 0,
            "lfWindowOpen" to 0, "rfWindowOpen" to 0, "lrWindowOpen" to 0, "rrWindowOpen" to 0,
            "latitude" to "31.820587", "longtitude" to "117.227239",
        )
    }

    /** One request as the stand-in received it. */
    data class Received(val path: String, val headers: Map<String, String>, val body: Map<String, Any?>)

    private class Operation(val vin: String, var pendingPolls: Int, val finish: () -> Map<String, Any?>)

    val accounts = mutableListOf(
        Account("13800000001", "secret123", "U1001", 5001, "测试车主", "13800000001", mutableListOf(FIRST_VIN, SECOND_VIN)),
        Account("13800000002", "secret456", "U1002", 5002, "无车用户", "13800000002"),
    )
    val vehicles = mutableMapOf(
        FIRST_VIN to Vehicle(FIRST_VIN, "测试车 A", "A 标准版", "皖A12345", def = false),
        SECOND_VIN to Vehicle(SECOND_VIN, "测试车 B", "B 长续航版", "皖A67890", def = true),
    )
    val received = CopyOnWriteArrayList<Received>()

    private val operations = mutableMapOf<Int, Operation>()
    private val nextId = AtomicInteger(1000)
    private val mapAdapter = Moshi.Builder().build().adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
    )
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
        start()
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun vehicle(vin: String): Vehicle = vehicles.getValue(vin)

    /** Forgets every token it issued, as when the logins expire. */
    @Synchronized fun expireTokens() = accounts.forEach { it.tokens.clear() }

    override fun close() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().decodeToString().ifBlank { "{}" }.let { mapAdapter.fromJson(it).orEmpty() }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val path = exchange.requestURI.path
        received += Received(path, headers, body)
        val (httpCode, reply) = synchronized(this) { route(path.substringAfterLast('/'), headers["timatoken"], body) }
        val bytes = mapAdapter.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(httpCode, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun route(endpoint: String, token: String?, body: Map<String, Any?>): Pair<Int, Map<String, Any?>> {
        if (endpoint == "userLogin") return 200 to login(body)
        val account = accounts.firstOrNull { token != null && token in it.tokens }
            ?: return 401 to mapOf("code" to 401, "msg" to "登录已失效，请重新登录")
        return 200 to when (endpoint) {
            "searchThirdPartyUserBaseInformationOne" -> if (body["userNo"] != account.no) failure("用户不存在") else
                ok("data" to mapOf("aaaid" to account.aaaid, "tspId" to account.aaaid + 1, "token" to "a3-${account.no}"))
            "find-vehicle-list-tsp" -> if (body["userId"] != account.no || body["no"] != account.no) failure("用户不存在") else
                ok("data" to account.vins.map { vehicleJson(vehicle(it)) })
            "set-default-vehicle" -> withVehicle(account, body["vin"]) { target ->
                account.vins.forEach { vehicle(it).def = it == target.vin }
                ok()
            }
            "energy-query-vehicle-new-condition" -> withVehicle(account, (body["vins"] as? List<*>)?.singleOrNull()) { vehicle ->
                if (!vehicle.statusByOperation) ok("data" to vehicle.status.toMap()) else
                    ok("operationId" to operation(vehicle) { succeed(vehicle.status.toMap()) })
            }
            "energy-query-vehicle-location" -> withVehicle(account, (body["vins"] as? List<*>)?.singleOrNull()) { vehicle ->
                ok("operationId" to operation(vehicle) {
                    succeed(mapOf("latitude" to vehicle.status["latitude"], "longtitude" to vehicle.status["longtitude"]))
                }.toString())
            }
            "energy-remote-vehicle-control" -> withVehicle(account, body["vin"]) { vehicle -> command(vehicle, body) }
            "energy-vehicle-async-results" -> poll(account, body["operationId"]?.toString()?.toIntOrNull())
            else -> failure("不支持的接口")
        }
    }

    private fun login(body: Map<String, Any?>): Map<String, Any?> {
        val account = accounts.firstOrNull { it.account == body["userCode"] && it.passwordMd5 == body["password"] }
            ?: return failure("账号或密码错误")
        val token = "token-${account.no}-${nextId.incrementAndGet()}"
        account.tokens += token
        return ok(
            "data" to mapOf(
                "token" to token, "refreshToken" to "refresh-$token", "phone" to account.phone, "no" to account.no,
                "aaaid" to account.aaaid.toString(), "aaaToken" to "aaa-${account.no}", "userName" to account.userName,
                "userCode" to account.account,
            ),
        )
    }

    private fun command(vehicle: Vehicle, body: Map<String, Any?>): Map<String, Any?> {
        val code = (body["operation"] as? Number)?.toInt()
        val ext = body["extParams"] as? Map<*, *>
        val windowOpen = if ((ext?.get("action") as? Number)?.toInt() == 2) 1 else 0
        val temperature = (ext?.get("temperature") as? Number)?.toDouble()
        val change: () -> Unit = when (body["operationType"]) {
            "LOCK" -> ({ vehicle.status["mainLockStatus"] = if (code == 1) 0 else 1 })
            "WINDOW" -> ({ WINDOWS.forEach { vehicle.status[it] = windowOpen } })
            "INTELLIGENT_AIRCONDITIONER" ->
                if (code == 2 && (temperature == null || temperature !in 18.0..32.0 || ext?.get("duringTime") !is Number)) {
                    return failure("空调参数无效")
                } else ({ vehicle.status["acStatus"] = if (code == 2) 1 else 2 })
            "PREHEAT" -> ({ vehicle.preheating = true })
            else -> return failure("不支持的操作")
        }
        return ok("operationId" to operation(vehicle) {
            if (!vehicle.online) {
                mapOf("code" to 0, "returnSuccess" to true, "status" to "FAILED", "msg" to "车辆不在线，指令未送达")
            } else {
                change()
                succeed(vehicle.status.toMap())
            }
        })
    }

    private fun poll(account: Account, id: Int?): Map<String, Any?> {
        val operation = operations[id]?.takeIf { it.vin in account.vins } ?: return failure("操作不存在")
        if (operation.pendingPolls > 0) {
            operation.pendingPolls -= 1
            return ok("status" to "IN_PROGRESS")
        }
        operations.remove(id)
        return operation.finish()
    }

    private fun operation(vehicle: Vehicle, finish: () -> Map<String, Any?>): Int =
        nextId.incrementAndGet().also { operations[it] = Operation(vehicle.vin, PENDING_POLLS, finish) }

    private fun withVehicle(account: Account, vin: Any?, action: (Vehicle) -> Map<String, Any?>) =
        if (vin !is String || vin !in account.vins) failure("车辆不属于当前账号") else action(vehicle(vin))

    private fun vehicleJson(vehicle: Vehicle) = mapOf(
        "vin" to vehicle.vin, "brandName" to "测试品牌", "seriesName" to vehicle.seriesName, "modelName" to vehicle.modelName,
        "plateLicenseNo" to vehicle.plate, "def" to if (vehicle.def) 1 else 0, "relationType" to 1,
    )

    private fun succeed(data: Map<String, Any?>) = ok("status" to "SUCCEED", "data" to data)

    private fun ok(vararg fields: Pair<String, Any?>) = mapOf("code" to 0, "msg" to "success", "returnSuccess" to true) + fields

    private fun failure(message: String) = mapOf("code" to 1, "msg" to message, "returnSuccess" to false)

    companion object {
        const val FIRST_VIN = "LTEST000000000001"
        const val SECOND_VIN = "LTEST000000000002"
        /** How many polls of an operation answer IN_PROGRESS before it ends. */
        private const val PENDING_POLLS = 1
        private val WINDOWS = listOf("lfWindowOpen", "rfWindowOpen", "lrWindowOpen", "rrWindowOpen")

        fun md5(value: String): String =
            MessageDigest.getInstance("MD5").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

        /** Runs the stand-in alone: `main [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = CloudApiStandIn(args.firstOrNull()?.toInt() ?: 8080)
            println("Cloud API stand-in at ${standIn.baseUrl}")
        }
    }
}
