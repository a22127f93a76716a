/*
 * Checks, through the real BettingRepository and StubServer, how bet numbers are normalised per
 * game type and how sangam bets pair numbers. Each test gets a new registered user with 1000 in
 * the wallet, so stakes are covered and the history read back holds only that test's bets.
 */
package com.sydelia.data

import com.sydelia.StandIn
import com.sydelia.data.local.TokenManager
import com.sydelia.data.model.AddMoneyRequest
import com.sydelia.data.model.GameType
import com.sydelia.data.model.SessionType
import com.sydelia.data.repository.AuthRepository
import com.sydelia.data.repository.BettingRepository
import com.sydelia.data.repository.WalletRepository
import com.sydelia.di.NetworkModule
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The betting repository's number formatting and sangam pairing, as the server receives them. */
@RunWith(RobolectricTestRunner::class)
class BettingRulesTest {
    private val market = "64a1f0c2e4b0a1b2c3d4e502"
    private lateinit var betting: BettingRepository
    private lateinit var tokenManager: TokenManager

    @Before
    fun fundedUser() = runBlocking {
        StandIn.ensureStarted()
        val context = RuntimeEnvironment.getApplication()
        tokenManager = TokenManager(context)
        val retrofit = NetworkModule.provideRetrofit(context, NetworkModule.provideOkHttpClient(tokenManager))
        val (username, mobile) = StandIn.newUser()
        // register stores the user's token in tokenManager, the same one the client was built
        // with, so the top-up and the bets run as this user.
        AuthRepository(NetworkModule.provideAuthApi(retrofit), tokenManager).register(username, mobile, "", "secret1").getOrThrow()
        WalletRepository(NetworkModule.provideWalletApi(retrofit), NetworkModule.provideProfileApi(retrofit), tokenManager)
            .addMoney(AddMoneyRequest(1000.0, "T" + System.nanoTime(), "u@upi", "UPI")).getOrThrow()
        betting = BettingRepository(NetworkModule.provideBettingApi(retrofit))
    }

    /**
     * The server lists bets newest first; reversing gives placement order to compare with the
     * calls made.
     */
    private fun placedNumbers() = runBlocking { betting.getBettingHistory(1, 50).getOrThrow().bets.map { it.betNumber }.reversed() }

    @Test
    fun betNumbersAreFormattedForTheirGameType() = runBlocking {
        listOf(
            GameType.SINGLE_DIGIT to "07", GameType.SINGLE_DIGIT to "open_5", GameType.JODI_DIGIT to "5",
            GameType.JODI_DIGIT to "close_45", GameType.SINGLE_PANA to "open_123", GameType.DOUBLE_PANA to "00112"
        ).forEach { (type, number) -> betting.placeBet(market, type, number, 10.0, SessionType.OPEN).getOrThrow() }

        // Expected mapping, call by call: 07 becomes 7 and open_5 loses its prefix. Jodi 5 is
        // padded to 05, close_45 becomes 45 and open_123 becomes 123. Double pana 00112 ends as
        // 112.
        assertEquals(listOf("7", "5", "05", "45", "123", "112"), placedNumbers())
    }

    @Test
    fun sangamBetsPairEveryOpenNumberWithEveryCloseNumber() = runBlocking {
        val result = betting.placeSangamBet(market, GameType.HALF_SANGAM, listOf("123", "open_789"), listOf("7", "08"), 10.0, SessionType.OPEN)

        assertEquals("4 Sangam bets placed successfully", result.getOrThrow())
        // Two open numbers times two close numbers give four bets, each written open-close in
        // open-list order. The open_ prefix and the leading zero of 08 are dropped.
        assertEquals(listOf("123-7", "123-8", "789-7", "789-8"), placedNumbers())
        // An empty close list makes no pairs, and the call fails rather than reporting zero bets
        // placed.
        assertEquals(
            "No Sangam bets were placed",
            betting.placeSangamBet(market, GameType.FULL_SANGAM, listOf("123"), emptyList(), 10.0, SessionType.OPEN).exceptionOrNull()?.message
        )
    }

    @Test
    fun aNetworkErrorOnOneSangamPairStillCountsThePlacedOnes() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        var calls = 0
        // The interceptor counts every request of this client and throws on the second. Of the
        // pairs 123-456, 123-789 and 123-890, only the middle one is lost.
        val client = NetworkModule.provideOkHttpClient(tokenManager).newBuilder()
            .addInterceptor { chain -> if (++calls == 2) throw IOException("Connection reset") else chain.proceed(chain.request()) }
            .build()
        val flaky = BettingRepository(NetworkModule.provideBettingApi(NetworkModule.provideRetrofit(context, client)))

        val result = flaky.placeSangamBet(market, GameType.FULL_SANGAM, listOf("123"), listOf("456", "789", "890"), 10.0, SessionType.OPEN)

        assertEquals("2 Sangam bets placed successfully, 1 failed", result.getOrThrow())
        // History is read through the normal client, which the interceptor does not touch.
        assertEquals(listOf("123-456", "123-890"), placedNumbers())
    }
}
