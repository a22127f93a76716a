package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserMobilePreferenceCollector<T>(private val downstream: FlowCollector<String?>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is unchecked at compile time, so a wrong type fails only here.
        val preferences = value as Preferences
        downstream.emit(preferences[TokenManager.USER_MOBILE_KEY])
    }
}
