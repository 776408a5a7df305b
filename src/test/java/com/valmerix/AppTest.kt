/*
 * Robolectric tests that run the real screens against a local StubServer started by startBackend,
 * which also stores the sign-in token. Helpers tap buttons, wait on the main looper for text or
 * toasts, and read the text a share chooser would send. Others list the logged analytics events
 * and answer the photo picker with a file. Each test checks the visible result of one flow:
 * profile loading, follow, block, coupon sharing, failures, purchases, photo upload and course
 * contents.
 */
package com.valmerix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.valmerix.datamodels.Course
import com.valmerix.ui.activities.*
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class AppTest {

    // startBackend runs first only for its effects, the token and the api URL; its result is not
    // needed.
    private fun profile() = startBackend("tok-asha").let {
        launch(NewCompProfileActivity::class.java, Intent().putExtra("user_id", "u2").putExtra("category_id", 1))
    }

    // Clicks the view and returns the activity, so taps can chain into awaitText or another tap.
    private fun <T : Activity> T.tap(id: Int) = apply { findViewById<View>(id)!!.performClick() }

    // Waits for a started activity and takes the Intent wrapped in its EXTRA_INTENT, as a chooser
    // carries it. It returns the share text after "&referrer="; if that marker is missing,
    // substringAfter returns the whole text.
    private fun Activity.sharedCode(): String? {
        settle { shadowOf(this).peekNextStartedActivity() != null }
        val share = shadowOf(this).nextStartedActivity.extras!!.get(Intent.EXTRA_INTENT) as Intent
        return share.getStringExtra(Intent.EXTRA_TEXT)?.substringAfter("&referrer=")
    }

    // Each analytics event is read back from the FirebaseAnalytics log tag as its name followed by
    // its Bundle.
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    // Any toast ends the wait, so within one test an earlier toast would be returned at once.
    private fun toast(): String? {
        settle { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    // Taps change_photo, takes the picker Intent it started for a result, and answers it with
    // RESULT_OK and the file's Uri.
    private fun pick(activity: Activity, file: File) {
        val request = shadowOf(activity.tap(R.id.change_photo)).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    // Opens the course screen with course id, c1 by default, and a Course of the same id.
    private fun course(token: String, id: String = "c1") = startBackend(token).let {
        launch(ChapterWiseTestsActivity::class.java, Intent().putExtra("courseId", id).putExtra("course", Course(id, "Algebra")))
    }

    @Test
    fun profileLoadsOnStart() = with(profile()) {
        awaitText(R.id.user_info, "Bruno Diaz")
        awaitText(R.id.common_counts, "0 followers, 0 following, 2 courses")
        awaitText(R.id.teacher_uploaded_data, "Algebra notes, Cheat sheet")
        awaitText(R.id.category_courses, "Algebra, Geometry")
        awaitText(R.id.created_courses, "Algebra, Chemistry")
        awaitText(R.id.top_results, "Algebra 92%")
        awaitText(R.id.timeline, "Joined Algebra")
    }

    @Test
    fun followToggles() = with(profile()) {
        tap(R.id.follow).awaitText(R.id.status, "Following Bruno Diaz")
        tap(R.id.follow).awaitText(R.id.status, "Unfollowed Bruno Diaz")
    }

    @Test
    fun blockAndUnblock() = with(profile()) {
        tap(R.id.block).awaitText(R.id.status, "Blocked Bruno Diaz")
        tap(R.id.unblock).awaitText(R.id.status, "Unblocked Bruno Diaz")
    }

    @Test
    fun comparisonLogsAndInviteSharesTheStoredCode() = with(profile()) {
        defaultSharedPref.edit().putString("user_coupon_code", "SAVED7").commit()
        assertEquals("SAVED7", tap(R.id.comparison).tap(R.id.invite_friend).sharedCode())
        assertEquals(listOf("OtherProfile_Comparison_click null", "Otherprofile_invite_friend_click null"), events())
    }

    @Test
    fun inviteFetchesAndStoresTheCode() = with(profile()) {
        assertEquals("ASHA10", tap(R.id.invite_friend).sharedCode())
        assertEquals("ASHA10", defaultSharedPref.getString("user_coupon_code", ""))
    }

    @Test
    fun failedCallsShowWhy() {
        System.setProperty("valmerix.api.url", "http://127.0.0.1:1/")
        val activity = launch(NewCompProfileActivity::class.java)
        activity.tap(R.id.block).awaitText(R.id.status, "Failed to connect to /127.0.0.1:1")
        activity.tap(R.id.invite_friend)
        // This is the text of the something_went_wrong string resource.
        assertEquals("Something went wrong. Please try again.", toast())
    }

    @Test
    fun purchasesListThePackagesOfTheCategory() {
        startBackend("tok-asha")
        launch(MyPurchasesActivityK::class.java, Intent().putExtra("cat_id", 2)).awaitText(R.id.buy_together_packages, "Chemistry pack")
        val event = events().single()
        // The event text serves as the failure message, so a failed check prints what was logged.
        assertTrue(event, event.startsWith("MyPurchaseActivityK Bundle[{") && "apiName=apiCallForBuyTogetherPackageNew" in event && "catId=2" in event && "tok-asha" !in event)
    }

    @Test
    fun pickedPhotoIsCroppedAndUploaded() {
        val server = startBackend("tok-asha")
        val activity = launch(EditProfileActivityKot::class.java)
        pick(activity, File(activity.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        })
        assertEquals("Profile image updated (${activity.profileImageFile!!.length()} bytes)", toast())
        assertEquals(activity.profileImageFile!!.length(), server.images.getValue("u1").size.toLong())
    }

    @Test
    fun unreadablePickShowsTheCropError() {
        startBackend("tok-asha")
        // A path that does not exist makes opening fail. Only 48 characters are compared, which is
        // exactly the prefix through "/missing.png", so the rest of the exception text is ignored.
        pick(launch(EditProfileActivityKot::class.java), File("/missing.png"))
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message
        assertEquals("Cropping picture failed with error: /missing.png", message.substring(0, 48))
    }

    @Test
    fun courseListsAllContentsThenRefreshesLoggedOut() = with(course("tok-asha")) {
        awaitText(R.id.content_list, "Equations, Quadratics, Test 1")
        startBackend("")
        tap(R.id.refresh).awaitText(R.id.content_list, "Equations")
    }

    @Test
    fun unknownCourseIsNotFound() = course("tok-asha", "c9").awaitText(R.id.content_list, "Course not found")
}
