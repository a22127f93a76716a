/*
 * Relays the TOKEN_KEY value from every Preferences snapshot that TokenFlow collects, and emits
 * null when nothing is stored.
 */
package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class TokenFlowCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[TokenManager.TOKEN_KEY])
    }
}
