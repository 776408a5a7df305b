/*
 * Collects the API key, cached token and the viewed profile's user id, sent under "PeopleUserId",
 * and launches the follow/unfollow request in the view model's coroutine scope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.FollowUnFollowRequest
import kotlinx.coroutines.launch

class ApiCallFollowUnFollow(private val activity: NewCompProfileActivity) {

    operator fun invoke() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add(activity.userId, "PeopleUserId")
        val params = CommonParams(builder)
        val model = activity.viewModel
        // The request is cancelled along with viewModelScope when the view model is cleared.
        model.viewModelScope.launch(block = FollowUnFollowRequest(model, params.map))
    }
}
