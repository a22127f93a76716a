/*
 * Relays the push token from every Preferences snapshot collected by PushTokenRawFlow, reading the
 * same key as PushTokenFlowCollector.
 */
package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class PushTokenRawFlowCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[TokenManager.PUSH_TOKEN_KEY])
    }
}
