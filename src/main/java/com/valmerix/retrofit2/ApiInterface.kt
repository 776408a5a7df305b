/*
 * Declares the backend's Retrofit endpoints, each a POST relative to the base URL that RestClient
 * sets. The generic post sends any form-encoded request by endpoint name and suspends until the
 * JSON reply arrives. The other methods return Call objects, which the caller enqueues with a
 * callback; the upload sends a multipart body instead of a form.
 */
package com.valmerix.retrofit2

import com.google.gson.JsonObject
import com.valmerix.datamodels.CourseDetailsObject
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.*

typealias Params = HashMap<String, String>

interface ApiInterface {
    /** Posts a view model's request (userInfo, blockUser, ...) to the endpoint of that name. */
    @FormUrlEncoded @POST("{request}") suspend fun post(@Path("request") request: String, @FieldMap map: Params): JsonObject

    @FormUrlEncoded @POST("getUserSpecificCouponCode") fun getUserSpecificCouponCode(@FieldMap map: Params): Call<JsonObject>

    @FormUrlEncoded @POST("getAllCourseDetails") fun getAllCourseDetails(@FieldMap map: Params): Call<CourseDetailsObject>

    @FormUrlEncoded @POST("getCourseDetailsLogout") fun getCourseDetailsLogout(@FieldMap map: Params): Call<CourseDetailsObject>

    // file and token may be null; Retrofit leaves a null part out of the multipart body.
    @Multipart @POST("uploadProfileImage")
    fun uploadProfileImage(@Part file: MultipartBody.Part?, @Part apiKey: MultipartBody.Part, @Part token: MultipartBody.Part?): Call<JsonObject>
}
