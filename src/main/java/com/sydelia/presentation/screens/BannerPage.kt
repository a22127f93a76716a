/*
 * Builds the page-content lambda for a horizontal pager, showing one drawable resource per page,
 * cropped to fill the page.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * The page index must be within carouselImages; the description is one-based, so page 0 reads
 * "Banner 1".
 */
internal fun BannerPage(
    carouselImages: List<Int>
): @Composable PagerScope.(page: Int) -> Unit {
    return { page ->
            Image(
                painter = painterResource(id = carouselImages[page]),
                contentDescription = "Banner ${page + 1}",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
}
