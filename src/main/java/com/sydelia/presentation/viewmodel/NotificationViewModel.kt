/*
 * Mirrors the repository's notification list and unread count into one NotificationUiState and
 * sends user actions back to the repository. The view model never writes the list itself. Refresh
 * and the mark and delete actions only call the repository, and their effect arrives through the
 * two flows collected in init.
 */
package com.sydelia.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.repository.NotificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The member's notifications and unread count, as the repository keeps them. */
@HiltViewModel
class NotificationViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(NotificationUiState())
    val uiState: StateFlow<NotificationUiState> = _uiState.asStateFlow()

    /**
     * Each collect suspends for as long as its flow runs, so the two flows need separate
     * coroutines; in a single one the second collect would never start.
     */
    init {
        viewModelScope.launch {
            notificationRepository.notifications.collect { list -> _uiState.update { it.copy(notifications = list) } }
        }
        viewModelScope.launch {
            notificationRepository.unreadCount.collect { count -> _uiState.update { it.copy(unreadCount = count) } }
        }
    }

    suspend fun refreshNotifications() {
        _uiState.update { it.copy(isLoading = true) }
        val result = notificationRepository.getNotifications()
        // A successful refresh sets error to null, clearing any earlier failure.
        _uiState.update { it.copy(isLoading = false, error = result.exceptionOrNull()?.message) }
    }

    fun markAsRead(id: String) = act { notificationRepository.markAsRead(id) }

    fun markAllAsRead() = act { notificationRepository.markAllAsRead() }

    fun delete(id: String) = act { notificationRepository.deleteNotification(id) }

    private fun act(call: suspend () -> Result<String>) {
        viewModelScope.launch {
            call().onFailure { e -> _uiState.update { it.copy(error = e.message) } }
        }
    }
}
