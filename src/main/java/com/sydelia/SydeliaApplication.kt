/*
 * Holds the single AppComponent for the process and returns it to Hilt's runtime.
 */
package com.sydelia

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Creates the application's component once; activities and hiltViewModel() reach it through here.
 */
class SydeliaApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * Kotlin's lazy is synchronized by default, so the component is built once, on first request,
     * even if two threads ask at the same time.
     */
    private val component by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = component
}
