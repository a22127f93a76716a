/*
 * Response bodies for markets, their results and charts, contact numbers and maintenance state.
 * Fields with defaults may be missing from the JSON, while fields without one must be present or
 * decoding fails.
 */
package com.sydelia.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Market(
    val id: String,
    val marketName: String,
    val marketOpenTime: String,
    val marketCloseTime: String = "",
    val marketStatus: String? = null
)

@Serializable
data class MarketResult(
    val marketId: String = "",
    val resultDate: String = "",
    val displayResult: String = ""
)

@Serializable
data class ChartDataResponse(
    val marketName: String,
    val totalResults: Int,
    val results: List<MarketResult> = emptyList()
)

@Serializable
data class WhatsappNumber(
    val id: String,
    val name: String,
    val number: String,
    val isActive: Boolean
)

@Serializable
data class ContactSettings(val whatsappNumbers: List<WhatsappNumber> = emptyList())

/**
 * A missing isActive decodes as false, so a body without it reads as not under maintenance.
 */
@Serializable
data class MaintenanceData(
    val isActive: Boolean = false,
    val message: String? = null
)
