/*
 * Advances the pager one page every three seconds until the calling coroutine is cancelled.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

internal suspend fun carouselAutoScroll(
    pagerState: PagerState,
    carouselImages: List<Int>
) {
    while (true) {
        delay(3000L) // 3 seconds
        // Wraps around: with three images, page 2 goes to 0; an empty list makes the modulo throw.
        val nextPage = (pagerState.currentPage + 1) % carouselImages.size
        pagerState.animateScrollToPage(nextPage)
    }
}
