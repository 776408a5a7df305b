package com.valmerix.ui.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.fragment.app.FragmentActivity
import com.valmerix.R
import com.valmerix.customViews.ProgressDialogUtil
import com.valmerix.util.ImageCropUtil
import com.valmerix.util.UserCacheManager
import java.io.File

class EditProfileActivityKot : FragmentActivity() {
    var profileImageFile: File? = null
    val userCacheManager: UserCacheManager? by lazy { UserCacheManager.getInstance(this) }
    val delayedHandler: Handler? = Handler(Looper.getMainLooper())
    val delayedRunnable: Runnable? = Runnable { ProgressDialogUtil.show(this) }
    /**
     * This is the same Handler object as delayedHandler, so both runnables share one queue.
     */
    val timeoutHandler = delayedHandler
    val timeoutRunnable: Runnable? = Runnable { ProgressDialogUtil.dismiss() }

    /**
     * Registered as a field, before onCreate, because an activity result launcher must be
     * registered before the activity starts. A null uri means the user left the picker without
     * choosing.
     */
    private val pickImage = registerForActivityResult(GetContent()) { uri ->
        if (uri != null) ImageCropUtil.crop(this, uri, ProfileImageUploadCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        findViewById<View>(R.id.change_photo)!!.setOnClickListener { pickImage.launch("image/*") }
    }
}
