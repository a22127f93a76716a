// Part of the server stand-in (see StubServer.kt): its in-memory state and the rules of the game it
// settles: accounts and tokens, wallet and transactions, bets, results and winnings, bank details,
// notifications. All amounts are rupees.
package com.sydelia.stub

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID
import kotlin.random.Random
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
    is List<*> -> JsonArray(value.map { toJson(it) })
    else -> error("Not JSON: $value")
}

fun json(vararg pairs: Pair<String, Any?>): JsonObject = toJson(mapOf(*pairs)) as JsonObject

fun ok(data: Any?, message: String? = null): JsonObject = json("success" to true, "data" to data, "message" to message)

fun JsonObject.str(name: String): String? = (this[name] as? JsonPrimitive)?.contentOrNull?.trim()

fun JsonObject.required(name: String): String =
    str(name)?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "$name is required")

fun JsonObject.number(name: String): Double =
    (this[name] as? JsonPrimitive)?.doubleOrNull ?: throw ApiError(400, "$name must be a number")

private fun objectId(): String = (1..24).map { "0123456789abcdef"[Random.nextInt(16)] }.joinToString("")

private fun now(): String = Instant.now().toString()

private fun money(value: Double) = "₹" + if (value % 1.0 == 0.0) value.toLong().toString() else "%.2f".format(value)

class Bank(val id: String, var holder: String, var bankName: String, var number: String, var ifsc: String, var type: String) {
    var isPrimary = false
    fun toJson() = json(
        "id" to id, "accountHolderName" to holder, "bankName" to bankName, "accountNumber" to number,
        "ifscCode" to ifsc, "accountType" to type, "isPrimary" to isPrimary
    )
}

class Note(val id: String, val title: String, val message: String, var isRead: Boolean = false, val createdAt: String = now()) {
    fun toJson() = json("id" to id, "title" to title, "message" to message, "isRead" to isRead, "createdAt" to createdAt)
}

class Txn(val id: String, val type: String, val amount: Double, val status: String, val description: String, val balanceAfter: Double) {
    val createdAt = now()
    fun toJson() = json(
        "id" to id, "transactionType" to type, "amount" to amount, "status" to status,
        "description" to description, "balanceAfter" to balanceAfter, "createdAt" to createdAt
    )
}

class Bet(
    val id: String, val userId: String, val market: JsonObject, val gameType: String,
    val betNumber: String, val amount: Double, val session: String
) {
    var status = "pending"
    var winAmount = 0.0
    val createdAt = now()
    val marketId get() = market.str("id")!!
    fun toJson() = json(
        "id" to id, "marketId" to marketId, "marketName" to market.str("marketName"), "gameType" to gameType,
        "betNumber" to betNumber, "betAmount" to amount, "session" to session, "status" to status,
        "winAmount" to winAmount, "createdAt" to createdAt
    )
}

class User(val id: String, val username: String, var name: String, val mobile: String, var email: String?, var password: String) {
    var balance = 0.0
    var lastLoginAt: String? = null
    var dob: String? = null
    var gender: String? = null
    var address: JsonElement = JsonNull
    var paymentMethods: JsonObject = json()
    var userBank: JsonObject = json()
    var pushToken: String? = null
    val banks = mutableListOf<Bank>()
    val notes = mutableListOf<Note>()
    val txns = mutableListOf<Txn>()

    fun summary() = json("member_id" to id, "name" to name, "mobile" to mobile, "email" to email, "wallet_balance" to balance)

    fun detailed() = json(
        "id" to id, "name" to name, "mobile" to mobile, "email" to email, "walletBalance" to balance,
        "lastLoginAt" to lastLoginAt, "dob" to dob, "gender" to gender, "address" to address
    )

    fun move(type: String, amount: Double, description: String, status: String = "completed"): Txn {
        balance += if (type in CREDITS) amount else -amount
        return Txn(objectId(), type, amount, status, description, balance).also { txns += it }
    }

    fun notify(title: String, message: String) {
        notes += Note(objectId(), title, message)
    }

    companion object {
        val CREDITS = setOf("deposit", "winning", "refund")
    }
}

