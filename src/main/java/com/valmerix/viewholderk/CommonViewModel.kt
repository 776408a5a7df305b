/*
 * Holds one LiveData per request name and fills it from the backend. Each named method sends its
 * form map to the endpoint of the same name through postAnswer. That posts either the JSON reply
 * or a status false object carrying the exception message. answers() creates a LiveData on first
 * use, so observing and requesting can happen in either order.
 */
package com.valmerix.viewholderk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.valmerix.retrofit2.Params
import com.valmerix.retrofit2.RestClient

class CommonViewModel : ViewModel() {
    private val answers = HashMap<String, MutableLiveData<JsonObject>>()

    /**
     * getOrPut returns the same instance for a repeated name. Follow, block and unblock each still
     * get their own LiveData, even where one view observes all three.
     */
    fun answers(request: String) = answers.getOrPut(request) { MutableLiveData() }

    private suspend fun load(request: String, map: Params) = answers(request).postAnswer(request, map)

    suspend fun userInfo(map: Params) = load("userInfo", map)
    suspend fun commonCounts(map: Params) = load("commonCounts", map)
    suspend fun followUnFollow(map: Params) = load("followUnFollow", map)
    suspend fun teacherUploadedData(map: Params) = load("teacherUploadedData", map)
    suspend fun blockUser(map: Params) = load("blockUser", map)
    suspend fun unblockUser(map: Params) = load("unblockUser", map)
    suspend fun categoryCourses(map: Params) = load("categoryCourses", map)
    suspend fun createdCourses(map: Params) = load("createdCourses", map)
    suspend fun otherProfileTopResult(map: Params) = load("otherProfileTopResult", map)
    suspend fun userTimeline(map: Params) = load("userTimeline", map)
}

/** Posts the answer to [request], or the failure's message. */
suspend fun MutableLiveData<JsonObject>.postAnswer(request: String, map: Params) = postValue(
    try {
        // A new ApiInterface is built per call. For a non-2xx reply Retrofit's suspend call throws
        // HttpException, and connection or parse errors throw as well.
        RestClient.getApiInterface().post(request, map)
    } catch (e: Exception) {
        // For example, a refused connection posts status false with a message such as "Failed to
        // connect to …", which observers show like any other reply. postValue can be called off
        // the main thread.
        JsonObject().apply {
            addProperty("status", false)
            addProperty("message", "${e.message}")
        }
    }
)
