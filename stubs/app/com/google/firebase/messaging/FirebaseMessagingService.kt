// Part of the Firebase Cloud Messaging stand-in (see FirebaseMessaging.kt): a plain Service whose
// callbacks the app overrides. No Firebase server delivers messages here; they reach the service
// only through direct calls.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    /**
     * Binding gives null here, unlike Firebase's own service, whose onBind returns a binder.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
