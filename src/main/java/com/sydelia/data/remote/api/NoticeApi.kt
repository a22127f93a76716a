/*
 * Fetches all notices in one unpaged call, wrapped in ApiResponse.
 */
package com.sydelia.data.remote.api

import com.sydelia.data.model.ApiResponse
import com.sydelia.presentation.screens.Notice
import retrofit2.http.GET

interface NoticeApi {
    @GET("notices")
    suspend fun getNotices(): ApiResponse<List<Notice>>
}
