/*
 * Starts a notification test by clearing any earlier result, opening the test dialog, and then
 * awaiting a view model refresh.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

import com.sydelia.presentation.viewmodel.NotificationViewModel

internal class NotificationTestAction(
    private val notificationViewModel: NotificationViewModel,
    private val testResult: MutableState<String?>,
    private val showTestDialog: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        testResult.value = null
        showTestDialog.value = true
        // This call suspends, so the dialog is already visible while it runs.
        notificationViewModel.refreshNotifications()
    }
}
