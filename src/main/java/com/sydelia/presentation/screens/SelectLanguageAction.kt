/*
 * Click callback that puts its own language into the shared selection state, replacing any earlier
 * choice.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

internal class SelectLanguageAction(
    private val language: Language,
    private val selectedLanguage: MutableState<Language>
) : () -> Unit {
    override fun invoke() {
        selectedLanguage.value = language
    }
}
