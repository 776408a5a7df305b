/*
 * Loads buy-together packages: buyTogetherPackage sends the form map to that endpoint and posts
 * the reply, or a failure object, to the LiveData that MyPurchasesActivityK observes.
 */
package com.valmerix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.valmerix.retrofit2.Params
import com.valmerix.viewholderk.postAnswer

class NewPurchaseViewModel : ViewModel() {
    val buyTogetherPackageLiveData = MutableLiveData<JsonObject>()

    suspend fun buyTogetherPackage(map: Params) = buyTogetherPackageLiveData.postAnswer("buyTogetherPackage", map)
}
