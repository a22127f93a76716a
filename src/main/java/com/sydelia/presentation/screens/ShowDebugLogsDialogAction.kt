/*
 * Replaces the error dialog with a plain Android dialog that shows the collected debug log text.
 * Copy puts that text on the clipboard as plain text and confirms with a short toast, while Close
 * only dismisses the dialog.
 */
package com.sydelia.presentation.screens

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

internal class ShowDebugLogsDialogAction(
    private val context: Context,
    private val showErrorDialog: MutableState<Boolean>,
    private val debugLogs: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The Compose error dialog is hidden first so that only the log dialog remains on screen.
        setShowErrorDialog(showErrorDialog, false)
        AlertDialog.Builder(context)
            .setTitle("Debug Logs")
            .setMessage(getDebugLogs(debugLogs))
            .setPositiveButton("Copy") { _, _ ->
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The logs are read again when Copy is clicked, so the clipboard gets whatever the
                // state holds at that moment.
                val clip = ClipData.newPlainText("Debug Logs", getDebugLogs(debugLogs))
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, "Logs copied to clipboard", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Close", null)
            .show()
    }
}
