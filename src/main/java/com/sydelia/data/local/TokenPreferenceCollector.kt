/*
 * Forwards each Preferences snapshot downstream as the string under TokenManager.TOKEN_KEY, or
 * null when that key is absent.
 */
package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TokenPreferenceCollector(private val downstream: FlowCollector<String?>): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[TokenManager.TOKEN_KEY])
    }
}
