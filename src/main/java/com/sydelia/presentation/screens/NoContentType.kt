/*
 * A function object that returns null for every item, whatever its argument.
 */
package com.sydelia.presentation.screens

object NoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

}
