package com.sydelia.presentation.screens

/**
 * Passbook ledger row with amount and balance, and status defaulting to "completed".
 */
data class PassbookEntry(
    val id: String,
    val type: String,
    val amount: Double,
    val description: String,
    val balance: Double,
    val timestamp: Long,
    val status: String = "completed"
)
