/*
 * A callback that opens a drawer. Opening suspends, so each invocation launches it in the supplied
 * coroutine scope.
 */
package com.sydelia.presentation.screens

import androidx.compose.material3.DrawerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenDrawerAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState
) : () -> Unit {
    override fun invoke() {
        scope.launch { drawerState.open() }
    }
}
