// Stand-in for the app's backend: an HTTP server on 127.0.0.1 answering from a data file, with
// follows, blocks and images kept in memory. start() sets valmerix.api.url to it.
package com.valmerix.stubs

import com.google.gson.*
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okio.buffer
import okio.source

class StubServer(dataFile: String = "stubs/data.json") {
    private val data = JsonParser.parseString(File(dataFile).readText()).asJsonObject
    private val follows = mutableSetOf<Pair<String?, String?>>()
    private val blocks = mutableSetOf<Pair<String?, String?>>()
    val images = HashMap<String?, ByteArray>()

    private val userFields = mapOf(
        "userInfo" to "userid", "commonCounts" to "UserId", "followUnFollow" to "PeopleUserId", "blockUser" to "RecieverId",
        "unblockUser" to "RecieverId", "teacherUploadedData" to "userId", "createdCourses" to "UserId",
        "otherProfileTopResult" to "UserId", "userTimeline" to "userid"
    )

    fun items(list: String) = data.getAsJsonArray(list).map { it.asJsonObject }

    private fun find(list: String, key: String, value: String?) = items(list).firstOrNull { it[key].asString == value }

    fun start() = apply {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val fields = HashMap<String, String>()
            var file: ByteArray? = null
            val type = exchange.requestHeaders.getFirst("Content-Type")
            val body = exchange.requestBody.source().buffer()
            if (type.startsWith("multipart/")) {
                val reader = MultipartReader(body, type.toMediaType().parameter("boundary")!!)
                while (true) {
                    val part = reader.nextPart() ?: break
                    val name = part.headers["Content-Disposition"]!!.substringAfter("name=\"").substringBefore('"')
                    if (name == "file") file = part.body.readByteArray() else fields[name] = part.body.readUtf8()
                }
            } else {
                val form = "http://form/?${body.readUtf8()}".toHttpUrl()
                form.queryParameterNames.forEach { fields[it] = form.queryParameter(it)!! }
            }
            val answer = answer(exchange.requestURI.path.substring(1), fields, file).toString().toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        System.setProperty("valmerix.api.url", "http://127.0.0.1:${server.address.port}/")
    }

    private fun answer(endpoint: String, fields: Map<String, String>, file: ByteArray?): JsonObject {
        val out = JsonObject()
        fun reply(status: Boolean, message: String) = out.apply { addProperty("status", status); addProperty("message", message) }
        val me = find("users", "token", fields["token"])
        if (me == null && endpoint != "getCourseDetailsLogout") return reply(false, "Please log in")
        val user = userFields[endpoint]?.let { find("users", "id", fields[it]) ?: return reply(false, "User not found") }
        val id = user?.get("id")?.asString
        val name = user?.get("name")?.asString
        val pair = me?.get("id")?.asString to id
        fun titles(list: String, match: (JsonObject) -> Boolean = { it["userId"].asString == id }) =
            reply(true, items(list).filter(match).joinToString(", ") { it["title"].asString }.ifEmpty { "None" })
        return when (endpoint) {
            "userInfo" -> reply(true, name!!)
            "commonCounts" -> reply(true, "${follows.count { it.second == id }} followers, " +
                "${follows.count { it.first == id }} following, ${items("courses").count { it["userId"].asString == id }} courses")
            "followUnFollow" -> reply(true, if (follows.remove(pair)) "Unfollowed $name" else "Following $name".also { follows.add(pair) })
            "blockUser" -> reply(true, "Blocked $name").also { blocks.add(pair) }
            "unblockUser" -> if (blocks.remove(pair)) reply(true, "Unblocked $name") else reply(false, "$name is not blocked")
            "teacherUploadedData" -> titles("uploads")
            "createdCourses" -> titles("courses")
            "otherProfileTopResult" -> titles("results")
            "userTimeline" -> titles("timeline") { it["userId"].asString == id && it["date"].asString <= fields["EndDate"]!! }
            "categoryCourses" -> titles("courses") { it["catId"].asString == fields["CategoryIds"] }
            "buyTogetherPackage" -> titles("packages") { it["catId"].asString == fields["catId"] }
            "getUserSpecificCouponCode" -> reply(true, "Your coupon code").apply { add("data", me!!["couponCode"]) }
            "uploadProfileImage" -> file?.let {
                images[pair.first] = it
                reply(true, "Profile image updated (${it.size} bytes)")
            } ?: reply(false, "No image")
            "getAllCourseDetails", "getCourseDetailsLogout" -> {
                val course = find("courses", "id", fields["courseId"]) ?: return reply(false, "Course not found")
                val contents = course.getAsJsonArray("contents").map { it.asJsonObject }
                    .filter { endpoint == "getAllCourseDetails" || it["free"].asBoolean }.map { it["title"] }
                reply(true, course["title"].asString).apply { add("contentList", JsonArray().apply { contents.forEach { add(it) } }) }
            }
            else -> reply(false, "No endpoint $endpoint")
        }
    }
}
