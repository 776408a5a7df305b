package com.valmerix.ui.activities

import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.CommonViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the request parameters and asks the view model to load the top results of the user
 * passed in the intent.
 */
class OtherProfileTopResultApiCall(private val activity: NewCompProfileActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val builder = CommonParams.Builder()
        val intent = activity.intent
        // The user id comes from the "user_id" intent extra, not activity.userId. If the intent or
        // the extra is missing, null is passed as the value.
        builder.add(intent?.getStringExtra("user_id"), "UserId")

        val userCacheManager = activity.userCacheManager
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")

        val params = CommonParams(builder)

        val viewModel: CommonViewModel = activity.viewModel
        val hashMap: HashMap<String, String> = params.map

        viewModel.otherProfileTopResult(hashMap)
    }
}
