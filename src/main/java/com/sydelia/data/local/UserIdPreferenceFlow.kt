/*
 * Turns a Preferences flow into a user ID flow; each collect re-collects upstream and emits one
 * value per snapshot, repeats included.
 */
package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserIdPreferenceFlow(private val upstream: Flow<Preferences>): Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(UserIdPreferenceCollector(collector))
    }
}
