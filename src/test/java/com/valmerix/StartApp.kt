/*
 * Runs the screens one after another against a StubServer and prints each screen's text views
 * instead of asserting anything. start() takes the signed-in user from the token property or the
 * first user in the data file. It then opens another user's profile, then the purchases,
 * edit-profile and course screens, using ids from the data. The top-level helpers are shared with
 * AppTest: startBackend stores the token and starts the server, launch resumes a screen, settle
 * pumps the main looper, and awaitText waits for a view's text.
 */
package com.valmerix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valmerix.datamodels.Course
import com.valmerix.stubs.StubServer
import com.valmerix.ui.activities.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app: `mvn -q test -Dtest=StartApp [-Ddata=FILE] [-Dtoken=TOKEN]` (see README). */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val data = System.getProperty("data", "stubs/data.json")
        val users = StubServer(data).items("users")
        val token = System.getProperty("token") ?: users[0]["token"].asString
        val server = startBackend(token, data)
        val course = server.items("courses")[0]
        // first throws when every user has this token, so the data needs at least two users.
        val other = users.first { it["token"].asString != token }["id"].asString
        show(NewCompProfileActivity::class.java, Intent().putExtra("user_id", other).putExtra("category_id", course["catId"].asInt))
        show(MyPurchasesActivityK::class.java, Intent().putExtra("cat_id", server.items("packages")[0]["catId"].asInt))
        show(EditProfileActivityKot::class.java, Intent())
        val courseId = course["id"].asString
        show(ChapterWiseTestsActivity::class.java, Intent().putExtra("courseId", courseId).putExtra("course", Course(courseId, course["title"].asString)))
    }

    private fun show(screen: Class<out Activity>, extras: Intent) {
        val views = views(launch(screen, extras).findViewById(android.R.id.content)!!)
        // Waits until every TextView has text, except status, which fills only after a tap. After
        // 5 s the text is printed anyway.
        settle { views.all { it.text.isNotEmpty() || it.id == R.id.status } }
        println("${screen.simpleName} ${extras.extras}")
        views.forEach { println("  ${it.resources.getResourceEntryName(it.id)}: ${it.text}") }
    }

    /**
     * Lists every TextView under view, depth first in child order. Buttons extend TextView, so
     * they are listed too.
     */
    private fun views(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** Signs in with [token] (a sign-in outside this app writes it) and starts the stub server. */
fun startBackend(token: String, data: String = "stubs/data.json"): StubServer {
    // Writes the token where UserCacheManager.getToken reads it, in the user_cache file under the
    // key token.
    RuntimeEnvironment.getApplication().getSharedPreferences("user_cache", 0).edit().putString("token", token).commit()
    return StubServer(data).start()
}

/**
 * setup() takes the activity through create, start, resume and visible before returning it.
 */
fun <T : Activity> launch(screen: Class<T>, extras: Intent = Intent()): T = Robolectric.buildActivity(screen, extras).setup().get()

/** Runs the main looper until [done] holds, for 5 s at most. */
fun settle(done: () -> Boolean) {
    // 500 rounds of idle plus a 10 ms sleep make the 5 s limit, and the sleeps let network threads
    // progress. On timeout it returns silently, so callers must check the result themselves.
    for (i in 1..500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
}

fun Activity.awaitText(id: Int, expected: String) {
    val view = findViewById<TextView>(id)!!
    settle { view.text.toString() == expected }
    // Asserting after the wait makes a timeout fail with both texts shown.
    assertEquals(expected, view.text.toString())
}