/** A declared result of one market on one day; the close pana may still be missing. */
class Result(val marketId: String, val date: String, val openPana: String, var closePana: String?) {
    val openDigit get() = digitOf(openPana)
    val closeDigit get() = closePana?.let { digitOf(it) }
    val display get() = "$openPana-$openDigit" + (closePana?.let { "$closeDigit-$it" } ?: "")
    fun toJson() = json("marketId" to marketId, "resultDate" to date, "displayResult" to display)

    companion object {
        fun digitOf(pana: String) = pana.sumOf { it - '0' } % 10
    }
}

class StubGame(seed: JsonObject) {
    private val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, User>()
    private val bets = mutableListOf<Bet>()
    private val markets = seed["markets"]!!.jsonArray.map { it.jsonObject }
    private val results = seed["results"]!!.jsonArray.map {
        val o = it.jsonObject
        Result(o.str("marketId")!!, o.str("resultDate")!!, o.str("openPana")!!, o.str("closePana"))
    }.toMutableList()
    private val rates = seed["gameRates"]!!.jsonObject.mapValues { it.value.jsonPrimitive.doubleOrNull!! }
    private val minimumBet = seed["minimumBet"]!!.jsonPrimitive.doubleOrNull!!
    val limits = seed["limits"]!!.jsonObject
    private var window = seed["withdrawalWindow"]!!.jsonObject
    private val merchants = seed["upiMerchants"]!!.jsonArray
    private val noticeList = seed["notices"]!!.jsonArray
    private val whatsapp = seed["whatsappNumbers"]!!.jsonArray
    private val welcome = seed["welcomeNotifications"]!!.jsonArray.map { it.jsonObject }
    var maintenance: JsonObject = seed["maintenance"]!!.jsonObject
        private set

    // ---- accounts ----

    fun user(r: Request): User = r.token?.let { tokens[it] } ?: throw ApiError(401, "Please log in again")

    private fun issueToken(user: User): String = UUID.randomUUID().toString().also { tokens[it] = user }

    fun register(body: JsonObject): JsonObject {
        val username = body.required("username")
        val mobile = body.required("mobile")
        val password = body.required("password")
        if (users.any { it.username.equals(username, ignoreCase = true) }) throw ApiError(409, "Username already exists")
        if (users.any { it.mobile == mobile }) throw ApiError(409, "Mobile number already registered")
        val user = User(objectId(), username, username, mobile, body.str("email"), password)
        users += user
        welcome.forEach { user.notify(it.str("title")!!, it.str("message")!!) }
        return json("success" to true, "message" to "Registration successful", "token" to issueToken(user), "data" to user.detailed())
    }

    fun login(body: JsonObject): JsonObject {
        val username = body.required("username")
        val user = users.firstOrNull { (it.username.equals(username, ignoreCase = true) || it.mobile == username) && it.password == body.str("password") }
            ?: throw ApiError(401, "Invalid username or password")
        user.lastLoginAt = now()
        return json("success" to true, "message" to "Login successful", "token" to issueToken(user), "member" to user.detailed())
    }

    fun forgotPassword(body: JsonObject): JsonObject {
        val mobile = body.required("memberMobile")
        users.firstOrNull { it.mobile == mobile } ?: throw ApiError(404, "No account is registered with this mobile number")
        return ok(json("message" to "Password reset instructions were sent to $mobile"))
    }

    fun changePassword(user: User, body: JsonObject): JsonObject {
        if (body.str("currentPassword") != user.password) throw ApiError(400, "Current password is incorrect")
        val newPassword = body.required("newPassword")
        if (newPassword != body.str("confirmPassword")) throw ApiError(400, "Passwords do not match")
        if (newPassword.length < 6) throw ApiError(400, "Password must be at least 6 characters")
        user.password = newPassword
        return ok(json("message" to "Password changed successfully"))
    }

    fun logout(r: Request): JsonObject {
        r.token?.let { tokens.remove(it) }
        return ok(json("message" to "Logged out successfully"))
    }

    fun updateProfile(user: User, body: JsonObject): JsonObject {
        body.str("memberName")?.takeIf { it.isNotEmpty() }?.let { user.name = it }
        body.str("memberEmail")?.let { user.email = it }
        body.str("dob")?.let { user.dob = it }
        body.str("gender")?.let { user.gender = it }
        body["address"]?.takeIf { it != JsonNull }?.let { user.address = it }
        return user.detailed()
    }

