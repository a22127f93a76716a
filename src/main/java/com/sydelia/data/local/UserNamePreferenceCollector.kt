package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserNamePreferenceCollector<T>(private val downstream: FlowCollector<String?>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // Suspends until the downstream collector has finished handling this name value.
        downstream.emit(preferences[TokenManager.USER_NAME_KEY])
    }
}
