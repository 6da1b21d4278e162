package com.talnenix.latestnews.profile.otherUser

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Closes the dialog on both callbacks; only onPositive also blocks the user.
 */
class OtherUserDialogCallback(private val host: OtherUserMoreOptionsFragment) : MaterialDialog.ButtonCallback() {

    override fun onNegative(dialog: MaterialDialog) {
        dialog.dismiss()
    }

    override fun onPositive(dialog: MaterialDialog) {
        dialog.dismiss()
        host.blockUser()
    }
}