    fun savePushToken(user: User, body: JsonObject): JsonObject {
        user.pushToken = body.required("pushToken")
        return json("success" to true, "message" to "Push token saved")
    }

    fun removePushToken(user: User): JsonObject {
        user.pushToken = null
        return json("success" to true, "message" to "Push token removed")
    }

    // ---- markets and results ----

    fun markets() = markets

    private fun market(id: String?) = markets.firstOrNull { it.str("id") == id } ?: throw ApiError(404, "Market not found")

    private fun resultsOf(marketId: String) = results.filter { it.marketId == marketId }.sortedByDescending { it.date }

    fun liveResults(marketId: String) = resultsOf(market(marketId).str("id")!!).take(1).map { it.toJson() }

    fun chart(marketId: String): JsonObject {
        val rows = resultsOf(market(marketId).str("id")!!)
        return json("marketName" to market(marketId).str("marketName"), "totalResults" to rows.size, "results" to rows.map { it.toJson() })
    }

    fun contactSettings() = json("whatsappNumbers" to whatsapp)

    fun notices() = noticeList

    fun upiMerchants() = merchants

    // ---- bets ----

    private fun kindOf(gameType: String): String = when (gameType) {
        "single_digit", "single_digit_bulk" -> "single_digit"
        "jodi_digit", "jodi_digit_bulk", "red_jodi", "digit_based_jodi" -> "jodi_digit"
        "single_pana", "single_pana_bulk", "sp_motor", "sp_common" -> "single_pana"
        "double_pana", "double_pana_bulk", "dp_motor", "dp_common" -> "double_pana"
        "triple_pana", "tp_common" -> "triple_pana"
        "half_sangam", "full_sangam" -> gameType
        else -> throw ApiError(400, "Unknown game type: $gameType")
    }

    private fun checkNumber(kind: String, number: String) {
        val valid = when (kind) {
            "single_digit" -> number.matches(Regex("\\d"))
            "jodi_digit" -> number.matches(Regex("\\d{2}"))
            else -> panaKind(number) == kind
        }
        if (!valid) throw ApiError(400, "$number is not a valid ${kind.replace('_', ' ')} number")
    }

    private fun checkBet(user: User, marketId: String?, amount: Double, session: String?): JsonObject {
        val market = market(marketId)
        if (!market.str("marketStatus").equals("Open", ignoreCase = true)) throw ApiError(400, "Market is closed for betting")
        if (session != "Open" && session != "Close") throw ApiError(400, "Session must be Open or Close")
        if (amount < minimumBet) throw ApiError(400, "Minimum bet amount is ${money(minimumBet)}")
        if (amount > user.balance) throw ApiError(400, "Insufficient wallet balance")
        return market
    }

    fun validateBet(user: User, body: JsonObject): JsonObject {
        val gameType = body.required("gameType")
        checkNumber(kindOf(gameType), body.required("betNumber"))
        checkBet(user, body.str("marketId"), body.number("betAmount"), body.str("session"))
        return json("valid" to true, "message" to "Bet is valid")
    }

    private fun place(user: User, market: JsonObject, gameType: String, number: String, amount: Double, session: String): JsonObject {
        val bet = Bet(objectId(), user.id, market, gameType, number, amount, session)
        bets += bet
        user.move("bet", amount, "${market.str("marketName")} $gameType $number ($session)")
        return json("betId" to bet.id, "message" to "Bet placed successfully", "walletBalance" to user.balance)
    }

    fun placeBet(user: User, body: JsonObject): JsonObject {
        val gameType = body.required("gameType")
        val number = body.required("betNumber")
        checkNumber(kindOf(gameType), number)
        val amount = body.number("betAmount")
        val session = body.required("session")
        return place(user, checkBet(user, body.str("marketId"), amount, session), gameType, number, amount, session)
    }

    fun placeSangamBet(user: User, body: JsonObject): JsonObject {
        val gameType = body.required("gameType")
        val open = body.required("openNumber")
        val close = body.required("closeNumber")
        if (kindOf(gameType) != gameType) throw ApiError(400, "$gameType is not a sangam game")
        if (panaKind(open) == null) throw ApiError(400, "$open is not a valid pana")
        val closeValid = if (gameType == "half_sangam") close.matches(Regex("\\d")) else panaKind(close) != null
        if (!closeValid) throw ApiError(400, "$close is not a valid close number")
        val amount = body.number("betAmount")
        val session = body.required("session")
        return place(user, checkBet(user, body.str("marketId"), amount, session), gameType, "$open-$close", amount, session)
    }

