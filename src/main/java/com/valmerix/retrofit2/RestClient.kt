/*
 * Builds a new Retrofit ApiInterface on each call, aimed at the URL in the valmerix.api.url system
 * property, or localhost:8080 when that is unset. Because the property is read at each call, a
 * server started later can point the app at itself. Gson parses the replies, and Call callbacks
 * run on the main thread.
 */
package com.valmerix.retrofit2

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RestClient {

    fun getApiInterface(): ApiInterface = Retrofit.Builder()
        .baseUrl(System.getProperty("valmerix.api.url", "http://localhost:8080/"))
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiInterface::class.java)

    fun getUploadApiInterface() = getApiInterface()

    @JvmStatic
    fun getService() = getApiInterface()
}
