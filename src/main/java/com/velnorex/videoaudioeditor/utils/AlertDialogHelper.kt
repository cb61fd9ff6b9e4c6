package com.velnorex.videoaudioeditor.utils

import android.app.Activity
import android.app.AlertDialog

/** Shows a dialog with three buttons and tells its listener which one was pressed. */
class AlertDialogHelper(private val activity: Activity) {
    /** Each call gets the pressed button's DialogInterface code. */
    interface AlertDialogListener {
        fun onPositiveClick(from: Int)
        fun onNegativeClick(from: Int)
        fun onNeutralClick(from: Int)
    }

    private var callBack: AlertDialogListener? = null

    fun setCallBack(callBack: AlertDialogListener) {
        this.callBack = callBack
    }

    fun showAlertDialog(title: String, message: String, positive: String, negative: String, neutral: String) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, which -> callBack?.onPositiveClick(which) }
            .setNegativeButton(negative) { _, which -> callBack?.onNegativeClick(which) }
            .setNeutralButton(neutral) { _, which -> callBack?.onNeutralClick(which) }
            .show()
    }
}
