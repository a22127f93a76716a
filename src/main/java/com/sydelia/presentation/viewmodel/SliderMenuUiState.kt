/*
 * State of the slider menu; the defaults are no profile, a zero balance, "en", notifications on
 * and the language modal hidden.
 */
package com.sydelia.presentation.viewmodel

import com.sydelia.data.model.UserProfile

data class SliderMenuUiState(
    val profile: UserProfile? = null,
    val balance: Double = 0.0,
    val language: String = "en",
    val notificationsEnabled: Boolean = true,
    val showLanguageModal: Boolean = false,
    val error: String? = null
)
