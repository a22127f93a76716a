/*
 * Chat message whose timestamp defaults to creation time in milliseconds.
 */
package com.sydelia.presentation.screens

data class Message(
    val text: String,
    val isUser: Boolean,
    val timestamp: Long = System.currentTimeMillis(),
    val isTyping: Boolean = false
)
