package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of notifications enabled state; defaults to true when not set.
 */
internal class NotificationPreferenceFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    /**
     * Each collect subscribes upstream anew, and upstream errors reach the collector uncaught
     * here.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NotificationPreferenceFlowCollector(collector))
    }
}
