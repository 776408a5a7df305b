package com.valmerix.ui.activities

import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import com.valmerix.viewholderk.CommonViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the request parameters and asks the view model to load the courses created by the viewed user.
 */
class CreatedCoursesApiCall(private val activity: NewCompProfileActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val builder = CommonParams.Builder()
        builder.add(activity.userId, "UserId")
        // This token comes from UserCacheManager.getInstance(activity) rather than
        // activity.userCacheManager, which the other profile calls use.
        builder.add(UserCacheManager.getInstance(activity).getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")


        val params = CommonParams(builder)
        val mViewModel: CommonViewModel = activity.viewModel
        val hashMap: HashMap<String, String> = params.map

        mViewModel.createdCourses(hashMap)
    }
}