    fun generatePana(body: JsonObject): JsonObject {
        val gameType = body.required("gameType")
        val input = body.required("input")
        val digits = input.filter { it.isDigit() }.toSet()
        if (digits.isEmpty()) throw ApiError(400, "Enter the digits to make panas from")
        val panas = when (gameType) {
            "sp_motor", "dp_motor" -> PANAS.filter { panaKind(it) == kindOf(gameType) && it.all { c -> c in digits } }
            "sp_common", "dp_common", "tp_common" -> PANAS.filter { panaKind(it) == kindOf(gameType) && it.any { c -> c in digits } }
            "single_pana", "double_pana", "triple_pana" ->
                PANAS.filter { panaKind(it) == gameType && Result.digitOf(it).toString().single() in digits }
            else -> throw ApiError(400, "Panas cannot be generated for $gameType")
        }
        return json("combinations" to panas, "count" to panas.size)
    }

    fun cancelBet(user: User, body: JsonObject): JsonObject {
        val bet = bets.firstOrNull { it.id == body.str("betId") && it.userId == user.id } ?: throw ApiError(404, "Bet not found")
        if (bet.status != "pending" || !bet.market.str("marketStatus").equals("Open", ignoreCase = true)) {
            throw ApiError(400, "This bet can no longer be cancelled")
        }
        bet.status = "cancelled"
        user.move("refund", bet.amount, "Refund of cancelled bet ${bet.betNumber}")
        return json("success" to true, "message" to "Bet cancelled and ${money(bet.amount)} refunded", "data" to json("betId" to bet.id, "walletBalance" to user.balance))
    }

    private fun <T> page(items: List<T>, r: Request, default: Int): Pair<List<T>, Int> {
        val limit = r.int("limit", default).coerceAtLeast(1)
        val page = r.int("page", 1).coerceAtLeast(1)
        val pages = maxOf(1, (items.size + limit - 1) / limit)
        return items.drop((page - 1) * limit).take(limit) to pages
    }

    fun history(user: User, r: Request, marketId: String?, gameType: String?): JsonObject {
        val mine = bets.filter { it.userId == user.id && (marketId == null || it.marketId == marketId) && (gameType == null || it.gameType == gameType) }
        val (rows, pages) = page(mine.reversed(), r, 20)
        return json("bets" to rows.map { it.toJson() }, "totalPages" to pages, "currentPage" to r.int("page", 1))
    }

    fun winnings(user: User, r: Request): JsonObject {
        val won = bets.filter {
            it.userId == user.id && it.status == "won" &&
                (r.query["marketId"] == null || it.marketId == r.query["marketId"]) && (r.query["gameType"] == null || it.gameType == r.query["gameType"])
        }.reversed()
        val (rows, pages) = page(won, r, 10)
        val total = won.sumOf { it.winAmount }
        return json(
            "winnings" to rows.map { json("id" to it.id, "marketId" to it.marketId, "marketName" to it.market.str("marketName"), "gameType" to it.gameType, "betNumber" to it.betNumber, "betAmount" to it.amount, "winAmount" to it.winAmount, "createdAt" to it.createdAt) },
            "summary" to json("totalWinnings" to total, "totalWins" to won.size, "averageWin" to if (won.isEmpty()) 0.0 else total / won.size, "highestWin" to (won.maxOfOrNull { it.winAmount } ?: 0.0)),
            "pagination" to json("total" to won.size, "totalPages" to pages, "currentPage" to r.int("page", 1), "limit" to r.int("limit", 10))
        )
    }

    /** Whether the bet won, or null while the result it needs is not declared. */
    private fun outcome(bet: Bet, result: Result): Boolean? {
        val open = bet.session == "Open"
        val close = result.closePana
        val number = bet.betNumber
        return when (kindOf(bet.gameType)) {
            "single_digit" -> if (open) number == "${result.openDigit}" else close?.let { number == "${result.closeDigit}" }
            "jodi_digit" -> close?.let { number == "${result.openDigit}${result.closeDigit}" }
            "half_sangam" -> close?.let { number == "${result.openPana}-${result.closeDigit}" }
            "full_sangam" -> close?.let { number == "${result.openPana}-$it" }
            else -> if (open) number == result.openPana else close?.let { number == it }
        }
    }

