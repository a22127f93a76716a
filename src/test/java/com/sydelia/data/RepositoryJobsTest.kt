/*
 * One TokenManager backs every repository and the OkHttp client built in setUp, so a token saved
 * by register or login is sent by all later calls in the same test. Helpers register a new user
 * per test and can top up the wallet, so balances and lists start from a known empty state. The
 * StubServer's seeded markets, results and notifications give the fixed values the assertions
 * expect. Tests that switch server-wide settings reset them in finally.
 */
package com.sydelia.data

import android.content.Context
import com.sydelia.StandIn
import com.sydelia.data.local.TokenManager
import com.sydelia.data.model.AddMoneyRequest
import com.sydelia.data.model.BankDetailsRequest
import com.sydelia.data.model.GameType
import com.sydelia.data.model.SessionType
import com.sydelia.data.model.WithdrawalRequest
import com.sydelia.data.repository.AuthRepository
import com.sydelia.data.repository.BankRepository
import com.sydelia.data.repository.BettingRepository
import com.sydelia.data.repository.MaintenanceRepository
import com.sydelia.data.repository.MarketRepository
import com.sydelia.data.repository.NotificationRepository
import com.sydelia.data.repository.WalletRepository
import com.sydelia.data.repository.WinningRepository
import com.sydelia.di.NetworkModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Each repository job through the real repository, Retrofit and TokenManager against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoryJobsTest {
    private val sridevi = "64a1f0c2e4b0a1b2c3d4e503"

    private lateinit var context: Context
    private lateinit var tokenManager: TokenManager
    private lateinit var auth: AuthRepository
    private lateinit var markets: MarketRepository
    private lateinit var betting: BettingRepository
    private lateinit var wallet: WalletRepository
    private lateinit var banks: BankRepository
    private lateinit var notifications: NotificationRepository
    private lateinit var winnings: WinningRepository
    private lateinit var maintenance: MaintenanceRepository

    @Before
    fun setUp() {
        StandIn.ensureStarted()
        context = RuntimeEnvironment.getApplication()
        tokenManager = TokenManager(context)
        val retrofit = NetworkModule.provideRetrofit(context, NetworkModule.provideOkHttpClient(tokenManager))
        // The market API is shared by the market and maintenance repositories.
        val marketApi = NetworkModule.provideMarketApi(retrofit)
        auth = AuthRepository(NetworkModule.provideAuthApi(retrofit), tokenManager)
        markets = MarketRepository(marketApi)
        betting = BettingRepository(NetworkModule.provideBettingApi(retrofit))
        wallet = WalletRepository(NetworkModule.provideWalletApi(retrofit), NetworkModule.provideProfileApi(retrofit), tokenManager)
        banks = BankRepository(NetworkModule.provideBankApi(retrofit), tokenManager)
        notifications = NotificationRepository(NetworkModule.provideNotificationApi(retrofit))
        winnings = WinningRepository(NetworkModule.provideWinningApi(retrofit))
        maintenance = MaintenanceRepository(marketApi)
    }

    private fun registered(): String = runBlocking {
        val (username, mobile) = StandIn.newUser()
        // A fresh name and mobile on each call keep the server from refusing a duplicate.
        assertTrue(auth.register(username, mobile, "", "secret1").getOrThrow().success)
        username
    }

    private fun funded(amount: Double) = runBlocking {
        registered()
        // The transaction id includes nanoTime so each top-up is distinct.
        wallet.addMoney(AddMoneyRequest(amount, "TXN" + System.nanoTime(), "user@upi", "UPI")).getOrThrow()
    }

    @Test
    fun registerSavesTheTokenAndAFreshNameIsRefusedTwice() = runBlocking {
        val username = registered()
        assertNotNull(tokenManager.getToken())
        assertEquals(username, tokenManager.getUserName())

        // The same name with a different mobile is refused, and the server's reason becomes the
        // failure message.
        val again = auth.register(username, "9999999999", "", "secret1")
        assertEquals("Username already exists", again.exceptionOrNull()?.message)
    }

    @Test
    fun loginStoresTokenUserAndBalance() = runBlocking {
        val username = registered()
        // Clearing the token and user info first proves that the values checked below come from
        // login itself.
        tokenManager.clearToken()
        tokenManager.clearUserInfo()

        val response = auth.login(username, "secret1").getOrThrow()

        assertEquals(response.token, tokenManager.getToken())
        assertEquals(username, tokenManager.getUserName())
        // A fresh user has a zero balance, which login caches.
        assertEquals(0.0, tokenManager.getWalletBalance()!!, 0.0)
        assertTrue(auth.isLoggedIn())
    }

    @Test
    fun loginWithAWrongPasswordFailsWithTheServersMessage() = runBlocking {
        val username = registered()
        tokenManager.clearToken()

        val result = auth.login(username, "wrong-password")

        assertEquals("Invalid username or password", result.exceptionOrNull()?.message)
        // A failed login leaves no token behind.
        assertNull(tokenManager.getToken())
    }

    @Test
    fun marketsComeOpenFirstThenByOpeningTime() = runBlocking {
        val names = markets.getMarkets().map { it.marketName }
        // The order and values come from the server's seed. An id that is not a valid object id
        // gives null rather than an exception.
        assertEquals(listOf("Sridevi", "Milan Day", "Night Star", "Kalyan Morning", "Rajdhani Night"), names)
        assertEquals("579-15-690", markets.getLiveResults(sridevi)?.displayResult)
        assertEquals(2, markets.getChartData(sridevi)?.totalResults)
        assertNull(markets.getLiveResults("not-an-object-id"))
    }

    @Test
    fun placingABetDebitsTheWallet() = runBlocking {
        funded(500.0)

        val placed = betting.placeBet(sridevi, GameType.SINGLE_DIGIT, "07", 50.0, SessionType.OPEN)

        assertTrue(placed.isSuccess)
        // 500 funded minus the 50 stake leaves 450, and the stored number drops its leading zero.
        assertEquals(450.0, wallet.getWalletBalance().getOrThrow().balance, 0.0)
        val bet = betting.getBettingHistory(1, 20).getOrThrow().bets.single()
        assertEquals("7", bet.betNumber)
    }

    @Test
    fun addMoneyThenWithdrawMovesTheBalanceAndShowsInTransactions() = runBlocking {
        val added = funded(1000.0)
        assertEquals(1000.0, added.newBalance, 0.0)

        val withdrawal = wallet.withdraw(WithdrawalRequest(600.0, "bank")).getOrThrow()

        assertEquals(400.0, withdrawal.newBalance, 0.0)
        // 1000 − 600 = 400, both on the server and in the cached balance. Newest first, the
        // withdrawal is still pending and the deposit is completed.
        assertEquals(400.0, tokenManager.getWalletBalance()!!, 0.0)
        val types = wallet.getTransactions().getOrThrow().map { it.transactionType to it.status }
        assertEquals(listOf("withdrawal" to "pending", "deposit" to "completed"), types)
    }

    @Test
    fun bankDetailsAreAddedAndDeleted() = runBlocking {
        registered()

        val bank = banks.addBankDetails("Asha Rao", "State Bank", "123456789012", "sbin0001234", "savings").getOrThrow()

        // The IFSC entered in lower case comes back in upper case, and the only account is made
        // primary.
        assertEquals("SBIN0001234", banks.getBankDetails().getOrThrow().single().ifscCode)
        assertTrue(bank.isPrimary)
        assertTrue(banks.deleteBankDetails(bank.id).getOrThrow())
        assertTrue(banks.getBankDetails().getOrThrow().isEmpty())

        wallet.updateBankDetails(BankDetailsRequest("Asha Rao", "123456789012", "State Bank", "SBIN0001234"))
        // ShadowLog captures android.util.Log output, so this checks that the account number
        // appears in no log message from the wallet update.
        assertFalse(ShadowLog.getLogs().any { "123456789012" in it.msg })
    }

    @Test
    fun markingReadAndDeletingNotificationsUpdateTheUnreadCount() = runBlocking {
        registered()
        val list = notifications.getNotifications().getOrThrow().notifications
        // A new user starts with two unread notifications from the seed.
        assertEquals(2, notifications.unreadCount.first())

        notifications.markAsRead(list[0].id).getOrThrow()
        assertEquals(1, notifications.unreadCount.first())

        // Deleting the other unread notification lowers the count to zero and leaves one
        // notification.
        notifications.deleteNotification(list[1].id).getOrThrow()
        assertEquals(0, notifications.unreadCount.first())
        assertEquals(1, notifications.getNotifications().getOrThrow().notifications.size)
    }

    @Test
    fun aDeclaredResultPaysTheWinningBet() = runBlocking {
        funded(200.0)
        val market = "64a1f0c2e4b0a1b2c3d4e502"
        betting.placeBet(market, GameType.SINGLE_PANA, "136", 10.0, SessionType.OPEN).getOrThrow()
        betting.placeBet(market, GameType.SINGLE_PANA, "145", 10.0, SessionType.OPEN).getOrThrow()

        // Declaring open pana 136 settles both bets, and only 136 wins.
        StandIn.control(context, "results", """{"marketId":"$market","openPana":"136"}""")

        val history = winnings.getWinningHistory()
        assertEquals(listOf("136"), history.winnings.map { it.betNumber })
        // 1500 is paid on a 10 stake; the balance is 200 − 20 in stakes + 1500 = 1680.
        assertEquals(1500.0, history.summary.totalWinnings, 0.0)
        assertEquals(1680.0, wallet.getWalletBalance().getOrThrow().balance, 0.0)
    }

    @Test
    fun maintenanceFollowsTheServer() = runBlocking {
        try {
            StandIn.control(context, "maintenance", """{"isActive":true,"message":"Back at noon"}""")
            // first() takes the status flow's first emission.
            val status = maintenance.getMaintenanceStatus().first().getOrThrow()
            assertTrue(status.isActive)
            assertEquals("Back at noon", status.message)
        } finally {
            StandIn.control(context, "maintenance", """{"isActive":false}""")
        }
        // After the reset the server again reports maintenance as inactive.
        assertFalse(maintenance.getMaintenanceStatus().first().getOrThrow().isActive)
    }
}
