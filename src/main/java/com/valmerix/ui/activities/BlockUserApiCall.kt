/*
 * Packs the session token, the API key and the activity's userId into a CommonParams map when
 * invoked as a suspend function, then hands that map to the activity's view model through
 * blockUser.
 */
package com.valmerix.ui.activities

import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.CommonViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the request parameters and asks the view model to block the viewed user.
 */
class BlockUserApiCall(private val activity: NewCompProfileActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val builder = CommonParams.Builder()

        val userCacheManager = activity.userCacheManager

        // Builder.add takes the value first and the key second.
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // The activity's userId goes under the key RecieverId, spelled exactly as written here.
        builder.add(activity.userId, "RecieverId")

        val params = CommonParams(builder)
        val mViewModel: CommonViewModel = activity.viewModel
        val hashMap: HashMap<String, String> = params.map

        mViewModel.blockUser(hashMap)
    }
}
