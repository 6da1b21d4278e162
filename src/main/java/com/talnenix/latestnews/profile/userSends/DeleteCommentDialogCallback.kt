package com.talnenix.latestnews.profile.userSends

import com.afollestad.materialdialogs.MaterialDialog

/**
 * onNegative only dismisses. onPositive dismisses first, then passes itemId and position to
 * deleteSugarPost.
 */
class DeleteCommentDialogCallback(private val fragment: UserSendsFragment,
                                  val itemId: Int, val position: Int) : MaterialDialog.ButtonCallback() {

    override fun onNegative(dialog: MaterialDialog) {
        dialog.dismiss()
    }

    override fun onPositive(dialog: MaterialDialog) {
        dialog.dismiss()
        fragment.deleteSugarPost(itemId, position)
    }
}
