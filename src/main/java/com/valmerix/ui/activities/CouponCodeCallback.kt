/*
 * Handles the coupon-code reply for NewCompProfileActivity. A non-empty string under data is saved
 * as user_coupon_code in the default preferences, and then the invite button's listener is run
 * again; otherwise a toast reports the failure.
 */
package com.valmerix.ui.activities

import android.widget.Toast
import com.google.gson.JsonObject
import com.valmerix.R
import retrofit2.*

class CouponCodeCallback(private val activity: NewCompProfileActivity) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // takeIf guards asString, which throws on a JSON object, array or null.
        val code = response.body()?.get("data")?.takeIf { it.isJsonPrimitive }?.asString
        if (code.isNullOrEmpty()) return Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        activity.defaultSharedPref.edit().putString("user_coupon_code", code).apply()
        ProfileClickListener(activity, 1).onClick(null)
    }

    // A network failure is treated as a reply with no body, so it ends in the same toast.
    override fun onFailure(call: Call<JsonObject>, t: Throwable) = onResponse(call, Response.success(null))
}
