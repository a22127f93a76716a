/*
 * Serializable notice whose priority defaults to "normal" and importance to false when absent.
 */
package com.sydelia.presentation.screens

import kotlinx.serialization.Serializable

@Serializable
data class Notice(
    val id: String,
    val title: String,
    val message: String,
    val date: Long,
    val priority: String = "normal",
    val isImportant: Boolean = false
)
