/*
 * Exercises how failures surface. getUserFriendlyErrorMessage turns raw HTTP and network texts
 * into sentences. Repositories return server refusals, fall back to a cached balance, or fail
 * locally when no one is logged in.
 */
package com.sydelia.data

import com.sydelia.StandIn
import com.sydelia.data.local.TokenManager
import com.sydelia.data.model.WithdrawalRequest
import com.sydelia.data.repository.AuthRepository
import com.sydelia.data.repository.BankRepository
import com.sydelia.data.repository.WalletRepository
import com.sydelia.di.NetworkModule
import com.sydelia.presentation.components.getUserFriendlyErrorMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RepositoryErrorPathsTest {

    @Test
    fun httpAndNetworkFailuresBecomePlainMessages() {
        // The cases show the rules: 401 and 5xx map to fixed texts whatever the body. A 4xx body
        // is shown as is, or through its JSON message field. A 404 without a usable body gets the
        // not-found text.
        assertEquals("Your session has expired. Please log in again.", getUserFriendlyErrorMessage("HTTP 401"))
        assertEquals("Server error. Please try again later.", getUserFriendlyErrorMessage("HTTP 503: {\"message\":\"down\"}"))
        assertEquals("Insufficient wallet balance", getUserFriendlyErrorMessage("HTTP 400: Insufficient wallet balance"))
        assertEquals("Too late", getUserFriendlyErrorMessage("HTTP 409: {\"success\":false,\"message\":\"Too late\"}"))
        assertEquals("The requested information was not found.", getUserFriendlyErrorMessage("HTTP 404: No error body"))
        // Connection failures become the reachability text, null becomes the generic text, and a
        // message without an HTTP prefix passes through unchanged.
        assertEquals(
            "Unable to reach the server. Please check your internet connection.",
            getUserFriendlyErrorMessage("Failed to connect to /127.0.0.1:8089")
        )
        assertEquals("Something went wrong. Please try again.", getUserFriendlyErrorMessage(null))
        assertEquals("Bet rejected", getUserFriendlyErrorMessage("Bet rejected"))
    }

    @Test
    fun repositoriesReportServerRefusalsAndFallBackToTheCachedBalance() = runBlocking {
        StandIn.ensureStarted()
        val context = RuntimeEnvironment.getApplication()
        val tokenManager = TokenManager(context)
        val retrofit = NetworkModule.provideRetrofit(context, NetworkModule.provideOkHttpClient(tokenManager))
        val wallet = WalletRepository(NetworkModule.provideWalletApi(retrofit), NetworkModule.provideProfileApi(retrofit), tokenManager)
        val (username, mobile) = StandIn.newUser()
        AuthRepository(NetworkModule.provideAuthApi(retrofit), tokenManager).register(username, mobile, "", "secret1").getOrThrow()

        // A new user's balance is zero, so 600 is refused, and the server's reason becomes the
        // failure message.
        val overdrawn = wallet.withdraw(WithdrawalRequest(600.0, "bank"))
        assertEquals("Insufficient wallet balance", overdrawn.exceptionOrNull()?.message)

        tokenManager.saveWalletBalance(75.0)
        // With a rejected token, getWalletBalance still succeeds with the balance cached in
        // TokenManager, 75 here.
        tokenManager.saveToken("revoked-token")
        assertEquals(75.0, wallet.getWalletBalance().getOrThrow().balance, 0.0)

        // With no token at all, the bank call fails with the repository's own not-authenticated
        // text.
        tokenManager.clearToken()
        val banks = BankRepository(NetworkModule.provideBankApi(retrofit), tokenManager)
        assertEquals("User not authenticated. Please login first.", banks.getBankDetails().exceptionOrNull()?.message)
    }
}
