/*
 * A single stateless object implementing () -> Unit whose invoke does nothing.
 */
package com.sydelia.presentation.screens

private object BottomBarNoOp : () -> Unit {
    override fun invoke() {}
}
