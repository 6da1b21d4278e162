/*
 * Handles a choice in the subject list dialog. It puts the chosen title in the activity's subject
 * field, stores the category id found for that title in the activity's categoryId as a string, and
 * closes the dialog.
 */
package com.talnenix.latestnews.comment;

import android.content.DialogInterface;

import com.talnenix.latestnews.db.TblPostCategory;

final class CategoryClickListener implements DialogInterface.OnClickListener
{
    final String[] subjects;
    final CommentSendActivity   activity;
    final TblPostCategory            category;

    CategoryClickListener(CommentSendActivity activity, String[] subjects,TblPostCategory category)
    {
        this.activity = activity;
        this.subjects = subjects;
        this.category = category;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.actCommentTxtSubject.setText(subjects[which]);
        this.activity.categoryId = String.valueOf(this.category.GetCatIdBaseOnTitle(subjects[which]));
        dialog.dismiss();
    }
}
