/*
 * Forwards one language string downstream for every Preferences snapshot that LanguageFlow
 * receives.
 */
package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class LanguageFlowCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key yields "English", never null.
        collector.emit(value[TokenManager.LANGUAGE_KEY] ?: "English")
    }
}
