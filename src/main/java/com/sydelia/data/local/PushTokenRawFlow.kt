package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of raw push token from DataStore (may be null).
 */
internal class PushTokenRawFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    /**
     * Each collect starts its own upstream collection, and no value is cached between collectors.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(PushTokenRawFlowCollector(collector))
    }
}
