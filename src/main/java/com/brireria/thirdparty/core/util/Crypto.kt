/*
 * Hashes a string's UTF-8 bytes into 32 lowercase hex characters, and masks values for display.
 */
package com.brireria.thirdparty.core.util

import java.security.MessageDigest

fun md5Lower(value: String): String = MessageDigest.getInstance("MD5")
    .digest(value.toByteArray())
    .joinToString(separator = "") { byte -> "%02x".format(byte.toInt() and 0xff) }

fun maskVin(vin: String): String = when {
    // Values shorter than eight characters are returned unmasked, and a blank one becomes "-".
    vin.length < 8 -> vin.ifBlank { "-" }
    else -> "${vin.take(4)}*********${vin.takeLast(4)}"
}
