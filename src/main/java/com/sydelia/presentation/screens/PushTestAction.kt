/*
 * Runs a push token registration test and reports on it through three shared Compose states: a
 * busy flag, a result message and dialog visibility.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

import com.sydelia.data.repository.PushNotificationRepository

internal class PushTestAction(
    private val repository: PushNotificationRepository,
    private val isPushTesting: MutableState<Boolean>,
    private val pushTestResult: MutableState<String?>,
    private val showPushTestDialog: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // The dialog opens with busy set and the result cleared before the suspending call.
        isPushTesting.value = true
        pushTestResult.value = null
        showPushTestDialog.value = true

        val result = repository.registerPushToken()
        isPushTesting.value = false
        // Success with value X gives "✅ Success: X", while failure shows the exception message,
        // which prints as "null" when absent.
        pushTestResult.value = if (result.isSuccess) {
            "✅ Success: ${result.getOrNull()}"
        } else {
            "❌ Error: ${result.exceptionOrNull()?.message}"
        }
    }
}
