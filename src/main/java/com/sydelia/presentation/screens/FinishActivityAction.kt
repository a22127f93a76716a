/*
 * Finishes the given context if it is an Activity and ignores any other kind of context.
 */
package com.sydelia.presentation.screens

import android.app.Activity
import android.content.Context

internal class FinishActivityAction(private val context: Context) : () -> Unit {
    override fun invoke() { if (context is Activity) context.finish() }
}
