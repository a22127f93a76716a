/*
 * Returns a page-count lambda that reads the list size on each call.
 */
package com.sydelia.presentation.screens

internal fun PageCountProvider(
    carouselImages: List<Int>
): () -> Int {
    return { carouselImages.size }
}
