/*
 * Converts each Preferences snapshot from NotificationPreferenceFlow into one Boolean emission for
 * the downstream collector.
 */
package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationPreferenceFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits true.
        collector.emit(value[TokenManager.NOTIFICATIONS_KEY] ?: true)
    }
}
