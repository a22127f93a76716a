/*
 * A singleton no-argument callback whose invocation does nothing at all.
 */
package com.sydelia.presentation.screens

internal object EmptyAction12 : () -> Unit {
    override operator fun invoke() {
    }
}
