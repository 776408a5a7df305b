/*
 * When invoked as a suspend function, builds a CommonParams map from the session token, the API
 * key and the category id given at construction, then passes it to the view model's
 * categoryCourses.
 */
package com.valmerix.ui.activities

import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.CommonViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the request parameters and asks the view model to load the courses of the given category.
 */
class CategoryCoursesApiCall(
    private val activity: NewCompProfileActivity,
    private val categoryId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val builder = CommonParams.Builder()

        val userCacheManager = activity.userCacheManager

        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // The single Int category id is sent under the plural key CategoryIds; Builder.add takes
        // the value before the key.
        builder.add(categoryId, "CategoryIds")

        val params = CommonParams(builder)
        val mViewModel: CommonViewModel = activity.viewModel
        val hashMap: HashMap<String, String> = params.map

        mViewModel.categoryCourses(hashMap)
    }
}
