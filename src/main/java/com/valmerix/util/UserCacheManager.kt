/*
 * Reads the signed-in token from the user_cache preferences at each call, giving an empty string
 * when none is stored. getInstance builds a new wrapper every time.
 */
package com.valmerix.util

import android.content.Context

class UserCacheManager private constructor(private val context: Context) {

    fun getToken() = context.getSharedPreferences("user_cache", Context.MODE_PRIVATE).getString("token", "")!!

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = UserCacheManager(context)
    }
}
