package com.sydelia.presentation.screens

/**
 * Ignores its argument and always returns null.
 */
object NoContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }

}
