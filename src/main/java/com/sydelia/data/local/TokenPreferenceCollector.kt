package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TokenPreferenceCollector<T>(private val downstream: FlowCollector<String?>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws ClassCastException when upstream emits anything other than a Preferences value.
        val preferences = value as Preferences
        downstream.emit(preferences[TokenManager.TOKEN_KEY])
    }
}
