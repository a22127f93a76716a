package com.sydelia.data.model

import kotlinx.serialization.Serializable

/**
 * The server's envelope: success flag, optional payload and optional message.
 */
@Serializable
data class ApiResponse<T>(
    val success: Boolean,
    val data: T? = null,
    val message: String? = null
)