    /** Stand-in control: declares today's result of a market and settles the bets it decides. */
    fun declareResult(body: JsonObject): JsonObject {
        val marketId = market(body.str("marketId")).str("id")!!
        val date = body.str("resultDate") ?: LocalDate.now().toString()
        val result = results.firstOrNull { it.marketId == marketId && it.date == date }
            ?: Result(marketId, date, body.required("openPana"), null).also { results += it }
        body.str("closePana")?.let { result.closePana = it }
        bets.filter { it.marketId == marketId && it.status == "pending" }.forEach { bet ->
            val won = outcome(bet, result) ?: return@forEach
            bet.status = if (won) "won" else "lost"
            if (won) {
                val user = users.first { it.id == bet.userId }
                bet.winAmount = bet.amount * rates.getValue(kindOf(bet.gameType))
                user.move("winning", bet.winAmount, "Won on ${bet.market.str("marketName")} ${bet.betNumber}")
                user.notify("You won!", "${money(bet.winAmount)} was added to your wallet for ${bet.betNumber}.")
            }
        }
        return ok(result.toJson())
    }

    fun setMaintenance(body: JsonObject): JsonObject {
        maintenance = json("isActive" to ((body["isActive"] as? JsonPrimitive)?.booleanOrNull ?: false), "message" to (body.str("message") ?: maintenance.str("message")))
        return ok(maintenance)
    }

    // ---- wallet ----

    private fun limit(name: String) = limits[name]!!.jsonPrimitive.doubleOrNull!!

    fun addMoney(user: User, body: JsonObject): JsonObject {
        val amount = body.number("amount")
        val transactionId = body.required("transactionId")
        if (amount < limit("minDeposit") || amount > limit("maxDeposit")) {
            throw ApiError(400, "Amount must be between ${money(limit("minDeposit"))} and ${money(limit("maxDeposit"))}")
        }
        if (users.any { u -> u.txns.any { it.id == transactionId } }) throw ApiError(409, "This payment was already credited")
        user.balance += amount
        user.txns += Txn(transactionId, "deposit", amount, "completed", "Added via ${body.str("paymentMethod") ?: "UPI"}", user.balance)
        user.notify("Money added", "${money(amount)} was added to your wallet.")
        return json("transactionId" to transactionId, "amount" to amount, "newBalance" to user.balance)
    }

    fun withdrawalAvailability(): JsonObject {
        val now = LocalTime.now().withNano(0)
        val open = LocalTime.parse(window.str("open"))
        val close = LocalTime.parse(window.str("close"))
        return json(
            "isAvailable" to (!now.isBefore(open) && !now.isAfter(close)), "withdrawalOpenTime" to window.str("open"),
            "withdrawalCloseTime" to window.str("close"), "currentTime" to now.toString(),
            "minWithdrawal" to limit("minWithdrawal"), "maxWithdrawal" to limit("maxWithdrawal")
        )
    }

    fun withdraw(user: User, body: JsonObject): JsonObject {
        val amount = body.number("amount")
        val method = body.required("withdrawalMethod")
        if (withdrawalAvailability()["isAvailable"]!!.jsonPrimitive.booleanOrNull != true) {
            throw ApiError(400, "Withdrawals are open from ${window.str("open")} to ${window.str("close")}")
        }
        if (amount < limit("minWithdrawal")) throw ApiError(400, "Minimum withdrawal amount is ${money(limit("minWithdrawal"))}")
        if (amount > limit("maxWithdrawal")) throw ApiError(400, "Maximum withdrawal amount is ${money(limit("maxWithdrawal"))}")
        if (amount > user.balance) throw ApiError(400, "Insufficient wallet balance")
        val txn = user.move("withdrawal", amount, "Withdrawal to $method", status = "pending")
        return json("withdrawalId" to txn.id, "amount" to amount, "status" to txn.status, "newBalance" to user.balance)
    }

