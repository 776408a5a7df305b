package com.valmerix.ui.activities

import android.widget.Toast
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.ProgressDialogUtil
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.ImageCropUtil
import java.io.File
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Receives the cropped profile image, checks its size and uploads it to the server.
 */
class ProfileImageUploadCallback(private val activity: EditProfileActivityKot) : ImageCropUtil.CropCallback {

    /**
     * Only the first cropped file is used, and a null list leaves profileImageFile null. The size
     * is truncated to whole kilobytes and refused above 2048, so 3,000,000 bytes is 2929 KB and
     * rejected.
     */
    override fun onCropped(list: ArrayList<File>?) {
        // Get the first cropped photo from the list
        activity.profileImageFile = list?.get(0)


        // 2 MB size limit in kilo bytes(1024 * 2) for profile images
        if (Integer.parseInt(
                (activity.profileImageFile?.length()?.div(1024)).toString()
            ) > 1024 * 2
        ) {
            Toast.makeText(
                activity,
                "The image size should be less than 2 MB to upload.", Toast.LENGTH_LONG
            ).show()
        } else {
            // Every non-alphanumeric character is stripped, including the dot, so "my photo.jpg"
            // is sent as "myphotojpg".
            val chosenFile = activity.profileImageFile
            // Clean filename and remove special characters
            val fileName =
                chosenFile?.name?.let { Regex("[^a-zA-Z0-9]").replace(it, "") }
            // Prepare multipart request body for file upload
            val fileBody = chosenFile?.asRequestBody("image/*".toMediaTypeOrNull())
            // This part is null when there is no chosen file.
            val photo: MultipartBody.Part? =
                fileBody?.let { MultipartBody.Part.createFormData("file", fileName, it) }
            val uploadKey: MultipartBody.Part =
                MultipartBody.Part.createFormData("apiKey", "YOUR_API_KEY")
            // When userCacheManager is null, this part is null and the upload is built without a
            // token.
            val userToken: MultipartBody.Part? =
                activity.userCacheManager?.let { MultipartBody.Part.createFormData("token", it.getToken()) }

            // Post the delayed runnables on their handlers
            activity.delayedRunnable?.let { activity.delayedHandler?.postDelayed(it, 3000) }
            // The delayed runnable runs after 3 s and the timeout runnable after 10 s, both posted
            // before the call is enqueued. A null handler or runnable skips that post.
            activity.timeoutRunnable?.let { activity.timeoutHandler?.postDelayed(it, 10000) }

            // Create API call for profile image upload
            val call = RestClient.getUploadApiInterface().uploadProfileImage(photo, uploadKey, userToken)

            val sentParams = "{token: " + activity.userCacheManager?.getToken() + ", apiKey: YOUR_API_KEY}"
            // The callback receives a text summary of the token and API key sent with this upload.
            call.enqueue(UploadResponseCallback(activity, sentParams))

        }
    }

    override fun onError(str: String?) {
        // The progress dialog is dismissed first, then the error dialog is shown with the crop
        // error text.
        ProgressDialogUtil.dismiss()
        val commonDialog = CommonDialog(activity)

        commonDialog.showDialog(
            null,
            "Cropping picture failed with error: $str. Please try again",
            activity.getString(R.string.okay),
            false
        ) {
            // Nothing to do when the dialog button is pressed
        }

    }
}
