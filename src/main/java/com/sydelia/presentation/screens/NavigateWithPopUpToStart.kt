/*
 * Options lambda for navigate calls that pops to destination id 0 using PopUpToInclusive.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavOptionsBuilder

internal object NavigateWithPopUpToStart : (NavOptionsBuilder) -> Unit {

    override fun invoke(builder: NavOptionsBuilder) {

        builder.popUpTo(id = 0, popUpToBuilder = PopUpToInclusive)
    }
}
