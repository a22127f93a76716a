/*
 * A singleton no-argument callback whose invocation does nothing at all.
 */
package com.sydelia.presentation.screens

internal object EmptyAction14 : () -> Unit {
    override operator fun invoke() {
    }
}
