/*
 * Profile screen for another user, whose id comes in the user_id extra. On creation it binds one
 * TextView to each request name's LiveData in CommonViewModel, wires the buttons, then fires the
 * requests that load the profile. Follow, block and unblock all write into the one status view, so
 * it shows whichever reply came last. Observers are attached before any request starts, and the
 * view model keeps the last answer for each name across rotation.
 */
package com.valmerix.ui.activities

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valmerix.R
import com.valmerix.util.UserCacheManager
import com.valmerix.viewholderk.CommonViewModel
import java.time.LocalDate
import kotlinx.coroutines.launch

class NewCompProfileActivity : FragmentActivity() {
    val userId by lazy { intent.getStringExtra("user_id") }
    val sourceUrl by lazy { intent.getStringExtra("source_url") }
    /**
     * Today's date in ISO yyyy-MM-dd form, taken once when the activity object is built.
     */
    val endDate = LocalDate.now().toString()
    val userCacheManager by lazy { UserCacheManager.getInstance(this) }
    /**
     * CouponCodeCallback reads this to store user_coupon_code.
     */
    val defaultSharedPref by lazy { PreferenceManager.getDefaultSharedPreferences(this)!! }
    val viewModel by lazy { ViewModelProvider(this).get(CommonViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_comp_profile)
        mapOf(
            "userInfo" to R.id.user_info, "commonCounts" to R.id.common_counts, "teacherUploadedData" to R.id.teacher_uploaded_data,
            "categoryCourses" to R.id.category_courses, "createdCourses" to R.id.created_courses,
            "otherProfileTopResult" to R.id.top_results, "userTimeline" to R.id.timeline,
            "followUnFollow" to R.id.status, "blockUser" to R.id.status, "unblockUser" to R.id.status
        ).forEach { (request, id) ->
            viewModel.answers(request).observe(this) { findViewById<TextView>(id)!!.text = it["message"].asString }
        }
        // This local helper fails at once through !! if an id is missing from the layout.
        fun onClick(id: Int, listener: View.OnClickListener) = findViewById<View>(id)!!.setOnClickListener(listener)
        // Follow runs its call object directly, while block and unblock launch suspend blocks in
        // viewModelScope.
        onClick(R.id.follow) { ApiCallFollowUnFollow(this)() }
        onClick(R.id.block) { viewModel.viewModelScope.launch(block = BlockUserApiCall(this)) }
        onClick(R.id.unblock) { viewModel.viewModelScope.launch(block = UnblockUserApiCall(this)) }
        // Both buttons share ProfileClickListener, and the second argument selects the action.
        // Action 1 is the one CouponCodeCallback runs again after saving a code.
        onClick(R.id.comparison, ProfileClickListener(this, 0))
        onClick(R.id.invite_friend, ProfileClickListener(this, 1))

        // The first three calls are run directly. The four blocks below are launched in
        // viewModelScope; their network waits overlap, so they can finish in any order.
        // category_id defaults to 0.
        ApiCallUserInfo(this)()
        ApiCallCommonCounts(this)()
        ApiCallTeacherUploadedData(this)()
        for (call in listOf(
            CategoryCoursesApiCall(this, intent.getIntExtra("category_id", 0)), CreatedCoursesApiCall(this),
            OtherProfileTopResultApiCall(this), UserTimelineApiCall(this)
        )) viewModel.viewModelScope.launch(block = call)
    }
}
