/*
 * Navigation options that pop the back stack up to and including the language screen before the
 * new destination opens.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavOptionsBuilder

import com.sydelia.presentation.navigation.Screen

internal object LanguageNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screen.Language.route, PopUpToInclusive)
    }
}
