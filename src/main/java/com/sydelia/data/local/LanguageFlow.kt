package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of current language; defaults to English when none stored.
 */
internal class LanguageFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    /**
     * Each collect subscribes upstream anew, and the default means emissions are never null.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LanguageFlowCollector(collector))
    }
}
