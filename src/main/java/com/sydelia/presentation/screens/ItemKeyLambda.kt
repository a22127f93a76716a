package com.sydelia.presentation.screens

// Maps a list index to the key of the item at that index
private class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws. The key function receives the item, not its index.
        return key(items[index])
    }
}
