// Part of the Firebase Cloud Messaging stand-in (see FirebaseMessaging.kt): a received message,
// its data and its optional notification part.
package com.google.firebase.messaging

/**
 * Only the data and the notification part are kept, while Firebase's RemoteMessage also carries
 * the sender, the message id and the sent time.
 */
class RemoteMessage(val data: Map<String, String>, private val notificationPart: Notification? = null) {
    val notification: Notification? get() = notificationPart

    class Notification(val title: String?, val body: String?)
}
