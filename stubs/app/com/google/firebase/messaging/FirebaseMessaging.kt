// Stand-in for Firebase Cloud Messaging's client: its servers cannot be reached here. The token is
// an id made on this device, once per process; nothing is sent anywhere.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val localToken = "local-" + UUID.randomUUID().toString()

    /**
     * Completes at once, whereas Firebase's getToken task completes only after its registration
     * call returns.
     */
    val token: Task<String>
        get() = Tasks.forResult(localToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
