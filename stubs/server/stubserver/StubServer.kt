/*
 * Stand-in for the app's backend API, which cannot be had here. It answers the POST calls of
 * ApiService under /api/ on the JDK's HTTP server, from what the app sends: it keeps users,
 * profiles, progress entries with their photos, adherence days and Google Play purchases in
 * memory (a restart forgets them), and serves the content screens from stubs/data/content.json.
 * Tests and README's start example start it in-process with StubServer.ensureRunning(port).
 */
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Base64

class StubServer(port: Int, dataFile: File) {

    class User(val id: Int, val email: String, val password: String) {
        val profile = JsonObject()
        var purchase: JsonObject? = null
    }

    private val gson = Gson()
    private val content = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val users = LinkedHashMap<Int, User>()
    private val progress = ArrayList<JsonObject>()
    private val photos = ArrayList<ByteArray>()
    private val adherenceDays = HashMap<String, JsonObject>()
    private val meals = listOf("breakfast", "snack", "lunch", "evening_snack", "dinner", "excercise")
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/api/") { exchange -> handle(exchange) }
    }

    fun start() = server.start()

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/api/")
        try {
            if (exchange.requestMethod == "GET" && path.startsWith("photo/")) {
                val photo = synchronized(this) { photos.getOrNull(path.removePrefix("photo/").toInt()) }
                if (photo == null) send(exchange, 404, "text/plain", "No such photo".toByteArray())
                else send(exchange, 200, "image/png", photo)
                return
            }
            val text = exchange.requestBody.reader().readText()
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val host = "http://" + exchange.requestHeaders.getFirst("Host")
            val reply = synchronized(this) { reply(path, body, host) }
            if (reply == null) send(exchange, 404, "text/plain", "Unknown call $path".toByteArray())
            else send(exchange, 200, "application/json", gson.toJson(reply).toByteArray())
        } catch (e: Exception) {
            send(exchange, 500, "text/plain", e.toString().toByteArray())
        }
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun reply(path: String, body: JsonObject, host: String): JsonObject? {
        when (path) {
            "registration" -> return register(body)
            "login" -> {
                val user = users.values.find { it.email.equals(body.string("email"), true) }
                if (user == null || user.password != body.string("password")) return fail("Invalid email or password.")
                return ok("Login successful.", userData(user))
            }
            "forgot_password" -> {
                users.values.find { it.email.equals(body.string("email"), true) }
                    ?: return fail("No account found for this email.")
                return ok("A password reset link has been sent to your email.", JsonObject().apply { addProperty("success", 1) })
            }
            "weekly_menu", "shopping_list", "substitution_list", "help", "order_here" -> return ok("", content.get(path))
        }
        val user = body.string("user_id").toIntOrNull()?.let { users[it] } ?: return fail("User not found.")
        return when (path) {
            "logout" -> ok("Logout successful.", JsonArray())
            "user_type" -> ok("", JsonArray().apply { add(userData(user)) })
            "data_entry" -> {
                for (key in listOf("name", "age", "gender", "height_feet", "height_inch", "activity_level", "weight")) {
                    user.profile.addProperty(key, body.string(key))
                }
                ok("Profile saved.", userData(user).apply { addProperty("id", user.id) })
            }
            "save_google_play_transaction" -> {
                user.purchase = body
                ok("Transaction saved.", null)
            }
            "progress_summary" -> {
                val month = body.string("year") + "-" + body.string("month") + "-"
                val entries = JsonArray()
                progress.filter { it.get("user_id").asInt == user.id && it.get("date").asString.startsWith(month) }
                    .forEach { entries.add(it) }
                ok("", entries)
            }
            "add_progress" -> addProgress(user, body, host)
            "adherence_chart" -> {
                val day = adherenceDays[user.id.toString() + body.string("date")] ?: return fail("No record found.")
                val data = day.deepCopy()
                meals.forEach { data.addProperty(it, day.get(it).asString) }
                ok("", data)
            }
            "add_adherence_chart" -> {
                val day = JsonObject()
                day.addProperty("user_id", user.id)
                day.addProperty("date", body.string("date"))
                meals.forEach { day.addProperty(it, if (body.string(it) == "1") 1 else 0) }
                day.addProperty("percentage", percentage(meals.count { day.get(it).asInt == 1 }, meals.size))
                adherenceDays[user.id.toString() + body.string("date")] = day
                ok("Adherence chart saved.", day)
            }
            "weekly_adherence_chart" -> weeklyAdherence(user)
            else -> null
        }
    }

    private fun register(body: JsonObject): JsonObject {
        val email = body.string("email")
        if (email.isEmpty() || body.string("password").isEmpty()) return fail("Email and password are required.")
        if (body.string("password") != body.string("confirm_password")) return fail("Passwords do not match.")
        if (users.values.any { it.email.equals(email, true) }) return fail("This email is already registered.")
        val user = User(users.size + 1, email, body.string("password"))
        users[user.id] = user
        return ok("Registration successful.", userData(user))
    }

    private fun addProgress(user: User, body: JsonObject, host: String): JsonObject {
        if (body.string("date").isEmpty() || body.string("weight").isEmpty()) return fail("Date and weight are required.")
        var imageUrl = ""
        val photo = body.string("photo")
        if (photo.contains("base64,")) {
            photos.add(Base64.getDecoder().decode(photo.substringAfter("base64,")))
            imageUrl = host + "/api/photo/" + (photos.size - 1)
        }
        val entry = JsonObject()
        entry.addProperty("user_id", user.id)
        entry.addProperty("date", body.string("date"))
        entry.addProperty("weight", body.string("weight"))
        entry.addProperty("image_url", imageUrl)
        progress.add(entry)
        return ok("Progress added.", entry)
    }

    /** The current week, Monday first; a value not recorded is "". */
    private fun weeklyAdherence(user: User): JsonObject {
        val monday = LocalDate.now().with(DayOfWeek.MONDAY)
        val days = JsonArray()
        var ticks = 0
        var recorded = 0
        for (i in 0 until 7) {
            val date = monday.plusDays(i.toLong()).toString()
            val stored = adherenceDays[user.id.toString() + date]
            val values = JsonObject()
            meals.forEach { values.addProperty(it, stored?.get(it)?.asString ?: "") }
            if (stored != null) {
                recorded += meals.size
                ticks += meals.count { stored.get(it).asInt == 1 }
            }
            days.add(JsonObject().apply {
                addProperty("date", date)
                add("data", values)
            })
        }
        val data = JsonObject()
        data.addProperty("percentage", if (recorded == 0) 0.0 else percentage(ticks, recorded))
        data.add("data", days)
        return ok("", data)
    }

    private fun percentage(ticks: Int, of: Int) = Math.round(ticks * 10000.0 / of) / 100.0

    private fun userData(user: User): JsonObject {
        val data = user.profile.deepCopy()
        data.addProperty("user_id", user.id)
        data.addProperty("email", user.email)
        data.addProperty("is_premium", if (user.purchase != null) "yes" else "no")
        return data
    }

    private fun ok(message: String, data: JsonElement?) = JsonObject().apply {
        addProperty("status", true)
        addProperty("message", message)
        if (data != null) add("data", data)
    }

    private fun fail(message: String) = JsonObject().apply {
        addProperty("status", false)
        addProperty("message", message)
    }

    private fun JsonObject.string(key: String): String {
        val value = get(key)
        return if (value == null || value.isJsonNull) "" else value.asString
    }

    companion object {
        /**
         * Starts a server on the port unless one already listens there (tests in other class
         * loaders may have started it).
         */
        fun ensureRunning(port: Int) {
            try {
                StubServer(port, File("stubs/data/content.json")).start()
            } catch (e: BindException) {
            }
        }
    }
}
