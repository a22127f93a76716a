/*
 * Selectable languages, each pairing a locale code with its name written in that language.
 */
package com.sydelia.presentation.screens

enum class Language(val code: String, val nativeName: String) {
    ENGLISH("en", "English"),
    HINDI("hi", "हिंदी"),
    MARATHI("mr", "मराठी"),
    TAMIL("ta", "தமிழ்"),
    TELUGU("te", "తెలుగు"),
    KANNADA("kn", "ಕನ್ನಡ")
}
