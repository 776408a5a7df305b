/*
 * Shows a one-button alert dialog. The button runs onClick, and cancelable decides whether the
 * dialog can be dismissed without pressing it.
 */
package com.valmerix.commondialog

import android.app.AlertDialog
import android.content.Context

class CommonDialog(private val context: Context) {

    fun showDialog(title: String?, message: String, button: String, cancelable: Boolean, onClick: () -> Unit) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(button) { _, _ -> onClick() }.show()
    }
}
