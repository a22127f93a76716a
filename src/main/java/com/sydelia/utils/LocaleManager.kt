/*
 * Switches the language at run time by setting the JVM default locale and pushing a configuration
 * carrying it into the context's resources, so later lookups through them use that locale.
 */
package com.sydelia.utils

import android.content.Context
import java.util.Locale

object LocaleManager {
    /** Makes the language with this code the locale of the context's resources and the default. */
    @Suppress("DEPRECATION")
    fun applyLocale(context: Context, languageCode: String) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
