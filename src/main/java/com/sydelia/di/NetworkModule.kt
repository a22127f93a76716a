/*
 * Builds the app's single OkHttp client and Retrofit instance and creates each API interface from
 * them. Every request passes through the interceptor, which attaches the stored token, and every
 * body is converted with the lenient Json settings below. Retrofit resolves each interface's
 * relative paths against base_url, which must end in a slash.
 */
package com.sydelia.di

import android.content.Context
import com.sydelia.R
import com.sydelia.data.local.TokenManager
import com.sydelia.data.remote.api.AuthApi
import com.sydelia.data.remote.api.BankApi
import com.sydelia.data.remote.api.BettingApi
import com.sydelia.data.remote.api.MarketApi
import com.sydelia.data.remote.api.NoticeApi
import com.sydelia.data.remote.api.NotificationApi
import com.sydelia.data.remote.api.ProfileApi
import com.sydelia.data.remote.api.PushNotificationApi
import com.sydelia.data.remote.api.WalletApi
import com.sydelia.data.remote.api.WinningApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * OkHttp, Retrofit and the API interfaces, one of each for the application.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * One Json instance handles both encoding request bodies and decoding responses.
     */
    private val json = Json {
        // Fields that the server sends but a model lacks are ignored instead of failing the
        // decode.
        ignoreUnknownKeys = true
        // Null properties are not written when encoding, and missing nullable fields decode as
        // null.
        explicitNulls = false
        // A JSON null for a non-null field that has a default takes that default, so a null
        // walletBalance in DetailedProfile decodes as 0.0.
        coerceInputValues = true
    }

    /** Every call carries the saved token, when there is one. */
    @Provides
    @Singleton
    fun provideOkHttpClient(tokenManager: TokenManager): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = runBlocking { tokenManager.getToken() }
                // runBlocking makes this OkHttp thread wait for getToken. Because the token is
                // read for each request, a token saved or cleared later applies to the next call.
                val request = chain.request().newBuilder()
                // A null or empty token sends the request without any Authorization header.
                if (!token.isNullOrEmpty()) request.header("Authorization", "Bearer $token")
                chain.proceed(request.build())
            }
            .build()

    /** The server's address is the base_url setting. */
    @Provides
    @Singleton
    fun provideRetrofit(@ApplicationContext context: Context, client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.base_url))
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()

    /**
     * All interfaces come from the one Retrofit instance, so they share the client, its token
     * header and the Json settings.
     */
    @Provides @Singleton fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
    @Provides @Singleton fun provideMarketApi(retrofit: Retrofit): MarketApi = retrofit.create(MarketApi::class.java)
    @Provides @Singleton fun provideBettingApi(retrofit: Retrofit): BettingApi = retrofit.create(BettingApi::class.java)
    @Provides @Singleton fun provideWalletApi(retrofit: Retrofit): WalletApi = retrofit.create(WalletApi::class.java)
    @Provides @Singleton fun provideProfileApi(retrofit: Retrofit): ProfileApi = retrofit.create(ProfileApi::class.java)
    @Provides @Singleton fun provideBankApi(retrofit: Retrofit): BankApi = retrofit.create(BankApi::class.java)
    @Provides @Singleton fun provideNotificationApi(retrofit: Retrofit): NotificationApi = retrofit.create(NotificationApi::class.java)
    @Provides @Singleton fun providePushNotificationApi(retrofit: Retrofit): PushNotificationApi = retrofit.create(PushNotificationApi::class.java)
    @Provides @Singleton fun provideWinningApi(retrofit: Retrofit): WinningApi = retrofit.create(WinningApi::class.java)
    @Provides @Singleton fun provideNoticeApi(retrofit: Retrofit): NoticeApi = retrofit.create(NoticeApi::class.java)
}
