package com.talnenix.latestnews.profile.otherUser

import com.afollestad.materialdialogs.d_2

/**
 * Closes the dialog on both callbacks; only b also blocks the user.
 */
class OtherUserDialogCallback(private val host: OtherUserMoreOptionsFragment) : d_2.c_2() {

    override fun a(dialog: d_2) {
        dialog.dismiss()
    }

    override fun b(dialog: d_2) {
        dialog.dismiss()
        host.blockUser()
    }
}
