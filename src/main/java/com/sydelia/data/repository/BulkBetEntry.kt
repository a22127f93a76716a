package com.sydelia.data.repository

/** One number of a bulk bet and the amount placed on it. */
data class BulkBetEntry(val number: String, val amount: Double)
