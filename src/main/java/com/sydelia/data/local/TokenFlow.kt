package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits the stored access token for each DataStore preferences update.
 */
internal class TokenFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    /**
     * Nothing is read until collect runs, and each collector reads separately.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(TokenFlowCollector(collector))
    }
}
