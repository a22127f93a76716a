/*
 * Immutable notification state holding the list, a separate unread count, a loading flag and an
 * optional error.
 */
package com.sydelia.presentation.viewmodel

import com.sydelia.data.model.Notification

data class NotificationUiState(
    val isLoading: Boolean = false,
    val notifications: List<Notification> = emptyList(),
    val unreadCount: Int = 0,
    val error: String? = null
)
