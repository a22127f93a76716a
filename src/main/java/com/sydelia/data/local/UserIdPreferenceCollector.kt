package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserIdPreferenceCollector<T>(private val downstream: FlowCollector<String?>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // A missing user id key emits null rather than skipping the value.
        downstream.emit(preferences[TokenManager.USER_ID_KEY])
    }
}
