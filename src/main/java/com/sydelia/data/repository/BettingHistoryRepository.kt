package com.sydelia.data.repository

import com.sydelia.data.remote.api.BettingApi
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The bid history screen's view of the betting repository: the user's bets and their cancelling.
 */
@Singleton
class BettingHistoryRepository @Inject constructor(bettingApi: BettingApi) : BettingRepository(bettingApi)
