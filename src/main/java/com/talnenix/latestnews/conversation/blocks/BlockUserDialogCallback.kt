/*
 * Handles the unblock dialog's buttons: positive closes it and has the activity unblock the stored
 * user's id as a string, negative only closes it.
 */
package com.talnenix.latestnews.conversation.blocks

import app.topic.model.BlockedUser
import com.afollestad.materialdialogs.MaterialDialog

class BlockUserDialogCallback(
    private val activity: BlockUsersActivity,
    private val user: BlockedUser?) : MaterialDialog.ButtonCallback() {

    override fun onPositive(dialog: MaterialDialog) {
        dialog.dismiss()
        activity.unblockUser("${user?.userId}")
        dialog.dismiss()
    }

    override fun onNegative(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
