/*
 * Passes the stored language value downstream for every Preferences snapshot collected by
 * LanguageRawFlow.
 */
package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class LanguageRawFlowCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits null; no fallback is applied.
        collector.emit(value[TokenManager.LANGUAGE_KEY])
    }
}
