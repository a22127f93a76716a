/*
 * Receives push events: a new token is handed to the repository on an IO coroutine, and each
 * message becomes a system notification whose tap opens MainActivity. The repository is injected
 * by hand in onCreate, before any callback can use it. The coroutine scope lives until onDestroy
 * cancels it.
 */
package com.sydelia.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sydelia.R
import com.sydelia.data.repository.PushNotificationRepository
import com.sydelia.presentation.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Push messages: a new token is sent to the server; a received message is shown as a system
 * notification that opens the app.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var pushNotificationRepository: PushNotificationRepository

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and with it later token
     * updates.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        // Injection must follow super.onCreate and come before any callback. The application is
        // cast to GeneratedComponentManager to reach the component as
        // MyFirebaseMessagingService_GeneratedInjector.
        super.onCreate()
        ((application as GeneratedComponentManager<*>).generatedComponent() as MyFirebaseMessagingService_GeneratedInjector)
            .injectMyFirebaseMessagingService(this)
    }

    override fun onNewToken(token: String) {
        scope.launch {
            pushNotificationRepository.updatePushToken(token)
                .onFailure { Log.e(TAG, "Token not sent: ${it.message}") }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // The title falls back from the notification payload to the data field "title" and then to
        // the app name. The body falls back to "body" and then to an empty string.
        val title = message.notification?.title ?: message.data["title"] ?: getString(R.string.app_name)
        val body = message.notification?.body ?: message.data["body"].orEmpty()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Android keeps an existing channel's importance when a channel with the same id is
        // created again, so calling this per message leaves the user's changes to it in place.
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT))
        // FLAG_IMMUTABLE is required for pending intents on recent Android versions; CLEAR_TOP
        // brings an existing MainActivity forward instead of stacking another.
        val openApp = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.logo)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(openApp)
            .build()
        // The id is the current time in milliseconds cut to an Int, so messages usually get
        // distinct ids and stack instead of replacing each other.
        manager.notify(System.currentTimeMillis().toInt(), notification)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private companion object {
        const val TAG = "MyFirebaseMsgService"
        const val CHANNEL_ID = "sydelia_messages"
    }
}
