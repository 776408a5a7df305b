/*
 * Reacts to each course-details change by sending a new course-details request for the stored
 * course id. It builds the request parameters, including the fragment's saved token, and calls a
 * logged-in or logged-out endpoint depending on whether that token is empty. The reply goes to
 * CourseDetailsCallback together with the fragment, its activity, the parameter text, the course
 * and the refresh flag.
 */
package com.valmerix.ui.fragments;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class ChapterWiseTestsObserver implements Observer<CourseDetailsObject> {
    public final ChapterWiseTestsFragment fragment;
    public final String courseId;
    public final Course course;
    /**
     * Only passed through to the callback; this class never reads it.
     */
    public final boolean isRefresh;

    public ChapterWiseTestsObserver(ChapterWiseTestsFragment fragment, String courseId, Course course, boolean isRefresh) {
        this.fragment = fragment;
        this.courseId = courseId;
        this.course = course;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onChanged(CourseDetailsObject courseDetailsObject) {
        // The token is read again on every change, so a login or logout between changes alters the
        // next request.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(fragment.prefManager.getToken(), "token");
        builder.put(courseId, "courseId");
        builder.put("", "lastUpdateDateTime");
        builder.put(Boolean.FALSE, "userTriggered");
        builder.put("", "sourceUrl");
        CommonParams commonParams = new CommonParams(builder);
        // Logged-in users get the full course details, others the logged-out variant
        (!TextUtils.isEmpty(fragment.prefManager.getToken()) ? RestClient.getService().getAllCourseDetails(commonParams.getMap())
                : RestClient.getService().getCourseDetailsLogout(commonParams.getMap()))
                .enqueue(new CourseDetailsCallback(fragment, fragment.requireActivity(), commonParams.toString(), this.course, this.isRefresh));
    }
}
