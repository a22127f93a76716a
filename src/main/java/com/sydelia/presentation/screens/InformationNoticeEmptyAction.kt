/*
 * Shared no-op action for a notice callback that must do nothing.
 */
package com.sydelia.presentation.screens

internal object InformationNoticeEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
