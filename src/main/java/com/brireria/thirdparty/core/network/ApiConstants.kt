/*
 * Fixed base URL and channel id shared by the network code.
 */
package com.brireria.thirdparty.core.network

object ApiConstants {
    const val DEFAULT_BASE_URL = "https://yiweiauto.cn/"
    const val CHANNEL_ID = "5"
}
