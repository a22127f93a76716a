package com.sydelia.presentation.screens

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {

    override fun invoke(popUpTo: PopUpToBuilder) {

        // Inclusive also pops the target destination itself, not only those above.
        popUpTo.inclusive = true
    }
}
