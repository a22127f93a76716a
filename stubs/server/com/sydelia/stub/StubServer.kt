// Stand-in for the app's server (a game's server, which cannot be had here): a small HTTP server on
// loopback that answers every endpoint of the app's Retrofit interfaces, in the JSON shape of the
// app's models, from in-memory state that the requests change. Seed data: stubs/server/seed.json.
// Calls under /stub/ are the stand-in's own controls for tests (maintenance, results, withdrawal hours).
package com.sydelia.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/** A failed request: its HTTP status and the message the body carries. */
class ApiError(val status: Int, message: String) : Exception(message)

class Request(
    val method: String,
    val path: List<String>,
    val query: Map<String, String>,
    val body: JsonObject,
    val token: String?
) {
    fun int(name: String, default: Int) = query[name]?.toIntOrNull() ?: default
}

class StubServer(seed: JsonObject, port: Int) {
    private val game = StubGame(seed)
    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/") { exchange -> handle(exchange) }
    }

    val port: Int get() = server.address.port

    fun start() = server.start()

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            200 to route(read(exchange))
        } catch (e: ApiError) {
            e.status to json("success" to false, "message" to e.message)
        } catch (e: Exception) {
            400 to json("success" to false, "message" to (e.message ?: "Bad request"))
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun read(exchange: HttpExchange): Request {
        val uri = exchange.requestURI
        val path = uri.path.trim('/').split('/').filter { it.isNotEmpty() }
            .let { if (it.firstOrNull() == "api") it.drop(1) else it }
        val query = uri.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        return Request(exchange.requestMethod, path, query, body, token)
    }

    private fun route(r: Request): JsonElement = synchronized(game) {
        val p = r.path
        val key = r.method + " " + p.joinToString("/")
        when {
            key == "POST auth/login" -> game.login(r.body)
            key == "POST auth/register" -> game.register(r.body)
            key == "POST auth/forgot-password" -> game.forgotPassword(r.body)
            key == "POST auth/change-password" -> game.changePassword(game.user(r), r.body)
            key == "POST auth/logout" -> game.logout(r)
            key == "GET markets" -> ok(game.markets())
            key == "GET settings/contact" -> ok(game.contactSettings())
            key == "GET settings/maintenance" -> ok(game.maintenance)
            key == "GET notices" -> ok(game.notices())
            r.method == "GET" && p.size == 4 && p[0] == "markets" && p[2] == "results" -> ok(game.liveResults(p[1]))
            r.method == "GET" && p.size == 3 && p[0] == "markets" && p[2] == "chart" -> ok(game.chart(p[1]))
            key == "POST bets/validate" -> ok(game.validateBet(game.user(r), r.body))
            key == "POST bets" -> ok(game.placeBet(game.user(r), r.body))
            key == "POST bets/sangam" -> ok(game.placeSangamBet(game.user(r), r.body))
            key == "POST bets/generate-pana" -> ok(game.generatePana(r.body))
            key == "POST bets/cancel" -> game.cancelBet(game.user(r), r.body)
            key == "GET bets/history" -> ok(game.history(game.user(r), r, null, null))
            r.method == "GET" && p.size == 4 && p[1] == "history" && p[2] == "market" ->
                ok(game.history(game.user(r), r, p[3], r.query["gameType"]))
            r.method == "GET" && p.size == 4 && p[1] == "history" && p[2] == "game" ->
                ok(game.history(game.user(r), r, null, p[3]))
            key == "GET winnings" -> ok(game.winnings(game.user(r), r))
            key == "GET wallet/limits" -> ok(game.limits)
            key == "POST wallet/add-money" -> ok(game.addMoney(game.user(r), r.body))
            key == "POST wallet/withdraw" -> ok(game.withdraw(game.user(r), r.body))
            key == "POST wallet/verify-payment" -> ok(game.verifyPayment(game.user(r), r.body))
            key == "GET wallet/transactions" -> ok(game.transactions(game.user(r), r))
            r.method == "GET" && p.size == 3 && p[0] == "wallet" && p[1] == "transactions" ->
                ok(game.transaction(game.user(r), p[2]))
            key == "GET wallet/withdrawal-availability" -> ok(game.withdrawalAvailability())
            key == "GET wallet/upi-merchants" -> ok(json("merchants" to game.upiMerchants()))
            key == "GET member/payment-methods" -> ok(game.user(r).paymentMethods)
            key == "PUT wallet/payment-methods" -> ok(game.updatePaymentMethods(game.user(r), r.body))
            key == "PUT member/payment-methods" -> ok(ok(game.updatePaymentMethods(game.user(r), r.body)))
            key == "PUT wallet/bank-details" -> ok(game.updateUserBank(game.user(r), r.body))
            key == "GET member/bank-details" -> ok(game.user(r).userBank)
            key == "PUT member/bank-details" -> ok(ok(game.updateUserBank(game.user(r), r.body)))
            key == "GET member/profile/summary" -> ok(game.user(r).summary())
            key == "GET member/wallet-balance" -> ok(game.user(r).balance)
            key == "GET member/profile" -> ok(game.user(r).detailed())
            key == "PUT member/profile" -> ok(game.updateProfile(game.user(r), r.body))
            key == "POST member/push-token" -> ok(game.savePushToken(game.user(r), r.body))
            key == "POST member/push-token/remove" -> ok(game.removePushToken(game.user(r)))
            key == "POST notifications/push-token" -> game.savePushToken(game.user(r), r.body)
            key == "GET bank-details" -> ok(game.user(r).banks.map { it.toJson() })
            key == "POST bank-details" -> ok(game.addBank(game.user(r), r.body))
            r.method == "PUT" && p.size == 2 && p[0] == "bank-details" -> ok(game.updateBank(game.user(r), p[1], r.body))
            p.firstOrNull() == "bank-details" && p.size >= 2 -> ok(game.bankAction(game.user(r), r.method, p))
            key == "GET notifications" -> ok(game.notifications(game.user(r), r))
            key == "PUT notifications/read-all" -> ok(game.markAllRead(game.user(r)))
            p.firstOrNull() == "notifications" && p.size >= 2 -> ok(game.notificationAction(game.user(r), r.method, p))
            key == "POST stub/maintenance" -> game.setMaintenance(r.body)
            key == "POST stub/results" -> game.declareResult(r.body)
            key == "POST stub/withdrawal-window" -> game.setWithdrawalWindow(r.body)
            else -> throw ApiError(404, "No such endpoint: ${r.method} /${p.joinToString("/")}")
        }
    }

    companion object {
        const val DEFAULT_PORT = 8089

        fun fromSeedFile(seedFile: File, port: Int = DEFAULT_PORT): StubServer =
            StubServer(Json.parseToJsonElement(seedFile.readText()).jsonObject, port)

        /** Starts the stand-in on its own: `[port] [seed file]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toInt() ?: DEFAULT_PORT
            val seed = File(args.getOrNull(1) ?: "stubs/server/seed.json")
            val server = fromSeedFile(seed, port)
            server.start()
            println("Server stand-in listening on http://127.0.0.1:${server.port}/api/")
        }
    }
}
