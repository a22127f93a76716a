/*
 * A function object that ignores its argument and always returns null.
 */
package com.sydelia.presentation.screens

class DefaultItemContentType : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
