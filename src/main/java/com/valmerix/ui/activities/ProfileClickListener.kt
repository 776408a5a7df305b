package com.valmerix.ui.activities

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Click listener for the comparison and invite friend buttons of another user's profile.
 * Logs the click to Firebase Analytics; the invite action shares the user's coupon code,
 * requesting it from the server first when it is not stored yet.
 */
class ProfileClickListener(
    private val activity: NewCompProfileActivity,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        // clickType 0 means the comparison button, and any other value is handled as the invite
        // button.
        when (clickType) {
            0 -> {
                // Track comparison click
                // The event is logged with no parameters.
                FirebaseAnalytics.getInstance(activity)
                    .logEvent("OtherProfile_Comparison_click", null);

            }

            else -> {
                // Track invite friend button click
                FirebaseAnalytics.getInstance(activity)
                    .logEvent("Otherprofile_invite_friend_click", null);

                // Handle coupon code sharing logic
                val userCouponCode = activity.defaultSharedPref.getString("user_coupon_code", "");
                // A missing or empty stored code only starts a server request. Nothing is shared
                // on this click, and CouponCodeCallback handles the response.
                if (TextUtils.isEmpty(userCouponCode)) {
                    // Fetch user-specific coupon code if not cached
                    val couponParams = CommonParams.Builder();
                    // The request sends the token and API key only, with no user id.
                    couponParams.add(
                        activity.userCacheManager.getToken(),
                        "token"
                    );
                    couponParams.add(
                        "YOUR_API_KEY",
                        "apiKey"
                    );
                    val params = CommonParams(couponParams)

                    RestClient.getApiInterface()
                        .getUserSpecificCouponCode(params.map)
                        .enqueue(CouponCodeCallback(activity));

                } else {
                    // Share existing coupon code
                    val userCouponCode2 = activity.defaultSharedPref.getString("user_coupon_code", "");
                    // The preference is read again here. The share text ends with the stored code
                    // as the referrer value of the store link.
                    if (!TextUtils.isEmpty(userCouponCode2)) {
                        val shareMessage =
                                "Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.studyhub&referrer=" + activity.defaultSharedPref
                                    .getString("user_coupon_code", "");

                        val sharingIntent = Intent(Intent.ACTION_SEND)
                        sharingIntent.type = "text/plain"
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                        // The chooser shows the list of share targets on every share.
                        activity.startActivity(
                            Intent.createChooser(sharingIntent, "Share using")
                        )
                    } else {
                        // Show error if coupon code not available
                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }

    }
}
