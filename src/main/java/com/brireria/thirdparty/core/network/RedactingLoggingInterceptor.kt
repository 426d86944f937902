/*
 * Passes each request down the chain unchanged and returns its response, with a helper that masks
 * sensitive values in a URL string.
 */
package com.brireria.thirdparty.core.network

import okhttp3.Interceptor
import okhttp3.Response

class RedactingLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    private fun redactUrl(value: String): String {
        // Masks token, password, vin and sign query values, then any run of 17 digits or capitals
        // other than I, O and Q.
        return value
            .replace(Regex("""(?i)(token|password|vin|sign)=([^&]+)"""), "$1=<redacted>")
            .replace(Regex("""[A-HJ-NPR-Z0-9]{17}"""), "<vin-redacted>")
    }

    private companion object {
        const val TAG = "BrireriaNetwork"
    }
}
