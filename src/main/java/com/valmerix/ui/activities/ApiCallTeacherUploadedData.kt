/*
 * Puts the API key, cached token and profile user id into a parameter map, then launches the
 * teacher-uploaded-data request with the view model and that map.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.TeacherUploadedDataRequest
import kotlinx.coroutines.launch

class ApiCallTeacherUploadedData (private val activity: NewCompProfileActivity) {

    operator fun invoke() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userCacheManager.getToken(), "token")
        // This call sends the user id under "userId", spelled differently from the other profile
        // calls.
        builder.add(activity.userId, "userId")
        val params = CommonParams(builder)
        val model = activity.viewModel
        model.viewModelScope.launch(block = TeacherUploadedDataRequest(model, params.map))
    }
}
