/*
 * Ends a profile image upload for EditProfileActivityKot. Both the response and the failure path
 * cancel the activity's pending spinner and timeout runnables and close the progress dialog. Then
 * the reply's message appears as a long toast or, when there is none, a dialog shows the error
 * above the sent text.
 */
package com.valmerix.ui.activities

import android.widget.Toast
import com.google.gson.JsonObject
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.ProgressDialogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadResponseCallback(private val activity: EditProfileActivityKot, private val sent: String) : Callback<JsonObject> {

    /**
     * A non-2xx reply has no body, so message is null and the dialog shows, for example, "HTTP
     * 500".
     */
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) =
        finish(response.body()?.get("message")?.asString, "HTTP ${response.code()}")

    override fun onFailure(call: Call<JsonObject>, t: Throwable) = finish(null, "${t.message}")

    private fun finish(message: String?, error: String) {
        // Removing the delayed runnable stops a spinner from appearing after the answer, and
        // removing the timeout one stops it from closing a later dialog.
        activity.delayedRunnable?.let { activity.delayedHandler?.removeCallbacks(it) }
        activity.timeoutRunnable?.let { activity.timeoutHandler?.removeCallbacks(it) }
        ProgressDialogUtil.dismiss()
        if (message != null) Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        else CommonDialog(activity).showDialog(null, "$error\n$sent", activity.getString(R.string.okay), true) {}
    }
}
