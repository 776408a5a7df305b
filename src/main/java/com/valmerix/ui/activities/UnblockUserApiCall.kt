/*
 * Builds the same three entries as the block call, namely the token, the API key and the
 * activity's userId. The only difference is that the map goes to the view model's unblockUser.
 */
package com.valmerix.ui.activities

import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.CommonViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the request parameters and asks the view model to unblock the viewed user.
 */
class UnblockUserApiCall(private val activity: NewCompProfileActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val builder = CommonParams.Builder()

        val userCacheManager = activity.userCacheManager

        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // The key is spelled RecieverId, matching the block call.
        builder.add(activity.userId, "RecieverId")

        val params = CommonParams(builder)
        val mViewModel: CommonViewModel = activity.viewModel
        val hashMap: HashMap<String, String> = params.map

        mViewModel.unblockUser(hashMap)
    }
}
