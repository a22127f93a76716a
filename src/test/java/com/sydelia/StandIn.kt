/*
 * Test helper around StubServer. ensureStarted starts the server from the seed file at most once
 * per JVM, and post sends JSON requests to it through OkHttp. newUser hands out distinct
 * credentials so tests can share one server.
 */
package com.sydelia

import android.content.Context
import com.sydelia.stub.StubServer
import java.io.File
import java.net.BindException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The server stand-in for tests: started once on the port of the app's base_url setting, and
 * driven through its /stub/ controls.
 */
object StandIn {
    private val users = AtomicInteger()

    /**
     * Runs on the first ensureStarted call only; later calls return the cached Unit.
     */
    private val started: Unit by lazy {
        try {
            StubServer.fromSeedFile(File("stubs/server/seed.json")).start()
        } catch (e: BindException) {
            // Already running: started by another test sandbox of this JVM.
        }
    }

    fun ensureStarted() = started

    /** Calls one of the stand-in's controls, e.g. control(context, "maintenance", """{"isActive":true}"""). */
    fun control(context: Context, name: String, body: String) = post(context, "stub/$name", body)

    /** Posts a JSON body to the stand-in at a path under the app's base_url; fails unless it succeeds. */
    fun post(context: Context, path: String, body: String, token: String? = null): String {
        val request = Request.Builder()
            .url(context.getString(R.string.base_url) + path)
            .post(body.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .build()
        return OkHttpClient().newCall(request).execute().use {
            val text = it.body?.string().orEmpty()
            // A non-2xx response fails with an IllegalStateException whose message is the response
            // body.
            check(it.isSuccessful) { text }
            text
        }
    }

    /** A user name and a 10-digit mobile number that no other test uses. */
    fun newUser(): Pair<String, String> {
        val n = users.incrementAndGet()
        // For example n = 3 and a stamp of 4567 give "player4567x3" and "9" + "0003" + "04567" =
        // "9000304567", ten digits while n stays below 10000.
        val stamp = System.nanoTime() % 100_000
        return "player${stamp}x$n" to "9%04d%05d".format(n, stamp)
    }

}
