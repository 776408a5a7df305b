/*
 * When invoked, collects the API key, token, the activity's userId and endDate into a CommonParams
 * map and passes it to the view model's userTimeline.
 */
package com.valmerix.ui.activities

import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.CommonViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the request parameters and asks the view model to load the viewed user's timeline.
 */
class UserTimelineApiCall(private val activity: NewCompProfileActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val builder = CommonParams.Builder()

        builder.add("YOUR_API_KEY", "apiKey")
        val userCacheManager = activity.userCacheManager
        builder.add(userCacheManager.getToken(), "token")
        // This request uses the lowercase key userid, unlike the UserId key used by the other
        // profile calls.
        builder.add(activity.userId, "userid")
        // The activity's current endDate is read at invoke time, so its value then is what gets
        // sent.
        builder.add(activity.endDate, "EndDate")
        val params = CommonParams(builder)
        val mViewModel: CommonViewModel = activity.viewModel
        val hashMap: HashMap<String, String> = params.map

        mViewModel.userTimeline(hashMap)
    }
}
