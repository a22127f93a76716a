package com.sydelia.data.repository

import com.sydelia.data.model.Notification
import com.sydelia.data.model.NotificationsResponse
import com.sydelia.data.remote.api.NotificationApi
import com.sydelia.presentation.components.getUserFriendlyErrorMessage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.HttpException

/**
 * There is one instance, so every collector sees the same list and count.
 */
@Singleton
class NotificationRepository @Inject constructor(
    private val notificationApi: NotificationApi
) {
    /**
     * Only this class writes the state; callers get read-only views.
     */
    private val _notifications = MutableStateFlow<List<Notification>>(emptyList())
    val notifications: Flow<List<Notification>> = _notifications.asStateFlow()
    
    private val _unreadCount = MutableStateFlow(0)
    val unreadCount: Flow<Int> = _unreadCount.asStateFlow()
    
    /**
     * Get a page of notifications
     */
    suspend fun getNotifications(page: Int = 1, limit: Int = 20): Result<NotificationsResponse> {
        return try {
            val response = notificationApi.getNotifications(page, limit)
            // A reply with success set but no data is still treated as a failure.
            if (response.success && response.data != null) {
                // The fetched page replaces the whole local list rather than appending to it, so
                // after loading page 2 the flows hold only page 2 and the unread count covers only
                // that page.
                _notifications.value = response.data.notifications
                // This must run after the list is assigned, because it counts from the current
                // list value.
                updateUnreadCount()
                Result.success(response.data)
            } else {
                Result.failure(Exception("Failed to fetch notifications"))
            }
        } catch (e: HttpException) {
            // HttpException has to be caught before the general Exception clause, since it is a
            // subclass and would otherwise be swallowed there. The message mapper gets "HTTP "
            // plus the status code, for example "HTTP 404", instead of the exception text.
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
    
    /**
     * Mark a specific notification as read
     */
    suspend fun markAsRead(notificationId: String): Result<String> {
        return try {
            val response = notificationApi.markAsRead(notificationId)
            if (response.success) {
                // Update local state
                val updatedNotifications = _notifications.value.map { notification ->
                    if (notification.id == notificationId) {
                        notification.copy(isRead = true)
                    } else {
                        notification
                    }
                }
                _notifications.value = updatedNotifications
                updateUnreadCount()
                
                Result.success("Notification marked as read")
            } else {
                Result.failure(Exception("Failed to mark notification as read"))
            }
        } catch (e: HttpException) {
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
    
    /**
     * Mark all notifications as read
     */
    suspend fun markAllAsRead(): Result<String> {
        return try {
            val response = notificationApi.markAllAsRead()
            if (response.success) {
                // Update local state
                val updatedNotifications = _notifications.value.map { notification ->
                    notification.copy(isRead = true)
                }
                _notifications.value = updatedNotifications
                // This is set directly instead of recounted, because every local item was just
                // marked read, so the recount would give 0 anyway.
                _unreadCount.value = 0
                
                Result.success("All notifications marked as read")
            } else {
                Result.failure(Exception("Failed to mark all notifications as read"))
            }
        } catch (e: HttpException) {
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
    
    /**
     * Delete a notification
     */
    suspend fun deleteNotification(notificationId: String): Result<String> {
        return try {
            val response = notificationApi.deleteNotification(notificationId)
            if (response.success) {
                // Remove from local state
                val updatedNotifications = _notifications.value.filter { 
                    // Every item with this id is removed, including duplicates.
                    it.id != notificationId 
                }
                _notifications.value = updatedNotifications
                updateUnreadCount()
                
                Result.success("Notification deleted")
            } else {
                Result.failure(Exception("Failed to delete notification"))
            }
        } catch (e: HttpException) {
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
    
    /**
     * Update unread count based on current notifications
     */
    private fun updateUnreadCount() {
        // For example, five items with two already read give 3.
        val unreadCount = _notifications.value.count { !it.isRead }
        _unreadCount.value = unreadCount
    }
    
    /**
     * Get a specific notification
     */
    suspend fun getNotification(notificationId: String): Result<Notification> {
        return try {
            // A single fetch leaves the local list and unread count untouched.
            val response = notificationApi.getNotification(notificationId)
            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                Result.failure(Exception("Failed to fetch notification"))
            }
        } catch (e: HttpException) {
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
}
