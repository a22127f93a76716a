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
) {
    /** The digit and jodi pieces name the number betNumber; each of their entries is one bet. */
    @Suppress("UNUSED_PARAMETER")
    constructor(betNumber: String, points: Double, session: String, quantity: Int) :
        this(digit = betNumber, points = points, session = session)

    /** The motor and sangam pieces name the number number. */
    constructor(number: String, points: Double, session: String) : this(digit = number, points = points, session = session)
}
