package com.sydelia.presentation.screens

/**
 * priority is free text defaulting to "normal". isImportant is set separately from it.
 */
data class Notice(
    val id: String,
    val title: String,
    val message: String,
    val date: Long,
    val priority: String = "normal",
    val isImportant: Boolean = false
)
