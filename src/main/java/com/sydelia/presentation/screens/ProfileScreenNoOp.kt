/*
 * Singleton callback with an empty body; invoking it has no effect.
 */
package com.sydelia.presentation.screens

internal object ProfileScreenNoOp : () -> Unit {

    override fun invoke() {}
}
