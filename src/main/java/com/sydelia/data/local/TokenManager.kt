/*
 * Wraps one DataStore file of preferences and exposes each stored value both as a Flow that
 * follows changes and as a suspend getter that reads the current value once. Each writer runs a
 * single edit call, which DataStore applies atomically, so related values such as the user's
 * details change together. The keys in the companion object are the names on disk and are shared
 * by all methods. Clearing the user's data and clearing the token are separate calls.
 */
package com.sydelia.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.sydelia.data.model.UserProfile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Session and user settings kept in DataStore Preferences: the auth token, the user's details and
 * cached profile, wallet balance, language, first-start flag, notification preference and push token.
 */
@Singleton
class TokenManager @Inject constructor(
    @ApplicationContext context: Context
) {
    /**
     * These strings are the names on disk: renaming one loses the value already saved under it,
     * and each key's type must match what was stored.
     */
    companion object {
        val TOKEN_KEY = stringPreferencesKey("auth_token")
        val LANGUAGE_KEY = stringPreferencesKey("language")
        val NOTIFICATIONS_KEY = booleanPreferencesKey("notifications_enabled")
        val PUSH_TOKEN_KEY = stringPreferencesKey("push_token")
        val USER_ID_KEY = stringPreferencesKey("user_id")
        val USER_NAME_KEY = stringPreferencesKey("user_name")
        val USER_MOBILE_KEY = stringPreferencesKey("user_mobile")
        val USER_EMAIL_KEY = stringPreferencesKey("user_email")
        val USER_PROFILE_KEY = stringPreferencesKey("user_profile")
        val WALLET_BALANCE_KEY = doublePreferencesKey("wallet_balance")
        val FIRST_TIME_KEY = booleanPreferencesKey("first_time")
    }

    /**
     * DataStore allows one active instance per file in a process, so this class must be created
     * once; AppComponent builds a single TokenManager.
     */
    private val dataStore: DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("sydelia_prefs") }

    val tokenFlow: Flow<String?> = TokenPreferenceFlow(dataStore.data)
    val languageFlow: Flow<String> = LanguageFlow(dataStore.data)
    val notificationsEnabledFlow: Flow<Boolean> = NotificationPreferenceFlow(dataStore.data)
    val pushTokenFlow: Flow<String?> = PushTokenFlow(dataStore.data)
    val userIdFlow: Flow<String?> = UserIdPreferenceFlow(dataStore.data)
    val userNameFlow: Flow<String?> = UserNamePreferenceFlow(dataStore.data)
    val userMobileFlow: Flow<String?> = UserMobilePreferenceFlow(dataStore.data)
    val userEmailFlow: Flow<String?> = UserEmailPreferenceFlow(dataStore.data)

    suspend fun saveToken(token: String) {
        dataStore.edit { it[TOKEN_KEY] = token }
    }

    /**
     * Reads through TokenFlow rather than tokenFlow's TokenPreferenceFlow; first() takes one value
     * and stops collecting, so later token changes are not followed.
     */
    suspend fun getToken(): String? = TokenFlow(dataStore.data).first()

    suspend fun clearToken() {
        dataStore.edit { it.remove(TOKEN_KEY) }
    }

    /**
     * One edit, so readers never see a new id next to an old name. A null email removes any stored
     * one instead of leaving the previous user's address in place.
     */
    suspend fun saveUserInfo(userId: String, name: String, mobile: String, email: String?) {
        dataStore.edit {
            it[USER_ID_KEY] = userId
            it[USER_NAME_KEY] = name
            it[USER_MOBILE_KEY] = mobile
            if (email != null) it[USER_EMAIL_KEY] = email else it.remove(USER_EMAIL_KEY)
        }
    }

    suspend fun getUserName(): String? = userNameFlow.first()

    suspend fun clearUserInfo() {
        dataStore.edit {
            // Removes the five user keys and the cached balance. The token, language, first-time
            // flag, notification preference and push token stay, so the token must be cleared with
            // clearToken separately.
            listOf(USER_ID_KEY, USER_NAME_KEY, USER_MOBILE_KEY, USER_EMAIL_KEY, USER_PROFILE_KEY).forEach(it::remove)
            it.remove(WALLET_BALANCE_KEY)
        }
    }

    suspend fun saveWalletBalance(balance: Double) {
        dataStore.edit { it[WALLET_BALANCE_KEY] = balance }
    }

    /**
     * Null when no balance was ever saved or after clearUserInfo removed it, rather than 0.0.
     */
    suspend fun getWalletBalance(): Double? = getWalletBalanceFlow().first()

    fun getWalletBalanceFlow(): Flow<Double?> = dataStore.data.map { it[WALLET_BALANCE_KEY] }

    suspend fun saveLanguage(language: String) {
        dataStore.edit { it[LANGUAGE_KEY] = language }
    }

    /**
     * Returns String?, unlike languageFlow's String, and reads through a different flow.
     */
    suspend fun getLanguage(): String? = LanguageRawFlow(dataStore.data).first()

    /**
     * A missing key means first start: a fresh install gives true, and once setFirstTimeDone has
     * written false every later call gives false.
     */
    suspend fun isFirstTime(): Boolean = dataStore.data.first()[FIRST_TIME_KEY] ?: true

    suspend fun setFirstTimeDone() {
        dataStore.edit { it[FIRST_TIME_KEY] = false }
    }

    suspend fun saveNotificationPreference(enabled: Boolean) {
        dataStore.edit { it[NOTIFICATIONS_KEY] = enabled }
    }

    suspend fun getNotificationPreference(): Boolean = notificationsEnabledFlow.first()

    suspend fun savePushToken(token: String?) {
        // Null removes the key, so getPushToken cannot return a token saved earlier.
        dataStore.edit { if (token != null) it[PUSH_TOKEN_KEY] = token else it.remove(PUSH_TOKEN_KEY) }
    }

    suspend fun getPushToken(): String? = PushTokenRawFlow(dataStore.data).first()

    suspend fun clearPushToken() {
        dataStore.edit { it.remove(PUSH_TOKEN_KEY) }
    }

    suspend fun saveUserProfile(profile: UserProfile) {
        // Stored as one JSON string because Preferences holds only simple types.
        dataStore.edit { it[USER_PROFILE_KEY] = Json.encodeToString(profile) }
    }

    /**
     * Null when no profile was saved. A stored string that no longer fits UserProfile, such as one
     * missing a field that is now required, makes decodeFromString throw rather than return null.
     */
    suspend fun getUserProfile(): UserProfile? =
        UserProfilePreferenceFlow(dataStore.data).first()?.let { Json.decodeFromString<UserProfile>(it) }
}
