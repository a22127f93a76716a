/*
 * Retrofit calls for the user's notifications: a paged listing, plus fetching, marking read and
 * deleting a single one by id, which is placed into the URL path. Both mark calls use PUT, and
 * marking all of them read takes no id.
 */
package com.sydelia.data.remote.api

import com.sydelia.data.model.ApiResponse
import com.sydelia.data.model.Notification
import com.sydelia.data.model.NotificationsResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApi {
    @GET("notifications")
    suspend fun getNotifications(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResponse<NotificationsResponse>

    @GET("notifications/{id}")
    suspend fun getNotification(@Path("id") notificationId: String): ApiResponse<Notification>

    @PUT("notifications/{id}/read")
    suspend fun markAsRead(@Path("id") notificationId: String): ApiResponse<Notification>

    /**
     * Returns an Int inside the wrapper, not a notification.
     */
    @PUT("notifications/read-all")
    suspend fun markAllAsRead(): ApiResponse<Int>

    @DELETE("notifications/{id}")
    suspend fun deleteNotification(@Path("id") notificationId: String): ApiResponse<Notification>
}
