package com.sydelia.presentation.screens

import java.util.UUID

/**
 * Each bet gets a fresh random id unless one is passed; copy() keeps the existing id.
 */
data class PendingBet(
    val id: String = UUID.randomUUID().toString(),
    val digit: String,
    val points: Double,
    val session: String
)
