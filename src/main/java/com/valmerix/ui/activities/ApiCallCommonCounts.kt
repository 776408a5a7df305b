/*
 * Builds a parameter map from the activity's user id, cached token and API key, then launches the
 * common-counts request in the view model's coroutine scope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.CommonCountsRequest
import kotlinx.coroutines.launch

class ApiCallCommonCounts (private val activity: NewCompProfileActivity) {

    operator fun invoke() {
        val builder = CommonParams.Builder()
        // This call sends the user id under the key "UserId"; the other profile calls use
        // different spellings.
        builder.add(activity.userId, "UserId")
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)
        val model = activity.viewModel
        model.viewModelScope.launch(block = CommonCountsRequest(model, params.map))
    }
}
