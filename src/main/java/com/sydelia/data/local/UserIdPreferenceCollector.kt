/*
 * Forwards each Preferences snapshot downstream as the string under TokenManager.USER_ID_KEY, or
 * null when that key is absent.
 */
package com.sydelia.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserIdPreferenceCollector(private val downstream: FlowCollector<String?>): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[TokenManager.USER_ID_KEY])
    }
}
