/*
 * Keeps at most one progress spinner for the whole app. show() first closes any earlier spinner,
 * and dismiss() clears the reference, so repeated dismisses do nothing.
 */
package com.valmerix.customViews

import android.app.ProgressDialog
import android.content.Context

object ProgressDialogUtil {
    private var dialog: ProgressDialog? = null

    fun show(context: Context) {
        dismiss()
        dialog = ProgressDialog.show(context, null, null)
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
