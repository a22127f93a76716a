/*
 * The notification list body; isRead and createdAt take defaults when absent, and a missing list
 * decodes as empty.
 */
package com.sydelia.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Notification(
    val id: String,
    val title: String,
    val message: String,
    val isRead: Boolean = false,
    val createdAt: String = ""
)

@Serializable
data class NotificationsResponse(val notifications: List<Notification> = emptyList())
