/*
 * Posts a push token, and the reply is decoded without the ApiResponse wrapper.
 */
package com.sydelia.data.remote.api

import retrofit2.http.Body
import retrofit2.http.POST

interface PushNotificationApi {
    @POST("notifications/push-token")
    suspend fun updatePushToken(@Body request: UpdatePushTokenRequest): PushTokenResponse
}
