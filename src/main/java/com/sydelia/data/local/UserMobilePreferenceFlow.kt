/*
 * Maps a Preferences flow to user mobile values; every collect starts its own upstream collection,
 * and unchanged values are emitted again.
 */
package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserMobilePreferenceFlow(private val upstream: Flow<Preferences>): Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(UserMobilePreferenceCollector(collector))
    }
}
