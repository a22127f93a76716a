/*
 * A function object that ignores its argument and always returns null.
 */
package com.sydelia.presentation.screens

class DefaultItemKey : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
