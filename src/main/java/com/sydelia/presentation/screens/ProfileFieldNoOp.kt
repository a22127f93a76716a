/*
 * Stateless singleton callback that does nothing, so one instance serves every caller.
 */
package com.sydelia.presentation.screens

internal object ProfileFieldNoOp : () -> Unit {

    override fun invoke() {}
}
