/*
 * Builds Retrofit clients that parse JSON with Gson and implement Interface against a fixed base
 * URL.
 */
package acr.browser.lightning.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Api {
    /**
     * Every call builds a new Retrofit instance and proxy.
     */
    fun create(): Interface {
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("http://backend.example/")
                .build()
                .create(Interface::class.java)
    }
}
