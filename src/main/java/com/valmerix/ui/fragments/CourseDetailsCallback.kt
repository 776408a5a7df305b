/*
 * Writes a course details reply into ChapterWiseTestsFragment. With status true it stores the
 * object and shows the content titles, so contents [Equations, Quadratics] show as "Equations,
 * Quadratics"; otherwise it shows the message. A failed call shows the exception message.
 */
package com.valmerix.ui.fragments

import android.app.Activity
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailsObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CourseDetailsCallback(
    private val fragment: ChapterWiseTestsFragment, activity: Activity, params: String, course: Course?, isRefresh: Boolean
) : Callback<CourseDetailsObject> {

    override fun onResponse(call: Call<CourseDetailsObject>, response: Response<CourseDetailsObject>) {
        // A reply without a body, such as a 404, shows "HTTP 404".
        val details = response.body() ?: return fragment.showContentList("HTTP ${response.code()}")
        // A false status leaves the last good object in place.
        if (details.status) fragment.courseDetailsObject = details
        fragment.showContentList(if (details.status) details.contentList.joinToString(", ") else details.message)
    }

    override fun onFailure(call: Call<CourseDetailsObject>, t: Throwable) = fragment.showContentList(t.message)
}
