/*
 * Relays the push token from every Preferences snapshot that PushTokenFlow collects to its
 * downstream collector.
 */
package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class PushTokenFlowCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits null when unset.
        collector.emit(value[TokenManager.PUSH_TOKEN_KEY])
    }
}