    fun setWithdrawalWindow(body: JsonObject): JsonObject {
        window = json("open" to body.required("open"), "close" to body.required("close"))
        return ok(window)
    }

    fun verifyPayment(user: User, body: JsonObject): String {
        user.txns.firstOrNull { it.id == body.str("transactionId") && it.type == "deposit" } ?: throw ApiError(404, "Payment not found")
        return "Payment verified"
    }

    fun transactions(user: User, r: Request): JsonObject {
        val rows = user.txns.filter { r.query["type"] == null || it.type == r.query["type"] }.reversed()
        val (pageRows, pages) = page(rows, r, 20)
        return json("transactions" to pageRows.map { it.toJson() }, "totalPages" to pages, "page" to r.int("page", 1))
    }

    fun transaction(user: User, id: String) = user.txns.firstOrNull { it.id == id }?.toJson() ?: throw ApiError(404, "Transaction not found")

    fun updatePaymentMethods(user: User, body: JsonObject): JsonObject {
        user.paymentMethods = JsonObject(user.paymentMethods + body.filterValues { it != JsonNull })
        return user.paymentMethods
    }

    fun updateUserBank(user: User, body: JsonObject): JsonObject {
        listOf("accountHolderName", "accountNumber", "bankName", "ifscCode").forEach { body.required(it) }
        user.userBank = body
        return body
    }

    // ---- bank accounts ----

    fun addBank(user: User, body: JsonObject): JsonObject {
        val fields = listOf("accountHolderName", "bankName", "accountNumber", "ifscCode", "accountType").map { body.required(it) }
        val bank = Bank(objectId(), fields[0], fields[1], fields[2], fields[3].uppercase(), fields[4])
        bank.isPrimary = user.banks.isEmpty()
        user.banks += bank
        return bank.toJson()
    }

    fun bankAction(user: User, method: String, p: List<String>): JsonObject {
        val bank = user.banks.firstOrNull { it.id == p[1] } ?: throw ApiError(404, "Bank account not found")
        when {
            method == "PUT" && p.getOrNull(2) == "primary" -> user.banks.forEach { it.isPrimary = it === bank }
            method == "DELETE" -> {
                user.banks.remove(bank)
                if (bank.isPrimary) user.banks.firstOrNull()?.isPrimary = true
            }
            else -> throw ApiError(404, "No such endpoint")
        }
        return bank.toJson()
    }

    fun updateBank(user: User, id: String, body: JsonObject): JsonObject {
        val bank = user.banks.firstOrNull { it.id == id } ?: throw ApiError(404, "Bank account not found")
        body.str("accountHolderName")?.let { bank.holder = it }
        body.str("bankName")?.let { bank.bankName = it }
        body.str("accountNumber")?.let { bank.number = it }
        body.str("ifscCode")?.let { bank.ifsc = it.uppercase() }
        body.str("accountType")?.let { bank.type = it }
        return bank.toJson()
    }

    // ---- notifications ----

    fun notifications(user: User, r: Request): JsonObject {
        val (rows, _) = page(user.notes.reversed(), r, 20)
        return json("notifications" to rows.map { it.toJson() })
    }

    fun markAllRead(user: User): Int {
        user.notes.forEach { it.isRead = true }
        return user.notes.size
    }

    fun notificationAction(user: User, method: String, p: List<String>): JsonObject {
        val note = user.notes.firstOrNull { it.id == p[1] } ?: throw ApiError(404, "Notification not found")
        when {
            method == "GET" && p.size == 2 -> Unit
            method == "PUT" && p.getOrNull(2) == "read" -> note.isRead = true
            method == "DELETE" && p.size == 2 -> user.notes.remove(note)
            else -> throw ApiError(404, "No such endpoint")
        }
        return note.toJson()
    }

    companion object {
        /** Every pana: three digits in rising order, 0 counting as the highest. */
        val PANAS: List<String> = (0..999).map { "%03d".format(it) }.filter { pana ->
            pana.zipWithNext().all { (a, b) -> rank(a) <= rank(b) }
        }

        private fun rank(c: Char) = if (c == '0') 10 else c - '0'

        fun panaKind(number: String): String? {
            if (number !in PANAS) return null
            return when (number.toSet().size) {
                3 -> "single_pana"
                2 -> "double_pana"
                else -> "triple_pana"
            }
        }
    }
}
