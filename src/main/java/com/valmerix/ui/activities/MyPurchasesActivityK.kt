/*
 * Shows the buy-together packages for a category. The screen observes NewPurchaseViewModel's
 * LiveData and writes each reply's message into buy_together_packages, then starts
 * BuyTogetherPackageApiCall in the view model's scope. The observer is attached before the launch,
 * so no reply is missed.
 */
package com.valmerix.ui.activities

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.NewPurchaseViewModel
import kotlinx.coroutines.launch

class MyPurchasesActivityK : FragmentActivity() {
    val userCacheManager: UserCacheManager? by lazy { UserCacheManager.getInstance(this) }
    /**
     * Defaults to 0 when the Intent carries no cat_id.
     */
    val catId by lazy { intent.getIntExtra("cat_id", 0) }
    val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }
    val viewModel by lazy { ViewModelProvider(this).get(NewPurchaseViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_purchases)
        viewModel.buyTogetherPackageLiveData.observe(this) {
            findViewById<TextView>(R.id.buy_together_packages)!!.text = it["message"].asString
        }
        // viewModelScope outlives rotation, so a started call still finishes. Each onCreate
        // launches the call again, and the LiveData hands its last value to the new observer.
        viewModel.viewModelScope.launch(block = BuyTogetherPackageApiCall(this))
    }
}
