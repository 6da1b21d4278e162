package com.talnenix.latestnews.profile.userSends

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Button a only dismisses. Button b dismisses first, then passes itemId and position to
 * fetchPollDetails.
 */
class DeleteReplyDialogCallback(private val fragment: UserSendsFragment,
                                  val itemId: Int, val position: Int) : MaterialDialog.ButtonCallback() {

    override fun onNegative(dialog: MaterialDialog) {
        dialog.dismiss()
    }

    override fun onPositive(dialog: MaterialDialog) {
        dialog.dismiss()
        fragment.fetchPollDetails(itemId, position)
    }
}
