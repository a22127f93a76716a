package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the push token stored in DataStore (may be null).
 */
internal class PushTokenFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    /**
     * Reads the same key as PushTokenRawFlow, so both emit identical values.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(PushTokenFlowCollector(collector))
    }
}
