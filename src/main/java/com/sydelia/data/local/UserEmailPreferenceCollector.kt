package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserEmailPreferenceCollector<T>(private val downstream: FlowCollector<String?>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unless every emitted value is a Preferences, this cast throws ClassCastException.
        val preferences = value as Preferences
        downstream.emit(preferences[TokenManager.USER_EMAIL_KEY])
    }
}
