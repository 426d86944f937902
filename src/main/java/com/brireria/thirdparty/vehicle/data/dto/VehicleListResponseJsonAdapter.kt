/*
 * Reads the vehicle list response by hand so that mistyped or oddly shaped fields become null
 * instead of failing the parse. fromJson walks the top-level object and hands the `data` array to
 * nextVehicleList, which calls nextVehicle for each object element. The scalar helpers turn
 * mismatched tokens into nulls. Each helper consumes exactly one JSON value, which keeps the
 * reader aligned for the next name.
 */
package com.brireria.thirdparty.vehicle.data.dto

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

/**
 * 手动解析车辆列表。
 * 支持 `data` 为 JSON 数组、JSON 字符串或 null。
 */
class VehicleListResponseJsonAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): VehicleListResponseDto {
        // Every field starts as null, and a key missing from the JSON leaves its DTO field null.
        var code: Int? = null
        var msg: String? = null
        var returnSuccess: Boolean? = null
        var returnErrCode: String? = null
        var returnErrMsg: String? = null
        var requestId: String? = null
        var data: List<VehicleDto>? = null
        var dataMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, and unknown keys
            // are skipped.
            when (reader.nextName()) {
                "code" -> code = reader.nextIntOrNull()
                "msg" -> msg = reader.nextStringOrNull()
                "returnSuccess" -> returnSuccess = reader.nextBooleanOrNull()
                "returnErrCode" -> returnErrCode = reader.nextStringOrNull()
                "returnErrMsg" -> returnErrMsg = reader.nextStringOrNull()
                "requestId" -> requestId = reader.nextStringOrNull()
                "data" -> when (reader.peek()) {
                    JsonReader.Token.BEGIN_ARRAY -> data = reader.nextVehicleList()
                    // A string `data` goes to dataMessage and leaves data null; a blank value such
                    // as "" or "  " becomes null.
                    JsonReader.Token.STRING -> dataMessage = reader.nextString().takeIf { it.isNotBlank() }
                    // The null must still be consumed to move the reader on, and both data and
                    // dataMessage stay null.
                    JsonReader.Token.NULL -> reader.nextNull<Unit>()
                    else -> reader.skipValue()
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        return VehicleListResponseDto(
            code = code,
            msg = msg,
            returnSuccess = returnSuccess,
            returnErrCode = returnErrCode,
            returnErrMsg = returnErrMsg,
            requestId = requestId,
            data = data,
            dataMessage = dataMessage,
        )
    }

    /**
     * Null elements are dropped and non-object elements are skipped, so `[{...}, null, 3]` yields
     * one vehicle; an empty array yields an empty list.
     */
    private fun JsonReader.nextVehicleList(): List<VehicleDto> {
        val list = ArrayList<VehicleDto>()
        beginArray()
        while (hasNext()) {
            when (peek()) {
                JsonReader.Token.BEGIN_OBJECT -> list.add(nextVehicle())
                JsonReader.Token.NULL -> nextNull<Unit>()
                else -> skipValue()
            }
        }
        endArray()
        return list
    }

    private fun JsonReader.nextVehicle(): VehicleDto {
        var vin: String? = null
        var brandName: String? = null
        var seriesName: String? = null
        var modelName: String? = null
        var plateLicenseNo: String? = null
        var def: Int? = null
        var tspUserId: String? = null
        var relationType: Int? = null
        var color: String? = null
        var imageUrl: String? = null
        var beAuthorized: String? = null

        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "vin" -> vin = nextStringOrNull()
                "brandName" -> brandName = nextStringOrNull()
                "seriesName" -> seriesName = nextStringOrNull()
                "modelName" -> modelName = nextStringOrNull()
                "plateLicenseNo" -> plateLicenseNo = nextStringOrNull()
                "def" -> def = nextIntOrNull()
                "tspUserId" -> tspUserId = nextStringOrNull()
                "relationType" -> relationType = nextIntOrNull()
                "color" -> color = nextStringOrNull()
                "imageUrl" -> imageUrl = nextStringOrNull()
                "beAuthorized" -> beAuthorized = nextStringOrNull()
                else -> skipValue()
            }
        }
        endObject()

        return VehicleDto(
            vin = vin,
            brandName = brandName,
            seriesName = seriesName,
            modelName = modelName,
            plateLicenseNo = plateLicenseNo,
            def = def,
            tspUserId = tspUserId,
            relationType = relationType,
            color = color,
            imageUrl = imageUrl,
            beAuthorized = beAuthorized,
        )
    }

    /**
     * A number is read as text, so 12 gives "12"; a boolean gives "true" or "false"; an object or
     * array is skipped and gives null.
     */
    private fun JsonReader.nextStringOrNull(): String? = when (peek()) {
        JsonReader.Token.NULL -> nextNull()
        JsonReader.Token.STRING -> nextString()
        JsonReader.Token.NUMBER -> nextString()
        JsonReader.Token.BOOLEAN -> nextBoolean().toString()
        else -> {
            skipValue()
            null
        }
    }

    /**
     * Parsing through a string accepts both 5 and "5", but 5.0, "abc" or a value beyond the Int
     * range gives null.
     */
    private fun JsonReader.nextIntOrNull(): Int? = nextStringOrNull()?.toIntOrNull()

    private fun JsonReader.nextBooleanOrNull(): Boolean? = when (peek()) {
        JsonReader.Token.NULL -> nextNull()
        JsonReader.Token.BOOLEAN -> nextBoolean()
        // Only the exact strings "true" and "false" are accepted, so "TRUE" or "1" gives null;
        // numbers are skipped and also give null.
        JsonReader.Token.STRING -> nextString().toBooleanStrictOrNull()
        else -> {
            skipValue()
            null
        }
    }
}
