/*
 * Turns raw failure strings into texts a user can read. An HTTP status prefix is matched first,
 * and only then is the text scanned for known network-failure phrases.
 */
package com.sydelia.presentation.components

/**
 * Anchored at the start: group 1 is the three-digit status, and group 2 is the optional text after
 * the colon, which DOT_MATCHES_ALL lets span several lines.
 */
private val HTTP_ERROR = Regex("^HTTP (\\d{3})(?::\\s*(.*))?", RegexOption.DOT_MATCHES_ALL)
/**
 * Takes the first "message" string value out of a JSON body.
 */
private val JSON_MESSAGE = Regex("\"message\"\\s*:\\s*\"([^\"]*)\"")
private val NETWORK_FAILURES = listOf(
    "unable to resolve host", "failed to connect", "connection refused", "timeout", "timed out", "network"
)

/**
 * Turns a repository's failure text into a message for the user: "HTTP <code>" texts (optionally
 * followed by ": <server detail>") by their status, network failures as a connection problem.
 * A server's own message in the detail is shown as it is; other texts pass through unchanged.
 */
fun getUserFriendlyErrorMessage(error: String?): String {
    if (error.isNullOrBlank()) return "Something went wrong. Please try again."
    val http = HTTP_ERROR.find(error)
    if (http != null) {
        val code = http.groupValues[1].toInt()
        val body = http.groupValues[2].trim()
        // For "HTTP 400: {"message":"Bad amount"}" the detail is Bad amount; a body that starts
        // with { and has no message, or ends in error body, gives null.
        val detail = JSON_MESSAGE.find(body)?.groupValues?.get(1) ?: body.takeUnless { it.startsWith("{") || it.endsWith("error body") }
        return when {
            // 401 and 5xx ignore any server detail; the detail only takes precedence over the 404,
            // 429 and fallback texts.
            code == 401 -> "Your session has expired. Please log in again."
            code >= 500 -> "Server error. Please try again later."
            !detail.isNullOrBlank() -> detail
            code == 404 -> "The requested information was not found."
            code == 429 -> "Too many requests. Please wait a moment and try again."
            else -> "The request could not be completed. Please check your details and try again."
        }
    }
    val lower = error.lowercase()
    // Plain substring test on the lowercased text, so "Read timed out" matches through "timed
    // out".
    return if (NETWORK_FAILURES.any { it in lower }) {
        "Unable to reach the server. Please check your internet connection."
    } else {
        error
    }
}
