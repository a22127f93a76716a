package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserProfilePreferenceCollector<T>(private val downstream: FlowCollector<String?>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // An absent profile key is forwarded as null, not as an empty string.
        downstream.emit(preferences[TokenManager.USER_PROFILE_KEY])
    }
}
