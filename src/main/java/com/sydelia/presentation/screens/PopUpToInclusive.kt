/*
 * Makes a popUpTo inclusive, so the target destination itself is removed too.
 */
package com.sydelia.presentation.screens

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
