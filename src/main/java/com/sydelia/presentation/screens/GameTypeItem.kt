/*
 * Value holder for one game type, with an optional image resource.
 */
package com.sydelia.presentation.screens

data class GameTypeItem(
    val id: String,
    val name: String,
    val description: String,
    val imageRes: Int?
)
