/*
 * Puts the API key, profile user id, cached token and the activity's source URL into a parameter
 * map, then launches the user-info request in the view model's scope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.UserInfoRequest
import kotlinx.coroutines.launch

class ApiCallUserInfo (private val activity: NewCompProfileActivity) {

    operator fun invoke() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userId, "userid")
        builder.add(activity.userCacheManager.getToken(), "token")
        // Only this call adds sourceUrl, and it sends the user id under the lowercase key
        // "userid".
        builder.add(activity.sourceUrl, "sourceUrl")
        val params = CommonParams(builder)
        val model = activity.viewModel
        model.viewModelScope.launch(block = UserInfoRequest(model, params.map))
    }
}
