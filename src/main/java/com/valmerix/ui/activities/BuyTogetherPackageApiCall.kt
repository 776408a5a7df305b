package com.valmerix.ui.activities

import android.os.Bundle
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewmodels.NewPurchaseViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Logs the request to Firebase Analytics and asks the view model to load the buy-together packages
 * of the current category.
 */
class BuyTogetherPackageApiCall(private val activity: MyPurchasesActivityK) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userCacheManager?.getToken(), "token")
        builder.add(activity.catId, "catId")

        val params = CommonParams(builder)

        // Logged under the event name "MyPurchaseActivityK". "params" holds the parameter map
        // as text without the token, taken from the same map passed to the view model.
        val bundle = Bundle()
        bundle.putString("apiName", "apiCallForBuyTogetherPackageNew")
        bundle.putString("params", (params.map - "token").toString())


        val firebaseAnalytics = activity.firebaseAnalytics
        firebaseAnalytics.logEvent("MyPurchaseActivityK", bundle)

        val mViewModel: NewPurchaseViewModel = activity.viewModel
        val hashMap: HashMap<String, String> = params.map

        mViewModel.buyTogetherPackage(hashMap)
    }
}
