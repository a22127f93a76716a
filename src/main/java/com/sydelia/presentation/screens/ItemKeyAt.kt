package com.sydelia.presentation.screens

/**
 * Turns a per-bet key function into a per-index one. Compose lazy lists reject duplicate keys, so
 * key must give distinct bets distinct values.
 */
class ItemKeyAt constructor(
    private val key: Function1<PendingBet, Any>,
    private val items: List<PendingBet>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index]);
    }
}
