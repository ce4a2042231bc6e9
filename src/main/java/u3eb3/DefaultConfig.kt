/*
 * Holds an OkHttpClient.Builder block that disables redirect following and enables retry on
 * connection failure.
 */
package u3eb3

import okhttp3.OkHttpClient

class u1d5a_2 {

    /**
     * Runs with an OkHttpClient.Builder receiver.
     */
    val ᵚ: OkHttpClient.Builder.() -> Unit = {
        followRedirects(false)
        followSslRedirects(false)
        retryOnConnectionFailure(true)
    }

    val ㆩ: Int = 10

}
