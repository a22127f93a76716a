/*
 * Turns a per-bet content type function into one that looks up the bet by its index.
 */
package com.sydelia.presentation.screens

class ItemContentTypeAt(
    private val contentType: (PendingBet) -> Any?,
    private val items: List<PendingBet>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
