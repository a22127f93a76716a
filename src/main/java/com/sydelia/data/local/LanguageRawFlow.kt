package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of raw language code from DataStore (may be null).
 */
internal class LanguageRawFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    /**
     * Each collect starts a fresh upstream collection, and values arrive in upstream order.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LanguageRawFlowCollector(collector))
    }
}
