/*
 * Turns a per-bet key function into a key looked up by item index.
 */
package com.sydelia.presentation.screens

class ItemKeyAt(
    private val key: (PendingBet) -> Any,
    private val items: List<PendingBet>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
