/*
 * Passes each Preferences snapshot on as the string stored under TokenManager.USER_PROFILE_KEY,
 * emitting null when the key is missing.
 */
package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserProfilePreferenceCollector(private val downstream: FlowCollector<String?>): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[TokenManager.USER_PROFILE_KEY])
    }
}
